/*
 * Forwards "history-delete" broadcasts for the download page to DownLoadFragment as handler
 * message 9. The fragment then acts on its handler's thread instead of inside onReceive.
 * Broadcasts with any other action are ignored.
 */
package com.callatix.dbank.fragment.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载记录删除的广播接收器
 * */
public class DownloadStatusReceiver extends BroadcastReceiver{

	final DownLoadFragment fragment;
	
	public DownloadStatusReceiver(DownLoadFragment f) {
		fragment=f;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("history-delete"))
		{
			// Page 1 is the download tab in TransportF; deletions from any other page, or with no
			// page extra (-1), are ignored here.
			int page = intent.getIntExtra("page", -1);
			// 下载任务删除
			 if (page == 1)
			{
				fragment.handler.sendEmptyMessage(9);
			}
		}
	}

}
