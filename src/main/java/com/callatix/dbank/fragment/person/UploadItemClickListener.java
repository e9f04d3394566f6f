/*
 * Opens the local copy of one row in the upload list when the row is tapped. It looks up the entry
 * at groupPosition and childPosition in the adapter's fragment's groups and passes its localPath
 * to CommonUtils.openFile if that file exists; otherwise it shows a file_not_exists toast.
 */
package com.callatix.dbank.fragment.person;

import android.view.View;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;

class UploadItemClickListener implements View.OnClickListener {

    final UploadExpandAdapter adapter;
    final int groupPosition;
    final int childPosition;

    UploadItemClickListener(UploadExpandAdapter adapter, int groupPosition, int childPosition) {

        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {

        DebugLog.log("childList.get(groupPosition).get(childPosition).localPath", adapter.fragment.groups.get(groupPosition).get(childPosition).localPath);

        // The path is read again at click time, so both positions must still index groups when the
        // tap happens.
        File file = new File(adapter.fragment.groups.get(groupPosition).get(childPosition).localPath);


        if (file.exists()) {
            CommonUtils.openFile(adapter.fragment.getActivity(), file);
        } else {
            adapter.fragment.showToastCanCancel(adapter.fragment.getString(R.string.file_not_exists));
        }
    }
}
