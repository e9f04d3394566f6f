/*
 * Binds MediaItem entries to grid cells with a thumbnail, selection icons, and for non-image items
 * a badge icon and size label. Images load through the BitmapUtils passed in, and other items
 * through a new ImageLoadTask per bind. Either way the cell first shows a placeholder and is
 * tagged with the item's path. Cell padding depends on the position modulo four, and each cell
 * keeps its views in a PhotoGridViewHolder set as its tag.
 */
package com.callatix.dbank.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import com.callatix.dbank.R;
import com.callatix.dbank.bean.ImageLoadTask;
import com.callatix.dbank.model.MediaItem;
import com.callatix.dbank.utiles.CommonUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    public Handler handler;
    private List items;
    /**
     * Shared with the caller. getView resets its default size and placeholder settings on every
     * image bind, and those defaults apply to any other use of the same instance.
     */
    public BitmapUtils bitmapUtils;

    public PhotoGridAdapter(Context context, List items, Handler handler, BitmapUtils bitmapUtils) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.bitmapUtils=bitmapUtils;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.grid_media_item, null);
            holder = new PhotoGridViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.badge);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.lock_icon);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridViewHolder) convertView.getTag();
        }
        // Gaps of 1dp follow a four-column pattern: remainder 1 or 2 pads both sides, remainder 0
        // only the right, and remainder 3 only the left. Position 5 gives remainder 1 and both
        // sides; position 8 gives 0 and the right only.
        if (position % 4 == 1) {
            convertView.setPadding(CommonUtils.dip2px(context, 1.0F), 0,
                    CommonUtils.dip2px(context, 1.0F), 0);
        } else if (position % 4 == 2) {
            convertView.setPadding(CommonUtils.dip2px(context, 1.0F), 0,
                    CommonUtils.dip2px(context, 1.0F), 0);
        } else if (position % 4 == 0) {
            convertView.setPadding(0, 0,
                    CommonUtils.dip2px(context, 1.0F), 0);
        } else if (position % 4 == 3) {
            convertView.setPadding(CommonUtils.dip2px(context, 1.0F), 0, 0, 0);
        }

        // The placeholder is set before any load, so a recycled cell does not show the previous
        // item's image meanwhile.
        holder.thumbnail.setImageResource(R.drawable.dbank_icon_image);
        // The cell is tagged with the file it shows now; a late thumbnail of another file is dropped.
        holder.thumbnail.setTag(((MediaItem) this.items.get(position)).path);

        if (((MediaItem) this.items.get(position)).isImage) {
            //  新版Xutils加载图片
            bitmapUtils.configDefaultBitmapMaxSize(96, 96);
            bitmapUtils.configDefaultLoadingImage(R.drawable.dbank_icon_image);//默认背景图片
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.dbank_icon_image);//加载失败图片
            bitmapUtils.display(holder.thumbnail, ((MediaItem) this.items.get(position)).path);
            holder.playIcon.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.GONE);
        } else {
            // Non-image items get a new ImageLoadTask for this view and path, with the position as
            // its argument, and show the badge icon and size text.
            new ImageLoadTask(holder.thumbnail, ((MediaItem) this.items.get(position)).path)
                    .execute(new Integer[]{Integer.valueOf(position)});
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(((MediaItem) this.items.get(position)).size);
        }

        // A selected item shows both the lock and check icons; otherwise both are hidden, so a
        // recycled cell does not keep them.
        if (((MediaItem) this.items.get(position)).isSelected) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
