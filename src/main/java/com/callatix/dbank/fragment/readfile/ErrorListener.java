/*
 * Error hook of ReadMediaF's player. It logs the codes, then puts the controls in their paused
 * look so the user can press play again.
 */
package com.callatix.dbank.fragment.readfile;

import android.media.MediaPlayer;
import android.view.View;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.DebugLog;

/**
 * Shows the "play" controls and a toast. Returning true marks the error as handled, so
 * CompletionListener is not called after it.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
	final ReadMediaF fragment;

	ErrorListener(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// what is the error kind and extra the detail code, logged together as "what extra".
		DebugLog.log("onError", what + " " + extra);
		fragment.playPauseButton.setImageResource(R.drawable.play_button_selector);
		fragment.centerPlayButton.setVisibility(View.VISIBLE);
		fragment.showToastCanCancel(fragment.getString(R.string.hh_operation_fail));
		return true;
	}

}
