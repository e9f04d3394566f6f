/*
 * Bitmap callback for a message row's avatar. It changes the row only when the loaded url still
 * equals the icon's tag, so a recycled row keeps its current picture.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.callatix.dbank.utiles.BitmapCallback;

/**
 * Switches a ListItemHolder row from initials to its icon once a bitmap loads. A null bitmap
 * leaves the row unchanged.
 */
class CachedAvatarCallback implements BitmapCallback{
    CachedAvatarCallback(MessageAdapter adapter, ListItemHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    final MessageAdapter adapter;
    final ListItemHolder holder;
    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // A null tag, or one naming another url, fails the check.
        if(bitmap!=null && url.equals(holder.icon.getTag())) {
            holder.icon.setImageBitmap(bitmap);
            holder.initials.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
    }
}
