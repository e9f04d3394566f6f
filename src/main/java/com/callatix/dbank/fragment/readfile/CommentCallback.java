/*
 * Handles the server's reply after a comment is posted from CommentF. A reply without an "error"
 * key counts as success; a reply with that key, or a failed request, shows the comment_failed
 * toast. In every case the progress dialog closes first.
 */
package com.callatix.dbank.fragment.readfile;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

class CommentCallback extends RequestCallBack<String> {
	final CommentF fragment;

	CommentCallback(CommentF f) {
		super();
		fragment = f;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		DebugLog.log("onSuccess", responseInfo.result);
		// The dialog is dismissed before parsing, so it also closes when the body is not valid
		// JSON.
		fragment.dismissPdDialog();
		try {
			JSONObject responseJson = new JSONObject(responseInfo.result);
			// Only the presence of the key matters, so even {"error":""} is treated as a failure.
			if (responseJson.has("error")) {
				DebugLog.log("JSONObject", responseJson.getString("error"));
				fragment.showToastCanCancel(fragment.getString(R.string.comment_failed));
			} else {
				fragment.showToastCanCancel(fragment.getString(R.string.comment_succeed));
				// On success the input is cleared, the keyboard hidden, and loadComments called.
				fragment.commentInput.setText("");
				fragment.hideinsoft();
				fragment.loadComments();
			}
		} catch (JSONException e) {
			// A body that is not JSON only prints the trace: no toast is shown and the typed text
			// stays in the input.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DebugLog.log("onFailure", msg);
		fragment.dismissPdDialog();
		fragment.showToastCanCancel(fragment.getString(R.string.comment_failed));
	}

}
