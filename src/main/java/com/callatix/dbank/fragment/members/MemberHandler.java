package com.callatix.dbank.fragment.members;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;

/**
 * Runs member-list events on the handler thread. 0 shows the timeout text only while the fragment
 * is attached. 1 means the list is loaded. 404 carries the failure text in obj. 7 reloads from
 * the server.
 */
class MemberHandler
    implements Handler.Callback
{
    final MemberF fragment;

    MemberHandler(MemberF memberf)
    {
        fragment = memberf;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 0:
            if (fragment.isAdded())
            {
                fragment.showToastCanCancel(fragment.getString(R.string.get_data_timeout));
            }
            break;

        case 404:
            fragment.dismissPdDialog();
            fragment.refreshLayout.setRefreshing(false);
            fragment.showToastCanCancel((new StringBuilder()).append(message.obj).toString());
            break;

        case 1:
            fragment.dismissPdDialog();
            fragment.refreshLayout.setRefreshing(false);
            // The adapter gets the list that MemberListParser stored on its worker thread.
            fragment.memberAdapter.setItems(fragment.members);
            fragment.memberAdapter.notifyDataSetChanged();
            fragment.sendToMain(0);
            break;

        case 7:
            fragment.loadMembers();
            break;
        }
        return false;
    }
}
