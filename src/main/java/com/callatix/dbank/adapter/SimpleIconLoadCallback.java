/*
 * Second stage of an icon load started by SimpleIconDownloadCallback. It shares that callback's
 * holder, so both stages update one row.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.callatix.dbank.utiles.BitmapCallback;

/**
 * Applies a bitmap that loads after the download finished to the parent's holder. A null bitmap is
 * ignored.
 */
class SimpleIconLoadCallback implements BitmapCallback{
    SimpleIconLoadCallback(SimpleIconDownloadCallback parent){
        this.parent=parent;
    }
    final SimpleIconDownloadCallback parent;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // The tag test comes before the null test, and a null tag never matches.
        if (!url.equals(parent.holder.icon.getTag())) return; // the row shows another item now
        if(bitmap!=null) {
            parent.holder.icon.setImageBitmap(bitmap);
            // The title view, not an initials badge, is hidden for the icon.
            parent.holder.title.setVisibility(View.GONE);
            parent.holder.icon.setVisibility(View.VISIBLE);
        }
    }
}
