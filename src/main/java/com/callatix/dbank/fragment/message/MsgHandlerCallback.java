/*
 * Decodes MsgFragment's handler messages. 7 starts a fetch, 1 ends a refresh and redraws, 0
 * reports the result, 3 closes the progress dialog and 404 shows an error. 4 to 6 open details for
 * the list position in arg2. Every case returns false.
 */
package com.callatix.dbank.fragment.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.DebugLog;

class MsgHandlerCallback implements Handler.Callback {
    final MsgFragment fragment;

    MsgHandlerCallback(MsgFragment msgFragment) {
        fragment = msgFragment;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                // The broadcast and toasts need an attached fragment, so nothing happens if the
                // fragment is detached by the time the message arrives.
                if (fragment.isAdded()) {
                    LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent().setAction("msg_success"));
                    // The toast text depends only on whether MainActivity.messages has any entries
                    // after the merge.
                    if (MainActivity.messages.size() > 0) {
                        fragment.showToastCanCancel(fragment.getString(R.string.text_message_detail));
                    } else {
                        fragment.showToastCanCancel(fragment.getString(R.string.empty_message));
                    }
                }
                return false;
            case 1:
                fragment.refreshLayout.setRefreshing(false);
                fragment.adapter.notifyDataSetChanged();
                fragment.dismissPdDialog();
                fragment.sendToMain(0);
                return false;

            case 3:
                fragment.dismissPdDialog();
                return false;
            case 4:// open msg detail
                DebugLog.log("msg.arg2", msg.arg2+"");
                fragment.openMessageDetail(msg.arg2, 0);
                return false;
            case 5:// open comment detail
                fragment.openMessageDetail(msg.arg2, 1);
                return false;
            case 6:// open mem detail
                fragment.openMemberDetail(msg.arg2);
                return false;
            case 7:
                fragment.loadMessages();
                return false;
            case 404:
                // A failed fetch also stops the pull-to-refresh animation here, besides closing
                // the dialog.
                fragment.refreshLayout.setRefreshing(false);
                fragment.dismissPdDialog();
                fragment.showToastCanCancel(msg.obj+"");
                return false;
        }
        return false;
    }
}
