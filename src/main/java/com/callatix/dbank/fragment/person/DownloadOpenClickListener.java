/*
 * Opens a download when its row is tapped. It reads the entry's local path and passes the file to
 * CommonUtils.openFile, or shows a cancellable toast when no file exists at that path.
 */
package com.callatix.dbank.fragment.person;

import android.view.View;

import com.callatix.dbank.R;
import com.callatix.dbank.bean.DownloadDb;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;

class DownloadOpenClickListener implements View.OnClickListener {

    final DownloadExpandAdapter adapter;
    final int groupPosition;
    final int childPosition;

    DownloadOpenClickListener(DownloadExpandAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        DebugLog.log("getChild(groupPosition, childPosition)).localPath", ((DownloadDb) adapter.getChild(groupPosition, childPosition)).localPath);
        // The entry is read by position at click time, so it is whatever sits at that position
        // after the latest reload.
        File downloadFile = new File(((DownloadDb) adapter.getChild(groupPosition, childPosition)).localPath);
        if(downloadFile.exists()){//本地有文件则直接打开
            CommonUtils.openFile(adapter.fragment.getActivity(), downloadFile);
        }else{//本地没有文件

            adapter.fragment.showToastCanCancel(adapter.fragment.getString(R.string.global_downloadfileisnot));

        }

    }
}
