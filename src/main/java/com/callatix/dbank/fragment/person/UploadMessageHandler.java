/*
 * Handles two message codes for the upload fragment on the handler's thread. Code 9 deletes every
 * entry of group 1 from the database, empties that group and reloads the list, with the wait
 * dialog shown around the work. Code 100 only reloads.
 */
package com.callatix.dbank.fragment.person;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;

import java.sql.SQLException;

class UploadMessageHandler implements Handler.Callback {

    final UpLoadFragment fragment;

    UploadMessageHandler(UpLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch(message.what){
            case 9:
                // The dialog is shown and dismissed while handling the same message, and the
                // delete and reload run on this thread between those two calls.
                fragment.showPdDialog(fragment.getString(R.string.global_waiting));
                try {
                    // Group 1 is the second list in groups; a database error is only printed, and
                    // the in-memory group is still cleared.
                    fragment.dao.delete(fragment.groups.get(1));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                fragment.groups.get(1).clear();
                fragment.reloadList();
                fragment.dismissPdDialog();
                break;
            case 100:
                fragment.reloadList();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
