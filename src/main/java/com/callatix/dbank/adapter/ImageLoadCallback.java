/*
 * Applies a bitmap delivered by ImageLoader to the thumbnail of the parent download's row. It does
 * so only when the bitmap is non-null and the thumbnail's tag still equals the delivered url.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;

import com.callatix.dbank.utiles.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
    ImageLoadCallback(ImageDownloadCallback parent){
        this.parent=parent;
    }
    final ImageDownloadCallback parent;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if(bitmap!=null && url.equals(parent.holder.thumbnail.getTag())) {
            parent.holder.thumbnail.setImageBitmap(bitmap);
        }
    }
}
