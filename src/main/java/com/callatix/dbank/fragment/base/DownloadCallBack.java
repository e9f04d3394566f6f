/*
 * Receives the progress and result of the preview download that downCache starts, drives the
 * fragment's progress dialog, and clears the shared MainActivity download state when the download
 * ends.
 */
package com.callatix.dbank.fragment.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;

class DownloadCallBack extends RequestCallBack<File> {
	final BaseFileFragment fragment;

	DownloadCallBack(BaseFileFragment fragment) {
		this.fragment = fragment;
	}

	public void onSuccess(ResponseInfo<File> responseInfo) {
		DebugLog.log("onSuccess()", responseInfo.result.getPath());
		fragment.downloadDialog.cancel();
		// The downloaded file becomes the current item's cache path, which openCachedFile reads to
		// pick a reader.
		MainActivity.currentItem.cachePath = responseInfo.result.getPath();
		MainActivity.downloadHandler = null;
		MainActivity.previewPath = "";
		fragment.openCachedFile();
		fragment.dismissDownloadDialog();
	}

	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		// Percent done: 512 of 2048 bytes gives 25. Multiplying before dividing keeps the
		// fraction, while dividing first would give 0.
		int progress = (int) (current * 100 / total);
		DebugLog.log("onLoading()", progress + "");
		fragment.downloadDialog.setProgress(progress);
	}

	public void onFailure(HttpException error, String msg) {
		DebugLog.log("onFailure()", msg + "");
		fragment.downloadDialog.cancel();
		fragment.dismissDownloadDialog();
		fragment.openCachedFile();
		MainActivity.downloadHandler = null;
		// The partial file at previewPath is removed, so a later downCache does not find it and
		// open it as a cached copy.
		File f = new File(MainActivity.previewPath);
		if (f.exists()) {
			f.delete();
		}
		MainActivity.previewPath = "";
	}

	public void onCancelled() {
		super.onCancelled();
		DebugLog.log("onCancelled()", "");
		MainActivity.downloadHandler = null;
		File f = new File(MainActivity.previewPath);
		if (f.exists()) {
			f.delete();
		}
		MainActivity.previewPath = "";
	}
}
