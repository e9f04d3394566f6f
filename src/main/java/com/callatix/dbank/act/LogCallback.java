/*
 * Request callback that only logs, either the reply body on success or the failure message, with
 * no change to the activity or any stored data.
 */
package com.callatix.dbank.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

class LogCallback extends RequestCallBack<String> {

    final MainActivity activity;

    LogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DebugLog.log("onSuccess", responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure", msg);
    }
}
