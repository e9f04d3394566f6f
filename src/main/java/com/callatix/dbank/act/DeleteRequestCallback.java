/*
 * Turns the delete request's result into a local broadcast with action "delete" and a boolean
 * "success" extra: true from onSuccess and false from onFailure. The server reply is only logged,
 * so receivers learn nothing but the flag.
 */
package com.callatix.dbank.act;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

class DeleteRequestCallback extends RequestCallBack<String> {

    final DeleteDialogCallback dialogCallback;

    DeleteRequestCallback(DeleteDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 发广播
        DebugLog.log("onSuccess...", "Delete: " + responseInfo.result);
        Intent intent = new Intent();
        intent.setAction("delete");
        intent.putExtra("success", true);
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // with the same manager for the "delete" action.
        LocalBroadcastManager.getInstance(dialogCallback.activity).sendBroadcast(intent);

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure...", msg);
        // 文件操作失败
        Intent intent = new Intent();
        intent.setAction("delete");
        intent.putExtra("success", false);
        LocalBroadcastManager.getInstance(dialogCallback.activity).sendBroadcast(intent);

    }
}
