/*
 * Handles the server's reply to the password change: on success it returns to the login screen,
 * otherwise it shows a message.
 */
package com.callatix.dbank.fragment.login;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePswRequestCallback extends RequestCallBack {
	final ChangePswF owner;

	ChangePswRequestCallback(ChangePswF owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		DebugLog.log("onSuccess", (String) responseInfo.result);
		JSONObject json;
		try {
			json = new JSONObject((String) responseInfo.result);
			// isCheckCode true means the change went through; otherwise the server's msg text is
			// shown. A body that is not JSON, or that lacks either key, only prints the stack
			// trace, so the user sees no toast.
			if (json.getBoolean("isCheckCode")) {
				owner.showToast(owner
						.getString(R.string.login_changepsw_sucess));
				owner.replaceFragment(new LoginF(), false);
			} else {
				owner.showToast(json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DebugLog.log("onFailure", msg);
		owner.showToast(owner.getString(R.string.login_changepsw_fail));
	}
}
