/*
 * Handles the folder-list reply for the target chooser. On success it shows a toast and parses the
 * reply on a new thread through ChoiceListParseRunnable. On failure it shows a toast and sends
 * message 404 with the error text to the fragment's messageHandler.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;

class ChoiceListLoadCallback extends RequestCallBack<String> {

	final ChoiceTargetF fragment;

	ChoiceListLoadCallback(ChoiceTargetF choiceTargetF) {
		this.fragment = choiceTargetF;
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		fragment.showToastCanCancel(fragment.getString(R.string.refresh_succeeded));
		new Thread(new ChoiceListParseRunnable(this, responseInfo)).start();
	}

	@Override
	public void onFailure(HttpException error, String text) {
		fragment.showToastCanCancel(fragment.getString(R.string.refresh_failed));
		Message msg = Message.obtain();
		msg.what = 404;
		// Concatenation turns a null text into the string "null", so the handler never gets a null
		// obj.
		msg.obj = "" + text;
		fragment.messageHandler.sendMessage(msg);
	}

}
