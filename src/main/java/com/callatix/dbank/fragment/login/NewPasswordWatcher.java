/*
 * Text watcher that copies each edit of the new-password field into ChangePswF.newPassword, so the
 * owner holds the latest text without reading the view.
 */
package com.callatix.dbank.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;

class NewPasswordWatcher implements TextWatcher {
	final ChangePswF owner;

	NewPasswordWatcher(ChangePswF owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Keeps the typed text as it is, spaces included, so the confirm button can reject them.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field stores an empty string, not null.
		owner.newPassword = s.toString();
	}
}
