package com.callatix.dbank.fragment;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SearchRequestCallback extends RequestCallBack {
    final SearchF fragment;

    SearchRequestCallback(SearchF fragment) {
        this.fragment = fragment;
    }

    /**
     * The response is not read here. Case 200 shows whatever fragment.searchResults already holds.
     */
    public void onSuccess(ResponseInfo responseInfo) {
        Message msg = Message.obtain();
        msg.what = 200;
        fragment.handler.sendMessage(msg);
    }

    /**
     * The failure text becomes the toast in the handler's 404 case.
     */
    public void onFailure(HttpException e, String s) {
        Message msg = Message.obtain();
        msg.what = 404;
        msg.obj = (String) s;
        fragment.handler.sendMessage(msg);
    }
}
