/*
 * Handles the reply to the verification-code request that ForgetPswF sends.
 */
package com.callatix.dbank.fragment.login;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.utiles.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPswCodeCallback extends RequestCallBack {
	final ForgetPswF owner;

	ForgetPswCodeCallback(ForgetPswF owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// the reply carries no code: the SMS brings it, and the server checks it with the reset request
		DebugLog.log("onSuccess", "reply received");
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			// An error key counts as failure. Setting destroyed stops CountdownRunnable after its
			// current tick, and it then sends message 5 to unlock the phone input and send button.
			if (json.has("error")) {
				owner.showToast(owner.getString(R.string.login_forgetpsw_resendcode_fail));
				owner.destroyed = true;
			} else {
				// The phone number is kept only once the server has accepted the request; the
				// confirm step in ForgetPswF stores it again anyway.
				LoginActivity.phone = owner.phoneInput.getText()
						.toString().trim();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DebugLog.log("onFailure", msg);
		owner.showToast(owner.getString(R.string.login_forgetpsw_resendcode_fail));
		owner.destroyed = true;
	}
}
