package com.callatix.dbank.fragment.person;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.http.HttpHandler;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;
import java.sql.SQLException;

class DownloadDeleteDialog extends MaterialDialog.ButtonCallback {

    final DownloadDeleteClickListener parent;

    DownloadDeleteDialog(DownloadDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        try {
            // The row is deleted from the database first. groups still holds the entry, so the
            // path below is read from it before reloadList rebuilds the list.
            parent.adapter.fragment.dao.delete(parent.adapter.fragment.groups.get(parent.groupPosition).get(parent.childPosition));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        File delFile = new File(parent.adapter.fragment.groups.get(parent.groupPosition).get(parent.childPosition).localPath);
        DebugLog.log("file", delFile.getPath());
        // Handlers are keyed by localPath, so a running download of this file is cancelled before
        // the file is deleted.
        HttpHandler handler = MainActivity.downloadHandlers.get(delFile.getPath());
        if (handler != null) {
            handler.cancel();
        }
        //if you want local file be deleted,you should call the function below
        CommonUtils.deleteFileIfExists(delFile);
        parent.adapter.fragment.reloadList();
    }
}
