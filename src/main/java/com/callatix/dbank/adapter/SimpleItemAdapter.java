/*
 * Each row shows a comment author's initials, the author's name, the date and the comment text.
 * The author's cached avatar replaces the initials when one loads. Avatars live under
 * MainActivity.localPath, named by userName. A missing file is fetched with
 * DbankApi.downloadByPath, and SimpleIconCallback or SimpleIconDownloadCallback draw the result
 * only while the icon's tag still names that file. This adapter holds no handler and writes
 * nothing back into its items.
 */
package com.callatix.dbank.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.CommentInfo;
import com.callatix.dbank.utiles.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * Binds comment rows into include_member_frame views and keeps each SimpleItemHolder in its
 * view's tag. Every element must be a comment (model.CommentInfo).
 */
public class SimpleItemAdapter extends BaseAdapter {
    Context context;
    int [] colors={R.color.item_color_1,R.color.item_color_2,R.color.item_color_3,R.color.item_color_4,R.color.item_color_5,R.color.item_color_6,R.color.item_color_7};
    /**
     * Must not be null when the list view counts or binds rows. setItems replaces it without
     * notifying.
     */
    private List items=null;
    public SimpleItemAdapter(Context context, List items){
            this.context=context;
        this.items=items;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    public void setItems(List items) {
        this.items=items;
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SimpleItemHolder holder;
        if (view == null) {
            view = (LayoutInflater.from(context)).inflate(R.layout.include_member_frame, null);
            holder =new SimpleItemHolder(this);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.icon = (CircleImageView) view.findViewById(R.id.image);
            holder.subtitle = (TextView) view.findViewById(R.id.filename);
            holder.date = (TextView) view.findViewById(R.id.filedate);
            holder.size = (TextView) view.findViewById(R.id.filesize);
            view.setTag(holder);
        } else {
            holder = (SimpleItemHolder) view.getTag();
        }
        // A recycled row may have hidden the badge for a previous author's avatar, so visibility
        // is reset first.
        holder.title.setVisibility(View.VISIBLE);

        // the avatar text shows the last two characters of the name
        if(((CommentInfo)items.get(position)).firstName.length()>1){
            // For example, a firstName "abcd" of length 4 gives substring(2) = "cd". A
            // one-character or empty name is shown whole.
            holder.title.setText(((CommentInfo)items.get(position)).firstName.substring(((CommentInfo)items.get(position)).firstName.length()-2));
        }else{
            holder.title.setText(((CommentInfo)items.get(position)).firstName);
        }
        holder.date.setText(((CommentInfo) items.get(position)).date);
        // The comment body goes into the view held as size, which is found by R.id.filesize.
        holder.size.setText(((CommentInfo) items.get(position)).comment);
        GradientDrawable badgeBackground = (GradientDrawable) holder.title.getBackground();
        // A fresh index is drawn on every bind and not stored, so the badge colour can differ each
        // time the row is bound. The index runs from 0 to 6 because Math.random() is below 1.
        int index = (int) (Math.random() * 7);
        badgeBackground.setColor(context.getResources().getColor(colors[index]));

        // The icon starts hidden. Only a bitmap that arrives for this row's file makes it visible.
        holder.icon.setVisibility(View.GONE);
        // The icon is tagged with the cache file this row shows now; late loads for another row drop.
        holder.icon.setTag(null);
        holder.subtitle.setText(((CommentInfo) items.get(position)).firstName);

        // avatar must not be null. An empty path means only the initials are shown.
        if (!((CommentInfo) items.get(position)).avatar.equals("")) {
            // Cache files here are named by the author's userName, not by title as in FileItemAdapter.
            String path = MainActivity.localPath + "/Boxpro/cache/image/" + ((CommentInfo) items.get(position)).userName + ".jpg";
            final File file = new File(path);
            // The tag is set before any load starts, so callbacks for this file match it and
            // callbacks for an earlier bind of this view do not.
            holder.icon.setTag(file.getPath());
            if (file.exists()) {
                // A non-null return is shown at once. Otherwise the badge stays, and
                // SimpleIconCallback can swap in a bitmap delivered for this path.
                Bitmap bitmap=ImageLoader.getInstance(context).loadBitmap(file.getPath(), null, new SimpleIconCallback(SimpleItemAdapter.this,holder));
                if(bitmap!=null) {
                    holder.icon.setImageBitmap(bitmap);
                    holder.title.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                }
            } else {
                // The download targets the same cache path, so the refresh after success lets the
                // next bind take the file.exists branch.
                DbankApi.downloadByPath(((CommentInfo) items.get(position)).avatar, new SimpleIconDownloadCallback(SimpleItemAdapter.this,holder), file.getPath());
            }
        } else {
            // With no avatar path, only the initials badge shows.
            holder.title.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }

        return view;
    }
}
