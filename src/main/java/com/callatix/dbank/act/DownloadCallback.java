/*
 * Records how one download ended in its DownloadDb row, using the activity's downloadDao and
 * dateFormat. Success marks the row done with progress "100" and isDownload "no"; failure marks it
 * "failure" with progress "0"; both stamp the current time. Loading and cancel only log.
 */
package com.callatix.dbank.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.bean.DownloadDb;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;
import java.sql.SQLException;

class DownloadCallback extends RequestCallBack<File> {

    final MainActivity activity;
    
    final DownloadDb db;

    DownloadCallback(MainActivity activity, DownloadDb db) {
        this.activity = activity;
        
        this.db = db;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        DebugLog.log("onSuccess...", "download:" + responseInfo.result.getPath());
        String time = activity.dateFormat.format(System.currentTimeMillis());
        db.progress = "100";
        db.isDownload = "no";
        db.time = time;
        try {
            // createOrUpdate inserts the row if it is not stored yet, whereas onFailure uses
            // update, which changes only a row that already exists.
            activity.downloadDao.createOrUpdate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure...", msg);
        String time = activity.dateFormat.format(System.currentTimeMillis());
        db.progress = "0";
        db.isDownload = "failure";
        db.time = time;
        try {
            activity.downloadDao.update(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Progress is only logged here; the stored progress stays unchanged until the transfer
        // ends.
        super.onLoading(total, current, isUploading);
        DebugLog.log("onLoading...", current + " / " + total);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        DebugLog.log("onCancelled...", "onCancelled");
    }

}
