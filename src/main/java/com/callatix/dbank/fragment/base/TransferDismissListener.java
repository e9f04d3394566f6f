/*
 * Restores the host activity window to full opacity when the transfer menu closes, undoing the
 * dimming TransferPopup applies.
 */
package com.callatix.dbank.fragment.base;

import android.widget.PopupWindow.OnDismissListener;

class TransferDismissListener implements OnDismissListener {

	final TransferPopup popup;
	final BaseFileFragment fragment;

	TransferDismissListener(TransferPopup popup, BaseFileFragment fragment) {
		this.popup = popup;
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		popup.setWindowAlpha(1.0f);
	}
}
