/*
 * Records how one upload task ended in its UploadDb row and drops its handler from
 * MainActivity.uploadHandlers under taskKey. On success it also checks whether every row started
 * at the same time as this one is done. If so, it clears MainActivity.isUploading and passes the
 * batch to sendUploadMessage.
 */
package com.callatix.dbank.act;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.bean.UploadDb;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

import java.sql.SQLException;
import java.util.ArrayList;

class UploadCallback extends RequestCallBack<String> {

    final MainActivity activity;
    
    final UploadDb db;
    
    final String taskKey;

    UploadCallback(MainActivity activity, UploadDb db, String taskKey) {
        this.activity = activity;
        
        this.db = db;
        
        this.taskKey = taskKey;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DebugLog.log("onSuccess Upload", responseInfo.result);
        //解析数据
        JsonUtils.fillUploadInfo(responseInfo.result, db);
        //保存数据
        db.isUpload = "no";
        db.progress = "100";
        try {
            activity.uploadDao.createOrUpdate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The handler is removed on every outcome, so a finished transfer is no longer found in
        // uploadHandlers afterwards.
        MainActivity.uploadHandlers.remove(taskKey);
        
        // The "notify" broadcast goes out only while a batch is still marked as uploading.
        if (MainActivity.isUploading) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    new Intent().setAction("notify"));
        }
        try {
            // Rows sharing starttime form one batch. With rows marked "no", "failure" and "yes"
            // the batch is not finished; only rows still "yes" keep it open, so failed or
            // cancelled rows count as ended.
            ArrayList<UploadDb> list = (ArrayList<UploadDb>) activity.uploadDao.queryBuilder().where()
                    .eq("starttime", db.startTime).query();
            boolean isFinish = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isUpload.equals("yes")) {
                    isFinish = false;
                    break;
                }
            }
            if (isFinish) {
                MainActivity.isUploading = false;
                activity.sendUploadMessage(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure  Upload", msg);
        String time = activity.dateFormat.format(System.currentTimeMillis());
        db.isUpload = "failure";
        db.time = time;
        try {
            activity.uploadDao.createOrUpdate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MainActivity.uploadHandlers.remove(taskKey);
    }

    @Override
    public void onCancelled() {
        String time = activity.dateFormat.format(System.currentTimeMillis());
        db.isUpload = "cancel";
        db.time = time;
        try {
            // Cancel uses update, which changes only an existing row, while success and failure
            // use createOrUpdate, which also inserts.
            activity.uploadDao.update(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MainActivity.uploadHandlers.remove(taskKey);
    }
}
