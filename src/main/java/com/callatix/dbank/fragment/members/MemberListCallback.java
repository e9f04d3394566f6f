/*
 * Receives the member-list reply for MemberF. A failure becomes handler message 404 with the error
 * text. A success hands parsing to MemberListParser, which posts the handler messages.
 */
package com.callatix.dbank.fragment.members;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

class MemberListCallback extends RequestCallBack<String>
{
    final MemberF fragment;

    MemberListCallback(MemberF memberf)
    {
        fragment = memberf;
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
        (new Thread(new MemberListParser(this, responseinfo))).start();
    }
}
