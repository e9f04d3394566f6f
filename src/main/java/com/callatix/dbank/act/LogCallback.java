package com.callatix.dbank.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

/**
 * Only logs the reply; neither outcome changes any state.
 */
class LogCallback extends RequestCallBack<String> {

    final MainActivity activity;

    LogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        DebugLog.log("onSuccess", arg0.result);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        DebugLog.log("onFailure", arg1);
    }
}
