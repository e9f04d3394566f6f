/*
 * Takes a bitmap from ImageLoader for a SimpleItemAdapter row. If the icon's tag still names that
 * cache file, it shows the image and hides the initials badge.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.callatix.dbank.utiles.BitmapCallback;

class SimpleIconCallback implements BitmapCallback{
    SimpleIconCallback(SimpleItemAdapter adapter, SimpleItemHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    final SimpleItemAdapter adapter;
    final SimpleItemHolder holder;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (!url.equals(holder.icon.getTag())) return; // the row shows another item now
        // A null bitmap changes nothing, leaving the badge visible.
        if(bitmap!=null) {
            holder.icon.setImageBitmap(bitmap);
            holder.title.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }
}
