/*
 * Enables the send-code button once the phone input holds any non-blank text, and greys it out
 * again when the input is emptied.
 */
package com.callatix.dbank.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

class ForgetPswPhoneWatcher implements TextWatcher {
	final ForgetPswF owner;

	ForgetPswPhoneWatcher(ForgetPswF owner) {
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
		// Any non-blank text such as "12" enables the button; whether it is a valid number is left
		// to ForgetPswF.isValidPhone on click. Input made only of spaces counts as empty after
		// trimming.
		if (s.toString().trim().length() > 0) {
			owner.sendCodeButton.setClickable(true);
			owner.sendCodeButton.setBackgroundResource(R.drawable.btn_orange);
			owner.sendCodeButton.setTextColor(owner.getResources().getColor(
					R.color.white));
		} else {
			owner.sendCodeButton.setClickable(false);
			owner.sendCodeButton
					.setBackgroundResource(R.drawable.btn_grey_bg_d6d7d7);
			owner.sendCodeButton.setTextColor(owner.getResources().getColor(
					R.color.defaultgrey));
		}
	}
}
