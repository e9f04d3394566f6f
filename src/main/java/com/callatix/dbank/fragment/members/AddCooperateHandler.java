/*
 * Handler.Callback that applies AddCooperateF's queued events to its views and list on the
 * handler's thread. It returns false for every code, so the Handler's own handleMessage still runs
 * afterwards.
 */
package com.callatix.dbank.fragment.members;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;

/**
 * Runs tenant-user list events. 0 shows the timeout text only while the fragment is attached. 1
 * means the list is loaded. 2 is sent by a row's checkbox. 404 carries the failure text in obj. 7
 * reloads the list.
 */
class AddCooperateHandler
    implements Handler.Callback
{
    final AddCooperateF fragment;

    AddCooperateHandler(AddCooperateF addcooperatef)
    {
        fragment = addcooperatef;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 0:
            // isAdded guards getString, which throws IllegalStateException on a detached fragment.
            if (fragment.isAdded())
            {
                fragment.showToastCanCancel(fragment.getString(R.string.get_data_timeout));
            }
            break;

        case 404:
            // Stops both the progress dialog and the refresh spinner, whichever one started the
            // load.
            fragment.dismissPdDialog();
            fragment.refreshLayout.setRefreshing(false);
            // Appending obj gives the text "null" for a null obj rather than throwing.
            fragment.showToastCanCancel((new StringBuilder()).append(message.obj).toString());
            break;

        case 1:
            fragment.dismissPdDialog();
            fragment.refreshLayout.setRefreshing(false);
            // CooperateListParser replaced fragment.items, so the adapter is pointed at the new
            // list before the select-all label and the rows are refreshed.
            fragment.adapter.setItems(fragment.items);
            fragment.adapter.notifyDataSetChanged();
            // Called after the adapter update so the label follows the new list.
            fragment.updateSelectAllButton();
            break;

        case 2:
            // Only the label changes for a checkbox; the rows are not redrawn.
            fragment.updateSelectAllButton();
            break;

        case 7:
            fragment.loadTenantUsers();
            break;
        }
        return false;
    }
}
