/*
 * Empties the download table and deletes the cache folder off the main thread. It reports to the
 * fragment's handler: message 0 shows the wait dialog, 1 reports success and 2 reports failure.
 * PersonMessageHandler turns these messages into dialogs and toasts.
 */
package com.callatix.dbank.fragment.person;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.sql.SQLException;
import java.util.ArrayList;

class CacheClearTask implements Runnable {

    final CacheClearDialog parent;

    CacheClearTask(CacheClearDialog parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Sent before any work so the wait dialog appears first; both branches below end with
        // message 1 or 2, which closes it.
        parent.fragment.handler.sendEmptyMessage(0);

        try {
            // A database error is only printed, and the cache folder is still deleted.
            ArrayList listAll = (ArrayList) parent.fragment.dao.queryForAll();
            parent.fragment.dao.delete(listAll);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //清除缓存
        if (parent.file.exists()) {
            CommonUtils.deleteRecursively(parent.file);
            // Success is judged by whether the folder still exists afterwards.
            if (!parent.file.exists()) {
                parent.fragment.handler.sendEmptyMessage(1);
                DebugLog.log("cache.delete()", parent.fragment.getString(R.string.setting_cache_clearcomplete));
            } else {
                parent.fragment.handler.sendEmptyMessage(2);
                DebugLog.log("cache.delete()", parent.fragment.getString(R.string.setting_cache_clearfailure));
            }
        } else {
            // With no cache folder there is nothing to delete, and the waiting dialog still closes.
            parent.fragment.handler.sendEmptyMessage(1);
        }
    }
}
