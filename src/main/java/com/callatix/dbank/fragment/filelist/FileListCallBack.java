/*
 * Receives the HTTP reply to FileToFragment's list request. Success hands the response to a
 * FileListParseTask on a new thread, and failure posts message 404 to the fragment's handler.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FileListCallBack extends RequestCallBack {
    final FileToFragment fragment;

    FileListCallBack(FileToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        new Thread(new FileListParseTask(this, responseInfo)).start();
    }

    @Override
    public void onFailure(HttpException error, String reason) {
        Message msg = Message.obtain();
        msg.what = 404;
        // Concatenating with "" makes obj a String even when reason is null.
        msg.obj = "" + reason;
        this.fragment.messageHandler.sendMessage(msg);
    }
}
