/*
 * Handler callback for the password-change screen that handles no message; returning false hands
 * each one back to the handler.
 */
package com.callatix.dbank.fragment.login;

import android.os.Handler.Callback;
import android.os.Message;

class ChangePswCallback implements Callback {
	final ChangePswF owner;

	ChangePswCallback(ChangePswF owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

}
