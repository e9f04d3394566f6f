/*
 * Restores the host activity window to full opacity when the create menu closes, undoing the
 * half-opacity dimming that CreateMenuPopup applies.
 */
package com.callatix.dbank.fragment.base;

import android.widget.PopupWindow.OnDismissListener;

class CreateMenuDismissListener implements OnDismissListener {

	final CreateMenuPopup popup;
	final BaseFileFragment fragment;

	CreateMenuDismissListener(CreateMenuPopup popup, BaseFileFragment fragment) {
		this.popup = popup;
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		popup.setWindowAlpha(1.0f);
	}
}
