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
     * Parsing runs here on the main thread, which also reads and changes the lists it fills. The
     * fragment shows the result when the handler messages arrive.
     */
    @Override
    public void onSuccess(ResponseInfo responseinfo)
    {
        new CooperateListParser(this, responseinfo).run();
    }
}
