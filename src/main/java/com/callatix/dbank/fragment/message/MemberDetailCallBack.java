/*
 * Receives the reply to a tenant-user request that MsgFragment made for one message's author, and
 * opens that member's detail screen. Success and failure both end by posting to the fragment's
 * handler: 3 closes the progress dialog, and 404 carries the error text.
 */
package com.callatix.dbank.fragment.message;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.members.MemberDetaileF;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

class MemberDetailCallBack extends RequestCallBack {
    final MsgFragment fragment;
    final int position;

    MemberDetailCallBack(MsgFragment msgFragment, int position) {
        super();
        fragment = msgFragment;
        this.position = position;
    }

    /**
     * The parsed user goes into MainActivity.currentMember before MemberDetaileF is shown; message 3
     * closes the progress dialog.
     */
    public void onSuccess(ResponseInfo responseinfo) {
        DebugLog.log("onSuccess()", "reply: " + responseinfo.result);
        MainActivity.currentMember = JsonUtils.parseUserInfo((String) responseinfo.result);
        DebugLog.log("n", position + "");
        Message message = Message.obtain();
        message.what = 3;
        fragment.handler.sendMessage(message);
        fragment.replaceFragment(new MemberDetaileF(), true);
    }

    public void onFailure(HttpException httpexception, String s) {
        DebugLog.log("onFailure()", s);
        // The error text is toasted here and again by the handler's 404 case, which also stops the
        // refresh animation and closes the dialog.
        fragment.showToastCanCancel(s);
        Message message = Message.obtain();
        message.what = 404;
        message.obj = s + "";
        fragment.handler.sendMessage(message);
    }
}
