/*
 * Parses the polled message-count reply and stores the count in MainActivity.messageCount. It then
 * posts ShowBadgeRunnable or HideBadgeRunnable to messageHandler, so the badge is changed through
 * that handler rather than on the request's thread.
 */
package com.callatix.dbank.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCountCallback extends RequestCallBack<String> {

    final PollRunnable runnable;

    MessageCountCallback(PollRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        DebugLog.log("onSuccess", responseInfo.result);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            // A reply without messageCount leaves the stored count and the badge unchanged. A
            // count of 3 shows the badge, while 0 or a negative count hides it.
            if (jsonObject.has("messageCount")) {
                MainActivity.messageCount = jsonObject.getInt("messageCount");
                if (MainActivity.messageCount > 0) {
                    runnable.handlerCallback.activity.messageHandler
                            .post(new ShowBadgeRunnable(this));
                } else {
                    runnable.handlerCallback.activity.messageHandler
                            .post(new HideBadgeRunnable(this));
                }
            }
        } catch (JSONException e) {
            // A reply that does not parse is only logged, so the badge keeps its last state.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure", msg);
    }
}
