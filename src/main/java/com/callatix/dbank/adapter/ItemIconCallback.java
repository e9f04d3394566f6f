/*
 * Takes a bitmap from ImageLoader for a FileItemAdapter row. If the icon's tag still names that
 * file, it shows the image and hides the initials badge.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.callatix.dbank.utiles.BitmapCallback;

class ItemIconCallback implements BitmapCallback{
    ItemIconCallback(FileItemAdapter adapter, FileItemHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    final FileItemAdapter adapter;
    final FileItemHolder holder;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (!url.equals(holder.icon.getTag())) return; // the row shows another item now
        // A null bitmap changes nothing, leaving the badge that getView made visible.
        if(bitmap!=null) {
            holder.icon.setImageBitmap(bitmap);
            holder.title.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }
}
