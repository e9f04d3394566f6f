/*
 * Captures the item and its extension when the prompt is built, so the positive answer acts on
 * that item.
 */
package com.callatix.dbank.fragment.base;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.fragment.readfile.ReadHtmlF;
import com.callatix.dbank.fragment.readfile.ReadOtherF;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.CommonUtils;

/**
 * Runs after the large-file prompt without Wi-Fi in openFileNet, and repeats its dispatch by
 * extension.
 */
class OpenFileDialogCallback extends MaterialDialog.ButtonCallback {
	final BaseFileFragment fragment;
	final String extension;
	final FileInfo item;

	OpenFileDialogCallback(BaseFileFragment fragment, String extension, FileInfo item) {
		this.fragment = fragment;
		this.extension = extension;
		this.item = item;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		// Images and documents download without the video flag and video downloads with it;
		// spreadsheets and all other types open a reader fragment with no download.
		if (CommonUtils.isImageFile(extension)) {
			fragment.downCache(item, false);
		} else if (CommonUtils.isDocumentFile(extension)) {
			fragment.downCache(item, false);
		} else if (CommonUtils.isSpreadsheetFile(extension)) {
			fragment.replaceFragment(new 	ReadHtmlF(), true);
		} else if (CommonUtils.isVideoFile(extension)) {
			fragment.downCache(item, true);
		} else {
			fragment.replaceFragment(new ReadOtherF(),
					true);
		}
	}
}
