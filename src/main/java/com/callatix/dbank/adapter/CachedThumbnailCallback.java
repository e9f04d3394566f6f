/*
 * Bitmap callback for a message row's thumbnail that applies the image only when the loaded url
 * still equals the thumbnail's tag.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;

import com.callatix.dbank.utiles.BitmapCallback;

/**
 * Puts a loaded bitmap into the thumbnail only. The visibility of the icon and initials is left as
 * it was.
 */
class CachedThumbnailCallback implements BitmapCallback{
    CachedThumbnailCallback(MessageAdapter adapter,ListItemHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    final MessageAdapter adapter;
    final ListItemHolder holder;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Late results for a row rebound to another url, or a null tag, are dropped.
        if(bitmap!=null && url.equals(holder.thumbnail.getTag())) {
            holder.thumbnail.setImageBitmap(bitmap);
        }
    }
}
