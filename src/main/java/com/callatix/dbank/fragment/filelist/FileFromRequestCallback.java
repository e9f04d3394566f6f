/*
 * Rebuilds MainActivity.fileFromItems from the raw root listing, then signals FileFromFragment
 * through its handler. Every outcome, failure included, is reported as a message.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.JsonUtils;

import java.util.ArrayList;

/**
 * Reloads the "from" list: the root listing's items whose remark is "from" refill
 * MainActivity.fileFromItems, the list FileFromFragment shows, as FileFragment does on "filefrom".
 */
class FileFromRequestCallback extends RequestCallBack {

    final FileFromFragment fragment;

    FileFromRequestCallback(FileFromFragment fileFromFragment) {
        this.fragment = fileFromFragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        ArrayList list = JsonUtils.parseFileList((String) response.result);
        // Cleared only after parsing returned, so a parse that throws leaves the old list in
        // place.
        MainActivity.fileFromItems.clear();
        for (int i = 0; i < list.size(); i++) {
            // The match is exact and case-sensitive; a null remark throws NullPointerException.
            if (((FileInfo) list.get(i)).remark.equals("from")) {
                MainActivity.fileFromItems.add(list.get(i));
            }
        }
        // 1 is queued before 0, and the handler sees them in that order.
        fragment.handler.sendEmptyMessage(1);
        fragment.handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Message message = Message.obtain();
        message.what = 404;
        // The "" prefix turns a null msg into the text "null".
        message.obj = "" + msg;
        fragment.handler.sendMessage(message);
    }

}
