/*
 * Finishes an avatar download for a FileItemAdapter row. It loads the downloaded file through
 * ImageLoader. If a bitmap returns at once and the icon's tag still equals the file path, it
 * replaces the badge with the image. It then calls notifyDataSetChanged so the rows are bound
 * again. Failures are ignored, so the row keeps its badge.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

class ItemIconDownloadCallback extends RequestCallBack {
    ItemIconDownloadCallback(FileItemAdapter adapter,FileItemHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    final FileItemAdapter adapter;
    final FileItemHolder holder;
    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The immediate result and ItemIconLoadCallback make the same switch to the icon.
        Bitmap bitmap=ImageLoader.getInstance(adapter.context).loadBitmap(((File) responseInfo.result).getPath(), null,new ItemIconLoadCallback(this));
        if(bitmap!=null && ((File) responseInfo.result).getPath().equals(holder.icon.getTag())) {
            holder.icon.setImageBitmap(bitmap);
            holder.title.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
        // This runs even if the row moved on to another item, so every visible row rebinds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpException e, String msg) {
    }
}
