/*
 * Handler callback for the server-address screen; its switch has no cases, so every message
 * returns false, unhandled.
 */
package com.callatix.dbank.fragment.login;

import android.os.Handler.Callback;
import android.os.Message;

class SeturlHandlerCallback implements Callback {
	final SeturlF owner;

	SeturlHandlerCallback(SeturlF owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		}
		return false;
	}
}
