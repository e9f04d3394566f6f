/*
 * On confirm, replaces TaskQueue.pendingTasks with the checked items of UpExF. If any item was
 * checked, it toasts, broadcasts a local "upload" intent and pops the fragment back stack.
 * Otherwise it only shows a "nothing selected" toast.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.R;
import com.callatix.dbank.model.TaskQueue;

class UploadSelectedCallback extends MaterialDialog.ButtonCallback {

	final UpExF fragment;

	UploadSelectedCallback(UpExF upExF) {
		this.fragment = upExF;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		// Clearing first keeps an earlier selection from lingering, so with nothing checked the
		// queue ends up empty.
		TaskQueue.pendingTasks.clear();
		boolean hasSelected = false;
		for (int i = 0; i < fragment.items.size(); i++) {
			if (fragment.items.get(i).checked) {
				TaskQueue.pendingTasks.add(fragment.items.get(i));
				hasSelected = true;
			}
		}
		// The screen is left only when something was queued, so the user can keep picking after
		// the "nothing selected" toast.
		if (hasSelected) {
			fragment.showToastCanCancel(fragment.getString(R.string.upload_started));
			LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent().setAction("upload"));
			fragment.getActivity().getSupportFragmentManager().popBackStack();
		} else {
			fragment.showToastCanCancel(fragment.getString(R.string.upload_nothing_selected));
		}
	}

}
