/*
 * Runs on a worker thread to parse a successful reply body into the FileFragment's item list, then
 * signals the fragment's handler with 1 and then 0.
 */
package com.callatix.dbank.fragment.filelist;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

/**
 * Parsing the JSON data
 *
 */
class FileParseRunnable implements Runnable{

    final FileRequestCallback callback;
    
   final ResponseInfo response;
    
    FileParseRunnable(FileRequestCallback fileRequestCallback,
            ResponseInfo response) {
        callback = fileRequestCallback;
        this.response = response;
    }
    

    @Override
    public void run() {
        DebugLog.log("onSuccess()", "reply: " + (String) response.result);
        // The result is cast to String, so the request must deliver a text body; items is replaced
        // here, off the handler's thread.
        callback.fragment.items = JsonUtils.parseFileList((String) response.result);
        // Both messages go to one handler from one thread, so code 1 clears the loading state
        // before code 0 shows the result toast.
        callback.fragment.handler.sendEmptyMessage(1);
        callback.fragment.handler.sendEmptyMessage(0);
    }
    
}
