/*
 * Bottom-bar toggle for ReadMediaF. The player's isPlaying decides which fragment method runs, so
 * the button keeps no state of its own.
 */
package com.callatix.dbank.fragment.readfile;

import android.view.View;

/**
 * The play/pause button in the bottom bar pauses while playing and plays while paused.
 */
class TogglePlayListener implements View.OnClickListener {
	final ReadMediaF fragment;

	TogglePlayListener(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		if (fragment.mediaPlayer.isPlaying()) {
			fragment.pausePlayback();
		} else {
			fragment.startPlayback();
		}
	}

}
