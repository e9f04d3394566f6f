/*
 * Callback of ReadMediaF's handler. Timer ticks are applied on the handler's thread, where the
 * views may be changed.
 */
package com.callatix.dbank.fragment.readfile;

import android.os.Handler;
import android.os.Message;

/**
 * Handles message 0, which ProgressTimerTask sends every second: while the file plays, the seek bar
 * and the current time follow the player. Once the view is gone the player is released, so the
 * message is dropped.
 */
class MediaHandlerCallback implements Handler.Callback {
	final ReadMediaF fragment;

	MediaHandlerCallback(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.getView() != null && fragment.mediaPlayer.isPlaying()) {
				int position = fragment.mediaPlayer.getCurrentPosition();
				fragment.seekBar.setProgress(position);
				fragment.currentTimeText.setText(fragment.formatTime(position));
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
