/*
 * Finishes a member avatar download for a MessageAdapter row. It checks against the path recorded
 * when the download began, not the result file's path. On success it shows the bitmap and hides
 * the initials if the icon's tag still equals that path, then refreshes the adapter. On failure it
 * shows the initials instead, again only for a row still waiting on that path.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

class MemberIconDownloadCallback extends RequestCallBack {
    MemberIconDownloadCallback(MessageAdapter adapter, ListItemHolder holder, String path){
        this.adapter=adapter;
        this.holder=holder;
        this.path=path;
    }
    final MessageAdapter adapter;
    final ListItemHolder holder;
    // the avatar path the row waited for when the download started
    final String path;
    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        DebugLog.log("DownMemberIcon_onSuccess  ", ((File) responseInfo.result).getPath());
        final File file = (File) responseInfo.result;
        // MemberIconLoadCallback compares the loader's url with the icon tag instead, for a bitmap
        // delivered later.
        Bitmap bitmap= ImageLoader.getInstance(adapter.context).loadBitmap(file.getPath(), null,new MemberIconLoadCallback(this));
        if(bitmap!=null && path.equals(holder.icon.getTag())) {
            holder.icon.setImageBitmap(bitmap);
            holder.initials.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
        }
        // This runs whether or not this row was updated, so every visible row is bound again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        DebugLog.log("DownMemberIcon_onFailure ", msg);
        if (!path.equals(holder.icon.getTag())) return; // the row shows another user now
        holder.initials.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
    }
}
