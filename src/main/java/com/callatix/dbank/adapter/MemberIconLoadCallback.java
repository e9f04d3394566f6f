/*
 * Shows a bitmap delivered by ImageLoader in the parent download's row and hides its initials. It
 * does so only when the bitmap is non-null and the delivered url equals the icon's tag.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.callatix.dbank.utiles.BitmapCallback;

class MemberIconLoadCallback implements BitmapCallback{
    MemberIconLoadCallback(MemberIconDownloadCallback parent){
        this.parent=parent;
    }
    final MemberIconDownloadCallback parent;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if(bitmap!=null && url.equals(parent.holder.icon.getTag())) {
            parent.holder.icon.setImageBitmap(bitmap);
            parent.holder.initials.setVisibility(View.GONE);
            parent.holder.icon.setVisibility(View.VISIBLE);
        }
    }
}
