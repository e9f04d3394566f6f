/*
 * Seek bar listener for ReadMediaF. Progress is in milliseconds because PreparedListener sets the
 * maximum to the duration.
 */
package com.callatix.dbank.fragment.readfile;

import android.widget.SeekBar;

/**
 * Moving the seek bar by hand moves playback and the shown time to that point. Changes made by
 * MediaHandlerCallback (fromUser false) only move the thumb.
 */
class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
	final ReadMediaF fragment;

	SeekChangeListener(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Saved so that a rebuilt surface resumes from the dragged point instead of the last
			// played one.
			fragment.pausedPosition = progress;
			fragment.mediaPlayer.seekTo(progress);
			fragment.currentTimeText.setText(fragment.formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
