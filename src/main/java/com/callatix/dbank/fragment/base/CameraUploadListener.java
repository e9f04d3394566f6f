/*
 * Camera row of the upload dialog. It does no upload itself; it closes the dialog and hands the
 * choice to whatever local receiver listens for "startUpload".
 */
package com.callatix.dbank.fragment.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the upload dialog, then broadcasts "startUpload" with "which" 1. Receivers tell the three
 * rows apart only by this value.
 */
class CameraUploadListener implements OnClickListener {

	final CreateMenuPopup popup;
	final AlertDialog dialog;

	CameraUploadListener(CreateMenuPopup popup, AlertDialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// getActivity() must be non-null here, so the popup's fragment has to be attached when the
		// row is tapped.
		LocalBroadcastManager.getInstance(popup.fragment.getActivity()).sendBroadcast(new Intent().setAction("startUpload").putExtra("which", 1));
	}
}
