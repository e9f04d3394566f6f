/*
 * Text watcher that mirrors the repeat-password field into ChangePswF.rePassword after every edit;
 * the other two callbacks do nothing.
 */
package com.callatix.dbank.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;

class RePasswordWatcher implements TextWatcher {
	final ChangePswF owner;

	RePasswordWatcher(ChangePswF owner) {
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
	 * Keeps the repeated password as typed; the confirm button compares it with the new one.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Deletions update it too, so a cleared field reads as empty, never null.
		owner.rePassword = s.toString();
	}
}
