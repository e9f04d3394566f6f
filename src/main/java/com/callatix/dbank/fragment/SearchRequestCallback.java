/*
 * Turns the search request's outcome into UI messages. A response string is parsed as a file list
 * and handed to the fragment, then code 200 is posted; a failure posts code 404 with the library's
 * error text as obj.
 */
package com.callatix.dbank.fragment;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.JsonUtils;

class SearchRequestCallback extends RequestCallBack {
    final SearchF fragment;

    SearchRequestCallback(SearchF fragment) {
        this.fragment = fragment;
    }

    /**
     * The listing is matched against the typed text into fragment.searchResults, which case 200
     * shows.
     */
    public void onSuccess(ResponseInfo responseInfo) {
        fragment.collectMatches(JsonUtils.parseFileList((String) responseInfo.result));
        // Message.obtain takes a message from the shared pool rather than allocating a new one.
        Message msg = Message.obtain();
        msg.what = 200;
        fragment.handler.sendMessage(msg);
    }

    public void onFailure(HttpException error, String text) {
        Message msg = Message.obtain();
        msg.what = 404;
        msg.obj = text;
        fragment.handler.sendMessage(msg);
    }
}
