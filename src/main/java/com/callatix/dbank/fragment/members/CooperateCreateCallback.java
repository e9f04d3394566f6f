/*
 * Callback for the add-collaborator request that reports every outcome to CreateCooperateF's
 * handler. A transport failure and a non-200 reply both end as 404, the first with the library's
 * text and the second with a string resource.
 */
package com.callatix.dbank.fragment.members;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

/**
 * Handles the reply to a new collaboration. As for a permission change, only HTTP 200 counts as
 * success: message 1 closes the dialog and 6 returns to the folder. Anything else goes to 404.
 */
class CooperateCreateCallback extends RequestCallBack<String>
{
    final CreateCooperateF fragment;

    CooperateCreateCallback(CreateCooperateF createcooperatef)
    {
        fragment = createcooperatef;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
        DebugLog.log("onFailure()", s);
        Message message = Message.obtain();
        message.what = 404;
        // Appending s yields "null" for a null message, so obj is never null.
        message.obj = (new StringBuilder()).append(s).toString();
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(ResponseInfo responseinfo)
    {
        DebugLog.log("onSuccess", (String)responseinfo.result);
        // The match is exact, so other 2xx codes, such as 201, take the failure branch.
        if (responseinfo.statusCode == 200)
        {
            // The toast is shown directly here, before either message is queued.
            fragment.showToastCanCancel(fragment.getString(R.string.save_to_openmanager_success));
            fragment.handler.sendEmptyMessage(1);
            // Queued after 1, so the handler processes 1 first.
            fragment.handler.sendEmptyMessage(6);
        } else
        {
            Message message = Message.obtain();
            message.what = 404;
            message.obj = fragment.getString(R.string.save_to_openmanager_failed);
            fragment.handler.sendMessage(message);
        }
    }
}
