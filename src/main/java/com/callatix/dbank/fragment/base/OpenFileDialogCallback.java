package com.callatix.dbank.fragment.base;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.fragment.readfile.ReadHtmlF;
import com.callatix.dbank.fragment.readfile.ReadOtherF;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.CommonUtils;

/**
 * Runs after the large-file prompt without Wi-Fi in openFileNet, and repeats its dispatch by
 * extension. Despite its name, path holds the extension, not a file path.
 */
class OpenFileDialogCallback extends MaterialDialog.ButtonCallback {
	final BaseFileFragment fragment;
	final String path;
	final FileInfo item;

	OpenFileDialogCallback(BaseFileFragment fragment, String path, FileInfo item) {
		this.fragment = fragment;
		this.path = path;
		this.item = item;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		if (CommonUtils.isImageFile(path)) {
			fragment.downCache(item, false);
		} else if (CommonUtils.isDocumentFile(path)) {
			fragment.downCache(item, false);
		} else if (CommonUtils.isSpreadsheetFile(path)) {
			fragment.replaceFragment(new 	ReadHtmlF(), true);
		} else if (CommonUtils.isVideoFile(path)) {
			fragment.downCache(item, true);
		} else {
			fragment.replaceFragment(new ReadOtherF(),
					true);
		}
	}
}
