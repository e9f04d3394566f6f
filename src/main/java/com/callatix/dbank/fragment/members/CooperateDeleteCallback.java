/*
 * Reports the result of a collaborator delete. A transport failure goes to the handler as 404 with
 * the error text. A reply with status 200 shows the success toast and posts 4, which reloads the
 * list. Any other status only shows the failure toast.
 */
package com.callatix.dbank.fragment.members;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

class CooperateDeleteCallback extends RequestCallBack<String>
{
    final CheckCooperateF fragment;

    CooperateDeleteCallback(CheckCooperateF checkcooperatef)
    {
        fragment = checkcooperatef;
    }

    @Override
    public void onFailure(HttpException httpexception, String s)
    {
        DebugLog.log("onFailure()", s);
        Message message = Message.obtain();
        message.what = 404;
        // obj is a String built from s, so a null s shows as "null" in the 404 toast.
        message.obj = (new StringBuilder()).append(s).toString();
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(ResponseInfo responseinfo)
    {
        DebugLog.log("onSuccess", (String)responseinfo.result);
        DebugLog.log("responseInfo.statusCode", (new StringBuilder()).append("").append(responseinfo.statusCode).toString());
        // Only the HTTP status decides success. The body is logged but not parsed.
        if (responseinfo.statusCode == 200)
        {
            fragment.showToastCanCancel(fragment.getString(R.string.delete_permission_success));
            fragment.handler.sendEmptyMessage(4);
        } else
        {
            fragment.showToastCanCancel(fragment.getString(R.string.delete_permission_failed));
        }
    }
}
