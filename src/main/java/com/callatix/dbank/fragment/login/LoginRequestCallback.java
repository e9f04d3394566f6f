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
		JSONObject jo = null;
		try {
			jo = new JSONObject((String) responseInfo.result);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// not the server's JSON: what answers at this address is not the document server
			Message fail = Message.obtain();
			fail.what = 500;
			fail.obj = owner.getString(R.string.upload_network_error);
			owner.handler.sendMessage(fail);
			return;
		}
		Message msg;
		if (jo.has("error")) {
			msg = Message.obtain();
			msg.what = 500;
			try {
				msg.obj = jo.getString("error") + "";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			owner.handler.sendMessage(msg);
		} else {
			// 处理登录成功的服务器回应数据
			try {
				MyApplication.quota = jo.getString("quota");
				MyApplication.usedSize = jo.getString("sizeCurrent");
				MyApplication.homeFolderId = jo.getString("homeFolder").substring(
						"workspace://SpacesStore/".length());
				MyApplication.ticket = jo.getString("ticket");
				MyApplication.displayName = jo.getString("name");
				MyApplication.isTenantAdmin = jo.getBoolean("isTenantAdmin");
				MyApplication.loginUserName = jo.getString("userName");// 当前登录用户的id
				MyApplication.email = jo.getString("email");
				MyApplication.isMailBound = jo.getBoolean("isMailBound");// 是否绑定了邮箱
				MyApplication.isMobileBound = jo.getBoolean("isMobileBound");
				if (MyApplication.isMailBound) {
					MyApplication.boundMail = jo.getString("sendmail");
				}
				if (MyApplication.isMobileBound) {
					MyApplication.boundMobile = jo.getString("mobile");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			MyApplication.cookieStore = ((org.apache.http.impl.client.DefaultHttpClient) DbankApi.httpUtils
					.getHttpClient()).getCookieStore();
			MyApplication.token = new String();
			MainActivity.deleteItems.clear();
			List<org.apache.http.cookie.Cookie> lc = MyApplication.cookieStore.getCookies();
			for (int i = 0; i < lc.size(); i++) {
				if (lc.get(i).getName().equals("ucap_dm")) {
					MyApplication.token = MyApplication.token
							+ "ucap_dm="
							+ lc.get(i).getValue() + ";";
				} else if (lc.get(i).getName().equals("connect.sid")) {
					MyApplication.token = MyApplication.token
							+ "connect.sid="
							+ lc.get(i).getValue() + ";";
				}
			}
			msg = Message.obtain();
			msg.what = 200;
			owner.handler.sendMessage(msg);

			try {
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
			Editor mEditor = owner.configPrefs.edit();
			mEditor.putBoolean("isLogin", false);
			mEditor.putString("userName", MyApplication.loginUserName);
			mEditor.commit();

			// 记住邮箱及密码
			Editor mEditor2 = owner.loginPrefs.edit();
			mEditor2.putString("user", owner.email);
			try {
				mEditor2.putString("psw", AesUtil.encrypt(
						owner.getString(2131034220),
						owner.password));
				mEditor2.commit();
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
		Message msgi = Message.obtain();
		msgi.what = 500;
		if (msg.endsWith("No address associated with hostname"))
			msgi.obj = owner.getString(R.string.upload_network_error);
		else
			msgi.obj = msg + "";
		owner.handler.sendMessage(msgi);

	}
}
