package com.callatix.dbank.fragment.base;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.o;
import com.callatix.dbank.act.MainActivity;

class CancelDownloadDialogCallback extends o {
	final BaseFileFragment fragment;

	CancelDownloadDialogCallback(BaseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b(h dialog) {
		super.b(dialog);
		fragment.downloadDialog.cancel();
		// Null when no download is running, because the download callbacks clear it when they
		// finish.
		if (MainActivity.downloadHandler != null) {
			MainActivity.downloadHandler.cancel();
		}
		fragment.dismissDownloadDialog();
	}
}
