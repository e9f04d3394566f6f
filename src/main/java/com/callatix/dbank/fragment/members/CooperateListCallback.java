package com.callatix.dbank.fragment.members;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

class CooperateListCallback extends RequestCallBack<String>
{
    final AddCooperateF fragment;

    CooperateListCallback(AddCooperateF addcooperatef)
    {
        fragment = addcooperatef;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
        // The failure text travels in obj and is shown by handler case 404.
        DebugLog.log("onFailure()", s);
        Message message = Message.obtain();
        message.what = 404;
        message.obj = (new StringBuilder()).append(s).toString();
        fragment.handler.sendMessage(message);
    }

    /**
     * Parsing runs on a new thread. Results reach the fragment only through handler messages.
     */
    @Override
    public void onSuccess(ResponseInfo responseinfo)
    {
        (new Thread(new CooperateListParser(this, responseinfo))).start();
    }
}
