package com.callatix.dbank.fragment.filelist;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.FileListPage;
import com.callatix.dbank.model.SelectedFiles;

/**
 * Message codes: -1 means failure, 1 refreshes the list, and 200 means the operation started, so
 * it sets MainActivity.needsRefresh and closes the screen. 404 shows msg.obj as text.
 */
class ChoiceTargetHandler implements Handler.Callback {
    final ChoiceTargetF fragment;

    ChoiceTargetHandler(ChoiceTargetF fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                this.fragment.dismissPdDialog();
                this.fragment.showToastCanCancel(this.fragment.getString(R.string.hh_operation_fail));
                break;
            case 1:
                this.fragment.dismissPdDialog();
                SelectedFiles.addPage((FileListPage) msg.obj);
                // The page just added lists the sub-folders of the current destination.
                this.fragment.pageRefs.add(MainActivity.destinationId);
                this.fragment.adapter.notifyDataSetChanged();
                break;
            case 200:
                this.fragment.dismissPdDialog();
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.showToastCanCancel(this.fragment.getString(R.string.hh_operation_started));
                MainActivity.needsRefresh = true;
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            case 404:
                // No page was added, so the folder shown last stays the destination.
                this.fragment.dismissPdDialog();
                if (this.fragment.pageRefs.size() > 0) {
                    MainActivity.destinationId = this.fragment.pageRefs.get(this.fragment.pageRefs.size() - 1);
                }
                // The "" + prefix turns a null obj into the text "null".
                this.fragment.showToastCanCancel("" + msg.obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage also run.
        return false;
    }
}
