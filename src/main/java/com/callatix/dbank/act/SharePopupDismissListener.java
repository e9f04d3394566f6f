/*
 * Dismiss callback for SharePopup that sets the host window back to full opacity, undoing the 0.5
 * dim applied when the popup was built.
 */
package com.callatix.dbank.act;

import android.widget.PopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener{
	final SharePopup popup;
	final MainActivity activity;
	SharePopupDismissListener(SharePopup popup,MainActivity activity){
		this.popup=popup;
		this.activity=activity;
	}

	@Override
	public void onDismiss() {
		popup.setBackgroundAlpha(1f);
	}

}
