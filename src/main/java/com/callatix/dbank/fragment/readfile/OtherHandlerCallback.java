/*
 * Handler callback for ReadOtherF. Returning false passes every message on to the Handler's own
 * handleMessage.
 */
package com.callatix.dbank.fragment.readfile;

import android.os.Handler;
import android.os.Message;

/**
 * No message codes are handled. Every message falls through and returns false.
 */
class OtherHandlerCallback implements Handler.Callback {
	final ReadOtherF fragment;

	OtherHandlerCallback(ReadOtherF f) {
		fragment = f;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
		return false;
	}

}
