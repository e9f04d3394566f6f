/*
 * Runs when the prepareAsync started in SurfaceCallback finishes. The seek bar's maximum is the
 * duration in milliseconds, so its progress maps one to one onto player positions.
 */
package com.callatix.dbank.fragment.readfile;

import android.media.MediaPlayer;

/**
 * Sets the seek bar range and the total time from the file's duration, goes to pausedPosition (0
 * on first open) and starts playback.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
	final ReadMediaF fragment;

	PreparedListener(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		int duration = mp.getDuration();
		fragment.seekBar.setMax(duration);
		fragment.totalTimeText.setText(fragment.formatTime(duration));
		// Seeking before starting lets playback resume where a destroyed surface left off.
		mp.seekTo(fragment.pausedPosition);
		fragment.seekBar.setProgress(fragment.pausedPosition);
		fragment.currentTimeText.setText(fragment.formatTime(fragment.pausedPosition));
		fragment.startPlayback();
	}

}
