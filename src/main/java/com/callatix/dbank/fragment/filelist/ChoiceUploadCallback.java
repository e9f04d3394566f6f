/*
 * Reports the end of an upload request to the fragment's messageHandler. Success logs the reply
 * and sends message 200 with no payload. Failure logs the text and sends message -1 carrying it.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

class ChoiceUploadCallback extends RequestCallBack<String> {

	final ChoiceTargetF fragment;

	ChoiceUploadCallback(ChoiceTargetF choiceTargetF) {
		this.fragment = choiceTargetF;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		DebugLog.log("onSuccess()", "reply: " + responseInfo.result);
		Message msg = Message.obtain();
		msg.what = 200;
		fragment.messageHandler.sendMessage(msg);
	}

	@Override
	public void onFailure(HttpException error, String text) {
		DebugLog.log("onFailure()", "reply: " + text);
		Message msg = Message.obtain();
		msg.what = -1;
		// Concatenation turns a null text into "null", so obj is always a String.
		msg.obj = "" + text;
		fragment.messageHandler.sendMessage(msg);
	}
}
