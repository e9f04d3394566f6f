/*
 * Parses the member reply into fragment.members on the thread it runs on, then posts 1 and 0 to
 * the fragment's handler.
 */
package com.callatix.dbank.fragment.members;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

class MemberListParser
    implements Runnable
{
    final MemberListCallback callback;

    final ResponseInfo response;

    MemberListParser(MemberListCallback memberlistcallback, ResponseInfo responseinfo)
    {
        callback = memberlistcallback;
        response = responseinfo;
    }

    @Override
    public void run()
    {
        DebugLog.log("onSuccess()", (new StringBuilder()).append("reply: ").append((String)response.result).toString());
        // members is replaced, not cleared. MemberHandler's case 1 hands the new list to the
        // adapter.
        callback.fragment.members = JsonUtils.parseUserList((String)response.result);
        // 1 is sent before 0, so the list is shown first. 0 then shows the timeout text if the
        // fragment is still attached.
        callback.fragment.handler.sendEmptyMessage(1);
        callback.fragment.handler.sendEmptyMessage(0);
    }
}
