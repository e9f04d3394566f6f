/*
 * Turns the message codes used by ForgetPswF and CountdownRunnable into UI changes. 2 starts the
 * countdown thread, and 3 locks the phone input and send button. 4 shows the seconds left, and 5
 * unlocks both with the resend label.
 */
package com.callatix.dbank.fragment.login;

import android.os.Handler.Callback;
import android.os.Message;

import com.callatix.dbank.R;

class ForgetPswHandlerCallback implements Callback {
	final ForgetPswF owner;

	ForgetPswHandlerCallback(ForgetPswF owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			new Thread(new CountdownRunnable(this)).start();
			break;
		case 3:
			owner.phoneInput.setClickable(false);
			owner.phoneInput.setFocusable(false);
			owner.sendCodeButton.setClickable(false);
			break;
		case 5:
			owner.phoneInput.setClickable(true);
			owner.phoneInput.setFocusable(true);
			owner.sendCodeButton.setText(owner.getString(R.string.login_forgetpsw_resendcode));
			owner.sendCodeButton.setClickable(true);
			break;
		case 4:
			// For arg1 = 42 the label is "42" followed by the seconds-to-resend text.
			owner.sendCodeButton.setText("" + msg.arg1 + owner.getString(R.string.login_forgetpsw_second_resendcode));
			break;
		}
		return false;
	}
}
