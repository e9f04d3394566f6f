/*
 * Fills include_members_frame rows with a member's initials badge, full name and role label.
 * Members whose checked flag is set also get edit and delete buttons. A MemberRoleHolder kept in
 * the view's tag is reused for recycled rows. getView writes a random colorIndex back into any
 * member that has none, so the badge keeps its colour on later binds. Each bind gives the two
 * buttons new listeners carrying the row's position.
 */
package com.callatix.dbank.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.CooperateInfo;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Lists the static MainActivity.collaborators rather than a list passed in. Every element must be
 * a CooperateInfo.
 */
public class MemberRoleAdapter extends BaseAdapter {
    /**
     * Seven colour resources, so a stored colorIndex must stay between 0 and 6.
     */
    int [] colors={R.color.item_color_1,R.color.item_color_2,R.color.item_color_3,R.color.item_color_4,R.color.item_color_5,R.color.item_color_6,R.color.item_color_7};
    private Context context;
    public MemberRoleAdapter(Context context,Handler handler){
        this.context=context;
        this.handler=handler;
    }
    public Handler handler;
    @Override
    public int getCount() {
        // The static list is read on every call, so changes to it appear after
        // notifyDataSetChanged without any setter.
        return MainActivity.collaborators.size();
    }

    @Override
    public Object getItem(int position) {
        return MainActivity.collaborators.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MemberRoleHolder holder;
        if (view == null) {
            view = (LayoutInflater.from(context)).inflate(R.layout.include_members_frame, null);
            holder=new MemberRoleHolder(this);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.icon = (CircleImageView) view.findViewById(R.id.image);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            holder.role = (TextView) view.findViewById(R.id.roleName);
            holder.editButton = (Button) view.findViewById(R.id.editButton);
            holder.deleteButton = (Button) view.findViewById(R.id.deleteButton);
            view.setTag(holder);
        } else {
            holder = (MemberRoleHolder) view.getTag();
        }
        holder.title.setVisibility(View.VISIBLE);
        // The avatar image is never shown by this adapter; the row displays only the initials
        // badge.
        holder.icon.setVisibility(View.GONE);

        // the avatar text shows the last two characters of the name
        if(((CooperateInfo)MainActivity.collaborators.get(position)).name.length()>1){
            // For example, a name "Editors" of length 7 gives substring(5) = "rs". A one-character
            // or empty name is shown whole.
            holder.title.setText(((CooperateInfo)MainActivity.collaborators.get(position)).name.substring(((CooperateInfo)MainActivity.collaborators.get(position)).name.length()-2));
        }else{
            holder.title.setText(((CooperateInfo)MainActivity.collaborators.get(position)).name);
        }

        // The badge background must be a GradientDrawable, or this cast throws.
        GradientDrawable badgeBackground = (GradientDrawable) holder.title.getBackground();
        int index=((CooperateInfo)MainActivity.collaborators.get(position)).colorIndex;
        // -1 means no colour was picked for this member yet
        if(index==-1){
            // Math.random() is below 1, so the index is 0 to 6: for example 0.2 × 7 = 1.4, which
            // casts to 1 and gives item_color_2. Storing it keeps the same colour on later binds.
            index=(int)(Math.random() * 7);
            ((CooperateInfo)MainActivity.collaborators.get(position)).colorIndex=index;
        }
        badgeBackground.setColor(context.getResources().getColor(colors[index]));
        holder.subtitle.setText(((CooperateInfo)MainActivity.collaborators.get(position)).name);

        // role must not be null, since a switch on a null String throws NullPointerException. A
        // value matching none of the five cases sets no text, so the view keeps whatever label it
        // showed before.
        switch (((CooperateInfo)MainActivity.collaborators.get(position)).role) {
            case "查看者":
                holder.role.setText(context.getString(R.string.viewers));
                break;
            case "下载者":
                holder.role.setText(context.getString(R.string.downloader));
                break;
            case "上传者":
                holder.role.setText(context.getString(R.string.uploader));
                break;
            case "协作者":
                holder.role.setText(context.getString(R.string.colleague));
                break;
            case "编辑者":
                holder.role.setText(context.getString(R.string.redactor));
                break;
        }

        // Only the long-pressed (checked) member shows the edit and delete buttons.
        if(((CooperateInfo)MainActivity.collaborators.get(position)).checked){
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else{
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // New listeners on each bind carry the current position, so a recycled view's buttons act
        // on the member shown now.
        holder.editButton.setOnClickListener(new MemberEditClickListener(MemberRoleAdapter.this,position));
        holder.deleteButton.setOnClickListener(new MemberDeleteClickListener(MemberRoleAdapter.this,position));
        return view;
    }
}
