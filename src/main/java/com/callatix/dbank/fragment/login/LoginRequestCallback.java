/*
 * Handles the login request's reply. Every failure, whether transport error, non-JSON body or
 * error key, becomes a 500 message carrying the text to show. A success first copies account
 * fields into MyApplication, keeps the client's cookie store and builds the token from two
 * cookies. It then posts 200 and clears the local database if a different user has logged in.
 * Finally it saves the user name and the encrypted password for the next start.
 */
package com.callatix.dbank.fragment.login;

import android.content.SharedPreferences.Editor;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.AesUtil;
import com.callatix.dbank.bean.DatabaseHelper;
import com.callatix.dbank.utiles.DebugLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestCallback extends RequestCallBack {
	final LoginF owner;

	LoginRequestCallback(LoginF owner) {
		this.owner = owner;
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
	public void onSuccess(ResponseInfo responseInfo) {
		// the reply carries the session ticket, so its body is not logged
		DebugLog.log("onSuccess()", "reply received");
		JSONObject json = null;
		try {
			json = new JSONObject((String) responseInfo.result);
		} catch (JSONException e) {
			e.printStackTrace();
			// not the server's JSON: what answers at this address is not the document server
			Message fail = Message.obtain();
			fail.what = 500;
			fail.obj = owner.getString(R.string.upload_network_error);
			owner.handler.sendMessage(fail);
			return;
		}
		Message msg;
		if (json.has("error")) {
			msg = Message.obtain();
			msg.what = 500;
			try {
				// The server's error text becomes the toast; if reading it throws, msg.obj stays
				// unset.
				msg.obj = json.getString("error") + "";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			owner.handler.sendMessage(msg);
		} else {
			// 处理登录成功的服务器回应数据
			try {
				// Fields are read in this order. A missing one throws and skips the rest, but the
				// login still continues below.
				MyApplication.quota = json.getString("quota");
				MyApplication.usedSize = json.getString("sizeCurrent");
				MyApplication.homeFolderId = json.getString("homeFolder").substring(
						"workspace://SpacesStore/".length());
				MyApplication.ticket = json.getString("ticket");
				MyApplication.displayName = json.getString("name");
				MyApplication.isTenantAdmin = json.getBoolean("isTenantAdmin");
				MyApplication.loginUserName = json.getString("userName");// 当前登录用户的id
				MyApplication.email = json.getString("email");
				MyApplication.isMailBound = json.getBoolean("isMailBound");// 是否绑定了邮箱
				MyApplication.isMobileBound = json.getBoolean("isMobileBound");
				if (MyApplication.isMailBound) {
					MyApplication.boundMail = json.getString("sendmail");
				}
				if (MyApplication.isMobileBound) {
					MyApplication.boundMobile = json.getString("mobile");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Keeping the client's cookie store lets LoginF hand it to the next login through
			// configCookieStore.
			MyApplication.cookieStore = ((org.apache.http.impl.client.DefaultHttpClient) DbankApi.httpUtils
					.getHttpClient()).getCookieStore();
			MyApplication.token = new String();
			MainActivity.messages.clear();
			List<org.apache.http.cookie.Cookie> cookies = MyApplication.cookieStore.getCookies();
			// Only the ucap_dm and connect.sid cookies go into the token, in the store's order,
			// e.g. "ucap_dm=a;connect.sid=b;".
			for (int i = 0; i < cookies.size(); i++) {
				if (cookies.get(i).getName().equals("ucap_dm")) {
					MyApplication.token = MyApplication.token
							+ "ucap_dm="
							+ cookies.get(i).getValue() + ";";
				} else if (cookies.get(i).getName().equals("connect.sid")) {
					MyApplication.token = MyApplication.token
							+ "connect.sid="
							+ cookies.get(i).getValue() + ";";
				}
			}
			msg = Message.obtain();
			msg.what = 200;
			// sendMessage only queues the 200, so the steps below still run within this call.
			owner.handler.sendMessage(msg);

			try {
				// A user name different from the one stored by the last login clears all local
				// tables, so one account's cached data is not kept for another.
				if (!owner.configPrefs.getString("userName", "").equals(
						MyApplication.loginUserName)) {
					DatabaseHelper databaseHelper = DatabaseHelper
							.getInstance(owner.getActivity());
					databaseHelper.clearAllTables();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 记录当前登录用户的id
			Editor configEditor = owner.configPrefs.edit();
			configEditor.putBoolean("isLogin", false);
			configEditor.putString("userName", MyApplication.loginUserName);
			configEditor.commit();

			// 记住邮箱及密码
			Editor loginEditor = owner.loginPrefs.edit();
			// Saved so LoginF can prefill the inputs next time; the password is stored encrypted
			// through AesUtil with the key resource.
			loginEditor.putString("user", owner.email);
			try {
				loginEditor.putString("psw", AesUtil.encrypt(
						owner.getString(R.string.aes_key),
						owner.password));
				loginEditor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyApplication.initialized = true;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DebugLog.log("onFailure()", msg);
		DebugLog.log("getExceptionCode()", error.getExceptionCode() + "");
		Message message = Message.obtain();
		message.what = 500;
		// A DNS failure, whose message ends in this text, is shown as the generic network error;
		// other messages are shown as they are.
		if (msg.endsWith("No address associated with hostname"))
			message.obj = owner.getString(R.string.upload_network_error);
		else
			message.obj = msg + "";
		owner.handler.sendMessage(message);

	}
}
