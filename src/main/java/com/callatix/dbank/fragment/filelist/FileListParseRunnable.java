/*
 * Parses the folder-list reply off the UI thread and keeps every directory in the parsed order. It
 * sends the directories as a single FileListPage. Unlike ChoiceListParseRunnable, nothing is
 * filtered against MainActivity.selectedItems.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Message;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.FileListPage;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

import java.util.ArrayList;

class FileListParseRunnable implements Runnable {

	final FileListLoadCallback parent;
	final ResponseInfo<String> response;

	FileListParseRunnable(FileListLoadCallback fileListLoadCallback,
			ResponseInfo<String> responseInfo) {
		this.parent = fileListLoadCallback;
		this.response = responseInfo;
	}

	@Override
	public void run() {
		DebugLog.log("onSuccess()", "reply: " + response.result);
		// The empty list is replaced at once by the parser's result.
		ArrayList<FileInfo> allFiles = new ArrayList<FileInfo>();
		allFiles = JsonUtils.parseFileList(response.result);
		FileListPage page = new FileListPage();
		for (int i = 0; i < allFiles.size(); i++) {
			// Plain files are dropped, so an empty reply or a reply with only files still sends an
			// empty page.
			if (allFiles.get(i).isDirectory) {
				page.items.add(allFiles.get(i));
			}
		}
		// The page goes with message 1: the handler adds it to SelectedFiles on the UI thread,
		// where the list reads it.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = page;
		parent.fragment.messageHandler.sendMessage(msg);
	}

}
