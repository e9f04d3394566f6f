/*
 * Handles a tap in the target chooser by reading the tapped item from the last page in
 * SelectedFiles. A folder whose canCreate is false only shows a toast. Otherwise its fileName
 * becomes MainActivity.destinationId, the list's first visible row is saved on the page, and the
 * folder is opened.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.SelectedFiles;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

	final ChoiceTargetF fragment;

	FolderItemClickListener(ChoiceTargetF choiceTargetF) {
		this.fragment = choiceTargetF;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		FileInfo item = SelectedFiles.selectedFiles.get(SelectedFiles.selectedFiles.size() - 1).items.get(position);
		// Items whose canCreate is false only show a toast.
		if (!item.canCreate) {
			fragment.showToastCanCancel(fragment.getString(R.string.folder_no_permission));
		} else {
			MainActivity.destinationId = item.fileName;
			// This is saved on the page being left, which is still the last page until openFolder
			// runs.
			SelectedFiles.selectedFiles.get(SelectedFiles.selectedFiles.size() - 1).pageIndex = fragment.listView
					.getFirstVisiblePosition();
			fragment.openFolder(item.fileName);
		}
	}
}
