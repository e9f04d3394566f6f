/*
 * Receives the message-list reply. Success hands the merge and the database work to a new thread,
 * and failure reports the error through message 404.
 */
package com.callatix.dbank.fragment.message;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.DebugLog;

class RefreshCallBack extends RequestCallBack
{
    final MsgFragment fragment;

    RefreshCallBack(MsgFragment msgFragment)
    {
        super();
        fragment = msgFragment;
    }

    public void onSuccess(ResponseInfo responseinfo)
    {
        // Cleared before merging, so onCreateView does not refetch only because messageCount is
        // positive.
        MainActivity.messageCount = 0;
       // The merge runs off the calling thread. Its results reach the fragment only through
       // handler messages 1 and 0, which MergeMessagesTask posts.
       new Thread(new MergeMessagesTask(this,responseinfo)).start();
    }

    public void onFailure(HttpException httpexception, String s)
    {
        DebugLog.log("onFailure()", s);
        fragment.showToastCanCancel(s);
        Message message = Message.obtain();
        message.what = 404;
        message.obj = s + "";
        fragment.handler.sendMessage(message);
    }
}
