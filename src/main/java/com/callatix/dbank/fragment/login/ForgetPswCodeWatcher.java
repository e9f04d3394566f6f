/*
 * Enables the verify button only while the trimmed code input is exactly six characters long.
 */
package com.callatix.dbank.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

class ForgetPswCodeWatcher implements TextWatcher {
	final ForgetPswF owner;

	ForgetPswCodeWatcher(ForgetPswF owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		DebugLog.log("afterTextChanged", s.toString().trim());
		// Runs after every edit, so the button follows the current text. Trimming means " 123456 "
		// counts as six and enables it, while five or seven characters grey it out and make it
		// unclickable.
		if (s.toString().trim().length() == 6) {
			owner.verifyButton.setBackgroundResource(R.drawable.btn_orange);
			owner.verifyButton.setTextColor(owner.getResources().getColor(
					R.color.white));
			owner.verifyButton.setClickable(true);
		} else {
			owner.verifyButton
					.setBackgroundResource(R.drawable.btn_grey_bg_d6d7d7);
			owner.verifyButton.setTextColor(owner.getResources().getColor(
					R.color.defaultgrey));
			owner.verifyButton.setClickable(false);
		}
	}
}
