/*
 * Takes the text entered in the new-folder dialog, stores the trimmed name on the popup's fragment
 * and broadcasts it as "newFolder", or shows a toast when the name is blank.
 */
package com.callatix.dbank.fragment.base;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.callatix.dbank.R;

class NewFolderInputCallback implements com.afollestad.materialdialogs.MaterialDialog.InputCallback {

	final CreateMenuPopup popup;

	NewFolderInputCallback(CreateMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onInput(com.afollestad.materialdialogs.MaterialDialog dialog, CharSequence input) {
		// The fragment's tempName is overwritten on every input, even an empty one, e.g. "  docs "
		// becomes "docs" and "   " becomes "".
		popup.fragment.tempName = input.toString().trim();
		if (popup.fragment.tempName != null && !"".equals(popup.fragment.tempName)) {
			// The name goes out under the extra key "folderName"; this callback creates no folder
			// itself.
			LocalBroadcastManager.getInstance(popup.fragment.getActivity()).sendBroadcast(new Intent().setAction("newFolder").putExtra("folderName", popup.fragment.tempName));
		} else {
			popup.fragment.showToastCanCancel(popup.fragment.getString(R.string.ucap_folder_name_cannot_be_null));
		}
	}
}
