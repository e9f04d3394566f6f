/*
 * Handles the login user-info request. A reply that is not JSON, or JSON with an "error" key, is
 * sent to messageHandler as code 500; MainHandlerCallback shows it and returns to LoginActivity.
 * Otherwise the account fields, the ticket and the HTTP client's cookies are copied into static
 * MyApplication fields, code 0 is sent to open the file list, and initialized is set. Network
 * failures also become code 500.
 */
package com.callatix.dbank.act;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends RequestCallBack<String> {

    final MainActivity activity;

    UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        DebugLog.log("onStart()", "conn...");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (isUploading) {
            DebugLog.log("onLoading()", "upload: " + current + "/" + total);
        } else {
            DebugLog.log("onLoading()", "reply: " + current + "/" + total);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 回复中含有ticket，不写入日志
        DebugLog.log("onSuccess()", "reply received");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseInfo.result);
        } catch (JSONException e) {
            e.printStackTrace();
            // not the server's JSON: what answers at this address is not the document server
            Message msg = Message.obtain();
            msg.what = 500;
            // A reply that does not parse leaves jsonObject null, so only this message is sent and
            // the later branches are skipped.
            msg.obj = activity.getString(R.string.noAssociatedHostname);
            activity.messageHandler.sendMessage(msg);
        }
        if (jsonObject != null) {
            if (jsonObject.has("error")) {
                Message msg = Message.obtain();
                msg.what = 500;
                try {
                    msg.obj = jsonObject.getString("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.messageHandler.sendMessage(msg);
            } else {
                // Fields are set in order, so a missing key stops the assignments there. Earlier
                // fields are updated, later ones keep their old values, and the code still goes on
                // to store cookies and send code 0.
                try {
                    MyApplication.quota = jsonObject.getString("quota");
                    MyApplication.usedSize = jsonObject.getString("sizeCurrent");
                    MyApplication.homeFolderId = jsonObject.getString("homeFolder").substring(
                            "workspace://SpacesStore/".length());
                    // ticket
                    MyApplication.ticket = jsonObject.getString("ticket");
                    MyApplication.displayName = jsonObject.getString("name");
                    MyApplication.loginUserName = jsonObject.getString("userName");
                    MyApplication.email = jsonObject.getString("email");
                    MyApplication.isTenantAdmin = jsonObject.getBoolean("isTenantAdmin");
                    MyApplication.isMailBound = jsonObject.getBoolean("isMailBound");
                    MyApplication.isMobileBound = jsonObject.getBoolean("isMobileBound");
                    if (MyApplication.isMailBound) {
                        // sendmail and mobile are read only when the matching bound flag is true,
                        // so unbound accounts keep the previous values.
                        MyApplication.boundMail = jsonObject.getString("sendmail");
                    }
                    if (MyApplication.isMobileBound) {
                        MyApplication.boundMobile = jsonObject.getString("mobile");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 存Cookie
                MyApplication.cookieStore =
                        ((org.apache.http.impl.client.DefaultHttpClient) DbankApi.httpUtils.getHttpClient()).getCookieStore();
                // The cookie store above comes from casting the shared client to
                // DefaultHttpClient. token starts empty and gains "name=value;" per cookie, so
                // cookies A=1 and B=2 give "A=1;B=2;".
                MyApplication.token = new String();
                List<org.apache.http.cookie.Cookie> cookies =
                        MyApplication.cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    // Cookie的值是会话凭据，只记录名称
                    DebugLog.log((cookies.get(i)).getName(), "***");
                    MyApplication.token +=
                            (cookies.get(i)).getName()
                                    + "=" + (cookies.get(i)).getValue() + ";";
                }
                // 发送消息给Handler
                Message msg = Message.obtain();
                msg.what = 0;
                activity.messageHandler.sendMessage(msg);
                // initialized is set only on this path, after code 0 is queued.
                MyApplication.initialized = true;
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure()", msg);
        Message message = Message.obtain();
        message.what = 500;
        // The resolver's "No address associated with hostname" text is swapped for the localized
        // string; any other message is shown as given.
        if (msg.endsWith("No address associated with hostname")) {
            message.obj = activity.getString(R.string.noAssociatedHostname);
        } else {
            message.obj = msg;
        }
        activity.messageHandler.sendMessage(message);
    }
    
}
