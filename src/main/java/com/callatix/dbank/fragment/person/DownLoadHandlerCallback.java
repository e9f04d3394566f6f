package com.callatix.dbank.fragment.person;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.http.HttpHandler;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;
import java.sql.SQLException;

/**
 * Message 100 reloads the list; message 9 deletes every in-progress download. Every message
 * returns false.
 */
class DownLoadHandlerCallback implements Handler.Callback {
	final DownLoadFragment fragment;

	DownLoadHandlerCallback(DownLoadFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
				case 100:
					DebugLog.log("isdown", "true");
					fragment.reloadList();
					break;
				// The loop reads groups.get(1) on each pass, so reloadList must not run inside
				// it, because it replaces groups.
				case 9:
					// 删除下载中的任务：数据库记录、正在进行的请求和本地文件
					for (int i = 0; i < fragment.groups.get(1).size(); i++) {
						try {
							fragment.dao.delete(fragment.groups.get(1).get(i));
							fragment.adapter.notifyDataSetChanged();
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// localPath is the whole file path, as MainActivity stores it; the same
						// string is the key into MainActivity.downloadHandlers.
						File file = new File(fragment.groups.get(1).get(i).localPath);
						DebugLog.log("file", file.getPath());
						// A running request is cancelled before its file is deleted.
						HttpHandler handler = MainActivity.downloadHandlers.get(file.getPath());
						if (handler != null) {
							handler.cancel();
						}
						CommonUtils.deleteFileIfExists(file);
					}
					fragment.groups.get(1).clear();
					// Reloads from the database after the deletions, replacing the cleared group.
					fragment.reloadList();
					break;
				default:
					break;
		}
		return false;
	}
}
