/*
 * Receives events for one running upload and keeps its UploadDb entry and list row in step. Each
 * progress update writes current/total into the bound row's size view. Success saves state no, the
 * time and progress 100 through createOrUpdate, then reloads the list. Failure saves state failure
 * and the time through update and does not reload, so the row keeps its status text until its next
 * bind shows the failure.
 */
package com.callatix.dbank.fragment.person;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.bean.UploadDb;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.sql.SQLException;

class UploadRequestCallback extends RequestCallBack {

    final UploadExpandAdapter adapter;
    final UploadDb db;
    final int groupPosition;
    final int childPosition;
    final UploadViewHolder holder;

    UploadRequestCallback(UploadExpandAdapter adapter, UploadDb db, int groupPosition, int childPosition, UploadViewHolder holder) {
        this.adapter = adapter;
        this.db = db;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        DebugLog.log("onSuccess...", "up:");

        // The finish time is formatted with the fragment's dateFormat, and getChildView shows it
        // for finished uploads.
        String time = adapter.fragment.dateFormat.format(System.currentTimeMillis());

        db.isUpload = "no";
        db.time = time;
        db.progress = "100";
        try {
            // Writes db itself: the positions captured when the row was bound name another entry
            // once the list has been reloaded.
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

        // For example, 512 of 2048 bytes shows formatFileSize(512)/formatFileSize(2048); the next
        // bind of this row replaces the text.
        holder.sizeView.setText(currentText + "/" + totalText);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        String time = adapter.fragment.dateFormat.format(System.currentTimeMillis());

        // progress keeps its earlier value here, and only the state and time change.
        db.isUpload = "failure";
        db.time = time;
        try {
            adapter.fragment.dao.update(db);
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }
}
