/*
 * Parses the reply body on a worker thread, stores the result in FileToFragment.items, and posts
 * messages 1 and then 0 to the fragment's handler.
 */
package com.callatix.dbank.fragment.filelist;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

class FileListParseTask implements Runnable {
    final FileListCallBack callback;
    final ResponseInfo response;

    FileListParseTask(FileListCallBack callback, ResponseInfo response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        DebugLog.log("onSuccess()", "reply: " + ((String) this.response.result));
        this.callback.fragment.items = JsonUtils.parseFileList((String) this.response.result);
        // Order matters: message 1 adopts the new list and resets selection, then message 0 picks
        // its toast from the new list's size.
        this.callback.fragment.messageHandler.sendEmptyMessage(1);
        this.callback.fragment.messageHandler.sendEmptyMessage(0);
    }
}
