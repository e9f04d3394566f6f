/*
 * Reacts to the local "history-delete" broadcast. When the "page" extra is 0, it posts message 9
 * to UpLoadFragment's handler. Other pages, and a missing extra (read as -1), are ignored.
 */
package com.callatix.dbank.fragment.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callatix.dbank.utiles.DebugLog;

/**
 * 上传记录删除的广播接收器
* */

public class UploadStatusReceiver extends BroadcastReceiver{

	final UpLoadFragment fragment;
	
	public UploadStatusReceiver(UpLoadFragment f) {
		fragment=f;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("history-delete"))
		{
			int page = intent.getIntExtra("page", -1);
			// 上传任务删除
			 if (page == 0)
			{
				// Posted rather than handled here, so the work runs in UploadMessageHandler on the
				// handler's looper.
				fragment.handler.sendEmptyMessage(9);
				DebugLog.log("history-delete", "history-delete " + intent.getIntExtra("page", -1));
			}
		}
	}

}
