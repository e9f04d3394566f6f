/*
 * Finishes a thumbnail download for a MessageAdapter row. On success it logs the file path and
 * asks ImageLoader for the bitmap. It draws the bitmap into the holder's thumbnail only if that
 * view's tag still equals the downloaded path, then refreshes the adapter. ImageLoadCallback
 * applies the same tag check to a bitmap the loader delivers later. Failures are only logged.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

class ImageDownloadCallback extends RequestCallBack {
    ImageDownloadCallback(MessageAdapter adapter,ListItemHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    final MessageAdapter adapter;
    final ListItemHolder holder;
    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        DebugLog.log("onSuccess()", "reply: " + ((File) responseInfo.result).getPath());
        File file = (File) responseInfo.result;
        Bitmap bitmap= ImageLoader.getInstance(adapter.context).loadBitmap(file.getPath(), null,new ImageLoadCallback(ImageDownloadCallback.this));
        if(bitmap!=null && file.getPath().equals(holder.thumbnail.getTag())) {
            holder.thumbnail.setImageBitmap(bitmap);
        }
        // This runs whether or not the bitmap was drawn, so every visible row is bound again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        DebugLog.log("onFailure()", "reply: " + msg);
    }
}
