/*
 * On confirm, shows an "upload started" toast, broadcasts a local "upload" intent through
 * LocalBroadcastManager and then acts as if Back were pressed.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.R;

class UploadConfirmCallback extends MaterialDialog.ButtonCallback {

	final ImageVideoFragment fragment;

	UploadConfirmCallback(ImageVideoFragment imageVideoFragment) {
		this.fragment = imageVideoFragment;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// The superclass handler runs first, then the toast, the broadcast and the back step
		// follow in that order on the same activity.
		super.onPositive(dialog);
		fragment.showToastCanCancel(fragment.getString(R.string.upload_started));
		LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent().setAction("upload"));
		fragment.getActivity().onBackPressed();
	}

}
