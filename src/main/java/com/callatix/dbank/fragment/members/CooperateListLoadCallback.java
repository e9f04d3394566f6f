/*
 * Fills the static MainActivity.collaborators list from the server reply and tells
 * CheckCooperateF's handler. A failure is sent as 404 with the error text.
 */
package com.callatix.dbank.fragment.members;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

class CooperateListLoadCallback extends RequestCallBack<String>
{
    final CheckCooperateF fragment;

    CooperateListLoadCallback(CheckCooperateF checkcooperatef)
    {
        fragment = checkcooperatef;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
        DebugLog.log("onFailure()", s);
        Message message = Message.obtain();
        message.what = 404;
        message.obj = (new StringBuilder()).append(s).toString();
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(ResponseInfo responseinfo)
    {
        DebugLog.log("onSuccess", (String)responseinfo.result);
        // The old list object is cleared before the field points to the parsed one, so any holder
        // of the previous list sees it empty.
        MainActivity.collaborators.clear();
        MainActivity.collaborators = JsonUtils.parseMemberList((String)responseinfo.result);
        // 0 comes before 1: the handler shows the timeout text on 0 if the fragment is attached,
        // then hides the dialog and spinner and redraws on 1.
        fragment.handler.sendEmptyMessage(0);
        fragment.handler.sendEmptyMessage(1);
    }
}
