/*
 * Binds a list of DataInfo entries into include_files_frame rows, each showing an initials badge,
 * the subject, the tag text, a cached avatar image and either a checkbox or a size field. getView
 * reuses a FileItemHolder kept in the view's tag. It writes two values back into the model: a
 * randomly picked colorIndex, and, through ItemCheckListener, the selected flag. Avatars are read
 * from a cache file under MainActivity.localPath named after the item's title. A missing file is
 * fetched with DbankApi.downloadByPath, and ItemIconCallback or ItemIconDownloadCallback place the
 * bitmap only while the icon's tag still names that file. Checkbox changes reach the owner through
 * the handler passed in.
 */
package com.callatix.dbank.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.DataInfo;
import com.callatix.dbank.utiles.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class FileItemAdapter extends BaseAdapter {
    Context context;
    /**
     * Seven badge colour resources, so any stored colorIndex must lie between 0 and 6.
     */
    int [] colors={R.color.item_color_1,R.color.item_color_2,R.color.item_color_3,R.color.item_color_4,R.color.item_color_5,R.color.item_color_6,R.color.item_color_7};
    /**
     * Every element must be a DataInfo, because getView and ItemCheckListener cast each one. It
     * must not be null once the list view asks for its count.
     */
    List items=null;
    public FileItemAdapter(Context context,List items, Handler handler){
            this.context=context;
        this.handler=handler;
        this.items=items;
    }
    /**
     * ItemCheckListener sends empty message 2 here on every checkbox change it sees.
     */
    public Handler handler;
    @Override
    public int getCount() {
        return items.size();
    }
    /**
     * Replaces the backing list without notifying, so the caller must call notifyDataSetChanged
     * before the list redraws.
     */
    public void setItems(List items) {
        this.items=items;
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FileItemHolder holder;
        // On first use of a row, the layout is inflated and its six child views are looked up
        // once. They are cached in a holder on the view's tag, so recycled rows skip findViewById.
        if (view == null) {
            view = (LayoutInflater.from(context)).inflate(R.layout.include_files_frame, null);
            holder =new FileItemHolder(this);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.icon = (CircleImageView) view.findViewById(R.id.image);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.size = (TextView) view.findViewById(R.id.size);
            view.setTag(holder);
        } else {
            holder = (FileItemHolder) view.getTag();
        }

        // A recycled row may have hidden the badge for a previous item's avatar, so visibility is
        // reset before binding.
        holder.title.setVisibility(View.VISIBLE);

        // the avatar text shows the last two characters of the subject
        if(((DataInfo)items.get(position)).subject.length()>1){
            // For example, a subject "Budget" of length 6 gives substring(4) = "et". A
            // one-character or empty subject takes the else branch and is shown whole.
            holder.title.setText(((DataInfo)items.get(position)).subject.substring(((DataInfo)items.get(position)).subject.length()-2));
        }else{
            holder.title.setText(((DataInfo)items.get(position)).subject);
        }
        // The badge background must be a GradientDrawable, or this cast throws.
        GradientDrawable badgeBackground = (GradientDrawable) holder.title.getBackground();
        // -1 means no colour was picked for this item yet
        if(((DataInfo)items.get(position)).colorIndex!=-1){
            badgeBackground.setColor(context.getResources().getColor(colors[((DataInfo)items.get(position)).colorIndex]));
        }else {
            // Math.random() is below 1, so index is 0 to 6: for example 0.5 × 7 = 3.5, which casts
            // to 3 and gives item_color_4. Storing it in the item keeps the same colour on every
            // later bind.
            int index = (int) (Math.random() * 7);
            ((DataInfo) items.get(position)).colorIndex=index;
            badgeBackground.setColor(context.getResources().getColor(colors[index]));
        }
        holder.date.setText(((DataInfo) items.get(position)).tag);

        // The icon starts hidden. Only a bitmap that arrives for this row's file makes it visible
        // and hides the badge.
        holder.icon.setVisibility(View.GONE);
        // The icon is tagged with the cache file this row shows now; late loads for another row drop.
        holder.icon.setTag(null);

        holder.subtitle.setText(((DataInfo) items.get(position)).subject);

        // imageUrl must not be null, since equals is called on it. An empty value means the row
        // shows only the initials.
        if (!((DataInfo) items.get(position)).imageUrl.equals("")) {
            // The cache name comes from the item's title, so items sharing a title share one
            // cached file.
            String path = MainActivity.localPath + "/Boxpro/cache/image/" + ((DataInfo) items.get(position)).title + ".jpg";
            final File file = new File(path);
            // The tag is set before any load starts, so callbacks for this file match it and
            // callbacks for an earlier bind of this view do not.
            holder.icon.setTag(file.getPath());
            if (file.exists()) {
                // A non-null return is shown at once. Otherwise the badge stays, and
                // ItemIconCallback, handed to the loader, can swap in a bitmap delivered for this
                // path.
                Bitmap bitmap=ImageLoader.getInstance(context).loadBitmap(file.getPath(), null, new ItemIconCallback(FileItemAdapter.this,holder));
                if(bitmap!=null) {
                    holder.icon.setImageBitmap(bitmap);
                    holder.title.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                }
            } else {
                // The download targets the same cache path. After it succeeds, the callback's
                // notifyDataSetChanged rebinds the rows, which can then take the file.exists
                // branch.
                DbankApi.downloadByPath(((DataInfo) items.get(position)).imageUrl, new ItemIconDownloadCallback(FileItemAdapter.this,holder), file.getPath());
            }
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }

        // When added is false, the checkbox is shown in place of the size text.
        if(!((DataInfo)items.get(position)).added){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.size.setVisibility(View.GONE);
        }else {
            holder.checkBox.setVisibility(View.GONE);
            holder.size.setVisibility(View.VISIBLE);
        }

        // A fresh listener carries this position and is installed before setChecked. Any change
        // fired while binding then writes the item's own value back into that item, not into the
        // item a recycled view showed before. Each such change also sends message 2.
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(FileItemAdapter.this,position));
        holder.checkBox.setChecked(((DataInfo)items.get(position)).selected);
        return view;
    }
}
