/*
 * Sets arg2 of the prepared message to 0, which CheckCooperateHandler's case 3 turns into
 * Previewer, then posts the message and closes the dialog.
 */
package com.callatix.dbank.fragment.members;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

class PreviewerPermissionListener
    implements android.view.View.OnClickListener
{
    final CheckCooperateF fragment;

    final Message message;

    final AlertDialog dialog;

    PreviewerPermissionListener(CheckCooperateF checkcooperatef, Message msg, AlertDialog alertdialog)
    {
        fragment = checkcooperatef;
        message = msg;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View view)
    {
        message.arg2 = 0;
        // what and arg1 are not set here, so the message must arrive with them already filled in.
        fragment.handler.sendMessage(message);
        dialog.dismiss();
    }
}
