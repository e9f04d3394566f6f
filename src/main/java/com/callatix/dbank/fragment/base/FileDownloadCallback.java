package com.callatix.dbank.fragment.base;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;

/**
 * Relays a finished download to the handler given at construction. On success and on failure
 * alike, it removes this task's entry from MainActivity.thumbnailHandlers, keyed by its file name.
 */
class FileDownloadCallback extends RequestCallBack {

	final BaseFileFragment fragment;
	final int position;
	final Handler handler;

	final FileInfo task;

	FileDownloadCallback(BaseFileFragment fragment, int position, Handler handler, FileInfo task) {
		this.fragment = fragment;
		this.position = position;
		this.handler = handler;
		this.task = task;
	}

	@Override
	public void onSuccess(ResponseInfo replyInfo) {
		DebugLog.log("onSuccess()", "reply: " + ((File) replyInfo.result).toString());
		Message msg = Message.obtain();
		// The receiver gets the saved file's path in obj and the list position in arg1.
		msg.what = 8;
		msg.obj = ((File) replyInfo.result).getPath();
		msg.arg1 = position;
		// With no handler the message is simply dropped, but the thumbnailHandlers entry below is
		// still removed.
		if (handler != null) {
			handler.sendMessage(msg);
		}
		MainActivity.thumbnailHandlers.remove(task.fileName);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DebugLog.log("onFailure()", "reply: " + msg);
		MainActivity.thumbnailHandlers.remove(task.fileName);
	}

}
