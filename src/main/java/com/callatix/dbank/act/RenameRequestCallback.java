/*
 * Reports a rename result as a local broadcast with action "rename" and a boolean "success" extra:
 * true from onSuccess, false from onFailure. The reply body and the failure message go only to the
 * log.
 */
package com.callatix.dbank.act;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

class RenameRequestCallback extends RequestCallBack<String> {

    final RenameDialogCallback dialogCallback;

    RenameRequestCallback(RenameDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DebugLog.log("onSuccess...", "Rename: " + responseInfo.result);
        // 发广播
        Intent intent = new Intent();
        intent.setAction("rename");
        intent.putExtra("success", true);
        // The activity is reached through the dialog callback that created this object. Only
        // receivers registered with LocalBroadcastManager in this process get the intent.
        LocalBroadcastManager.getInstance(dialogCallback.activity).sendBroadcast(intent);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure...", msg);
        // 文件操作失败
        Intent intent = new Intent();
        intent.setAction("rename");
        intent.putExtra("success", false);
        LocalBroadcastManager.getInstance(dialogCallback.activity).sendBroadcast(intent);
    }
}
