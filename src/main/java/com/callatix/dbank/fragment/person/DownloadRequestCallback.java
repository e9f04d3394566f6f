/*
 * Receives events for one running download and keeps its DownloadDb entry and list row in step.
 * Each progress update writes current/total into the bound row's size text. Success saves state
 * no, progress 100 and the finish time; failure saves state failure, progress 0 and the time. Both
 * save through createOrUpdate and then reload the list. A cancel is only logged, so the entry
 * keeps its stored state.
 */
package com.callatix.dbank.fragment.person;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.bean.DownloadDb;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.sql.SQLException;

class DownloadRequestCallback extends RequestCallBack {

    final DownloadExpandAdapter adapter;
    final DownloadDb db;
    final DownloadChildHolder holder;

    DownloadRequestCallback(DownloadExpandAdapter adapter, DownloadDb db, DownloadChildHolder holder) {
        this.adapter = adapter;
        this.db = db;
        this.holder = holder;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        DebugLog.log("onSuccess...", "download:" + info.result);

        // The finish time is formatted with the fragment's dateFormat, and getChildView shows it
        // for finished entries.
        String time = adapter.fragment.dateFormat.format(System.currentTimeMillis());

        db.progress = "100";
        // State no is the value getChildView treats as finished, so after the reload the row shows
        // size and time.
        db.isDownload = "no";
        db.time = time;
        try {
            adapter.fragment.dao.createOrUpdate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        adapter.fragment.reloadList();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);

        String totalText = CommonUtils.formatFileSize(total);
        String currentText = CommonUtils.formatFileSize(current);

        DebugLog.log("onLoading...", totalText + " / " + currentText);

        // For example, 512 of 2048 bytes shows formatFileSize(512)/formatFileSize(2048); the next
        // bind of this row replaces the text.
        holder.sizeText.setText(currentText + "/" + totalText);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        DebugLog.log("onFailure...", msg);

        String time = adapter.fragment.dateFormat.format(System.currentTimeMillis());

        db.progress = "0";
        db.isDownload = "failure";
        db.time = time;
        try {
            adapter.fragment.dao.createOrUpdate(db);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }

        adapter.fragment.reloadList();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        DebugLog.log("onCancelled...", "onCancelled ");
    }
}
