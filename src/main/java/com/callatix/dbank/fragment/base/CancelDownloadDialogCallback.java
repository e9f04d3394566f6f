/*
 * Handles the download dialog's positive button by closing the dialog and cancelling the running
 * preview download held in MainActivity.downloadHandler.
 */
package com.callatix.dbank.fragment.base;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.act.MainActivity;

class CancelDownloadDialogCallback extends MaterialDialog.ButtonCallback {
	final BaseFileFragment fragment;

	CancelDownloadDialogCallback(BaseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		fragment.downloadDialog.cancel();
		// DownloadCallBack sets this to null on success, failure or cancel.
		if (MainActivity.downloadHandler != null) {
			MainActivity.downloadHandler.cancel();
		}
		fragment.dismissDownloadDialog();
	}
}
