/*
 * xUtils callback for a folder-creation request that never touches views. Both outcomes leave
 * through LocalBroadcastManager, so any screen registered for "create" can react.
 */
package com.callatix.dbank.fragment.base;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;

/**
 * Reports the outcome as one local "create" broadcast whose boolean "success" extra says whether
 * the request succeeded.
 */
class CreateFolderCallback extends RequestCallBack {

	/**
	 * Held only for its activity; if the reply arrives after the fragment has detached,
	 * getActivity() is null.
	 */
	final BaseFileFragment fragment;

	CreateFolderCallback(BaseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo replyInfo) {
		// The result is cast to String here, so a result of any other type throws
		// ClassCastException before anything is broadcast.
		DebugLog.log("onSuccess...", "downloaded:" + (String) replyInfo.result);
		Intent intent = new Intent();
		intent.setAction("create");
		intent.putExtra("success", true);
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DebugLog.log("onFailure...", msg);
		// Failure uses the same action as success, so a receiver needs only the boolean to tell
		// them apart. msg is logged and not broadcast.
		Intent intent = new Intent();
		intent.setAction("create");
		intent.putExtra("success", false);
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
	}
}
