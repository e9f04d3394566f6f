package com.callatix.dbank.fragment.base;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

class DownloadDialogShowListener implements DialogInterface.OnShowListener {
	final BaseFileFragment fragment;

	DownloadDialogShowListener(BaseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Stores the dialog that showDownloadDialog already keeps, once it is actually shown.
		fragment.downloadDialog = (MaterialDialog) dialog;
	}
}
