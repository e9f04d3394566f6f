/*
 * Maps message codes from FileChildFragment's handler to updates on that fragment. Code 0 toasts
 * the refresh result, 1 ends a load and clears the selection, 2 and 8 request and apply a row
 * thumbnail, and 3 updates the select-all label. Codes 6 and 7 reload, and 404 shows an error.
 * Returning false lets the Handler's own handleMessage run as well.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;

class FileChildHandler implements Handler.Callback {

	final FileChildFragment fragment;

	FileChildHandler(FileChildFragment fileChildFragment) {
		this.fragment = fileChildFragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// An empty list gets the "refresh empty" toast instead of the success one.
			if(fragment.items.size() > 0){
				fragment.showToastCanCancel(fragment.getString(R.string.refresh_succeeded));
			}
			else{
				fragment.showToastCanCancel(fragment.getString(R.string.refresh_empty));
			}
			break;
		case 1:
			fragment.dismissPdDialog();
			fragment.swipeRefresh.setRefreshing(false);
			// The selection is cleared before sendToMain(-1) and refreshSelection run, so both see
			// an empty selection.
			MainActivity.selectedItems.clear();
			fragment.sendToMain(-1);
			fragment.editMode = false;
			fragment.refreshSelection();
			break;
		case 2:
			// arg1 is a row index. The request is skipped when that row no longer exists, for
			// example after a reload shrank the list.
			if (fragment.adapter != null && fragment.items != null && fragment.items.size() > msg.arg1 && fragment.items.size() > msg.arg1
					) {
				fragment.downthumbnail(fragment.items.get(msg.arg1), msg.arg1, fragment.handler);
			}
			break;
		case 3:
			// arg1 -1 sets "select all" only while fewer items are selected than listed. arg1 1
			// sets "deselect all" only when the counts match, for example 5 items with 5 selected.
			if(msg.arg1 == -1){
				if(fragment.items.size() > MainActivity.selectedItems.size()){
					fragment.btnSelect.setText(fragment.getString(R.string.select_all));
				}
			}
			else if(msg.arg1 == 1){
				if(fragment.items.size() == MainActivity.selectedItems.size()){
					fragment.btnSelect.setText(fragment.getString(R.string.deselect_all));
				}
			}
			break;
		case 6:
			// Cases 6 and 7 both reload the list; case 6 also closes the progress dialog
			// first.
			fragment.dismissPdDialog();
			fragment.loadFiles();
			break;
		case 7:
			fragment.loadFiles();
			break;
		case 8:
			if (fragment.adapter != null && fragment.items != null && fragment.items.size() > msg.arg1
					) {
				// msg.obj must be a String path. It is stored on the row at arg1, and then the
				// list is redrawn.
				fragment.items.get(msg.arg1).thumbnailPath = (String) msg.obj;
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case 404:
			fragment.showToastCanCancel(msg.obj + "");
			fragment.dismissPdDialog();
			fragment.swipeRefresh.setRefreshing(false);
			break;
		default:
			break;
		}
		return false;
	}

}
