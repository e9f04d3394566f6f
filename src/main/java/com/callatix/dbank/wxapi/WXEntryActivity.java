/*
 * Activity that receives the results of WeChat share requests: onCreate hands its launching intent
 * to the shared API object, which calls back onReq or onResp, and onResp turns the error code into
 * a toast and closes the activity.
 */
package com.callatix.dbank.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.callatix.dbank.MyApplication;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MyApplication.wxApi must be non-null when this activity is created, since handleIntent
		// dispatches the result back to this handler.
		MyApplication.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		// Success, user cancel and auth denial each get their own message; any other code falls to
		// the generic one.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result ="发送取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result ="发送被拒绝";
			break;
		default:
			result ="发送未知";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The activity closes right after the toast is shown, so it never stays on screen.
		finish();
	}
}
