/*
 * On success, sends code 7 to messageHandler, which MainHandlerCallback answers by building the
 * share name and opening the share popup. On failure, it only dismisses the progress dialog.
 */
package com.callatix.dbank.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

class ShareRequestCallback extends RequestCallBack<String> {

    final MainActivity activity;

    ShareRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DebugLog.log("onSuccess", responseInfo.result);
        activity.messageHandler.sendEmptyMessage(7);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.progressDialog.dismiss();
    }
}
