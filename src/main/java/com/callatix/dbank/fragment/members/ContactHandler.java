/*
 * Applies contact-screen events on the fragment's handler. Case 5 swaps in a new contact list and
 * redraws, case 1 closes the progress dialog and reports to the main screen, and case 404 shows
 * obj as text.
 */
package com.callatix.dbank.fragment.members;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.model.KeyValueOption;

import java.util.ArrayList;

class ContactHandler
    implements Handler.Callback
{
    final ContactF fragment;

    ContactHandler(ContactF contactf)
    {
        fragment = contactf;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 5:
            // obj must be an ArrayList. Its element type is not checked here, so a wrong one fails
            // only later, when items are read.
            fragment.contacts = (ArrayList<KeyValueOption>) message.obj;
            fragment.adapter.notifyDataSetChanged();
            break;

        case 1:
            fragment.dismissPdDialog();
            fragment.sendToMain(0);
            break;

        case 404:
            fragment.dismissPdDialog();
            fragment.showToastCanCancel((new StringBuilder()).append(message.obj).toString());
            break;
        }
        return false;
    }
}
