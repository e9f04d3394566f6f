/*
 * Receives the outcome of a FileFragment file-list request. On success the response goes to a
 * FileParseRunnable on a new thread for parsing. On failure code 404 with the error text goes to
 * the fragment's handler.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FileRequestCallback extends RequestCallBack {

    final FileFragment fragment;

    FileRequestCallback(FileFragment fileFragment) {
        this.fragment= fileFragment;
    }
    
    @Override
    public void onSuccess(final ResponseInfo response) {
        new Thread(new FileParseRunnable(this, response)).start();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Message message = Message.obtain();
        message.what = 404; 
        // The empty-string prefix turns a null msg into the text "null", so the toast never gets a
        // null obj.
        message.obj = "" + msg;
        fragment.handler.sendMessage(message);
    }

}
