/*
 * Parses the folder-list reply off the UI thread and keeps only directories whose fileName matches
 * no entry in MainActivity.selectedItems. The result goes out as one FileListPage, so no selected
 * item is offered as a target.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Message;

import com.lidroid.xutils.http.ResponseInfo;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.FileListPage;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

import java.util.ArrayList;

class ChoiceListParseRunnable implements Runnable {

	final ChoiceListLoadCallback parent;
	final ResponseInfo<String> response;

	ChoiceListParseRunnable(
			ChoiceListLoadCallback choiceListLoadCallback,
			ResponseInfo<String> responseInfo) {
		this.parent = choiceListLoadCallback;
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
			if (allFiles.get(i).isDirectory) {
				boolean bContain = false;
				// Each directory is checked against every selected item. With 20 folders and 3
				// selected items that is up to 60 equals calls; a match ends the inner loop early.
				for (int j = 0; j < MainActivity.selectedItems.size(); j++) {
					if (MainActivity.selectedItems.get(j).fileName
							.equals(allFiles.get(i).fileName)) {
						bContain = true;
						break;
					}
				}
				// Directories keep their parsed order, and plain files are dropped before this
				// check.
				if (!bContain) {
					page.items.add(allFiles.get(i));
				}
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
