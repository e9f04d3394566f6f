/*
 * Finishes an author avatar download for a SimpleItemAdapter row. It loads the file through
 * ImageLoader. If a bitmap returns at once and the icon's tag still equals the file path, it draws
 * the bitmap and hides the badge. It then refreshes the adapter so the rows bind again.
 * SimpleIconLoadCallback is handed to the loader for a later delivery, and failures are ignored.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

class SimpleIconDownloadCallback extends RequestCallBack {
    SimpleIconDownloadCallback(SimpleItemAdapter adapter,SimpleItemHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }
    final SimpleItemAdapter adapter;
    final SimpleItemHolder holder;
    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        Bitmap bitmap=ImageLoader.getInstance(adapter.context).loadBitmap(((File) responseInfo.result).getPath(), null,new SimpleIconLoadCallback(this));
        if(bitmap!=null && ((File) responseInfo.result).getPath().equals(holder.icon.getTag())) {
            holder.icon.setImageBitmap(bitmap);
            holder.title.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpException e, String msg) {
    }
}
