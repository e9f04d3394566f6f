package com.callatix.dbank.fragment.base;

import android.content.DialogInterface;

import com.afollestad.materialdialogs.h;

class DownloadDialogShowListener implements DialogInterface.OnShowListener {
	final BaseFileFragment fragment;

	DownloadDialogShowListener(BaseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// downloadDialog is only filled here, once the dialog is actually shown.
		fragment.downloadDialog = (h) dialog;
	}
}
