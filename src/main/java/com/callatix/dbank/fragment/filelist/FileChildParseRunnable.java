/*
 * Runs on a worker thread to turn a successful reply body into the FileChildFragment's item list.
 * It then signals the fragment's handler with code 1 and then code 0.
 */
package com.callatix.dbank.fragment.filelist;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

/**
 * NetworkbrowsingData
 * 
 */
class FileChildParseRunnable implements Runnable {

    final FileChildRequestCallback callback;
    
   final ResponseInfo response;
    
    
    FileChildParseRunnable(FileChildRequestCallback fileChildRequestCallback,
            ResponseInfo responseInfo) {
        callback = fileChildRequestCallback;
        response = responseInfo;
    }


    @Override
    public void run() {
        DebugLog.log("onSuccess()", "reply: " + (String) response.result);
        // The result is cast to String, so the request must deliver a text body; items is assigned
        // here, off the handler's thread.
        callback.fragment.items = JsonUtils.parseFileList((String) response.result);
        // Both messages go to one handler from one thread, so they are queued and processed in
        // send order, 1 before 0.
        callback.fragment. handler.sendEmptyMessage(1);
        callback.fragment. handler.sendEmptyMessage(0);
    }

}
