/*
 * Shares pausedPosition with PreparedListener and SeekChangeListener. Setting it to 0 here means a
 * surface rebuilt after the end of the file also starts at the beginning.
 */
package com.callatix.dbank.fragment.readfile;

import android.media.MediaPlayer;
import android.view.View;

import com.callatix.dbank.R;

/**
 * At the end of the file the controls go back to "play" and the position to 0. The next start()
 * plays the file again from the beginning.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
	final ReadMediaF fragment;

	CompletionListener(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		fragment.pausedPosition = 0;
		fragment.seekBar.setProgress(0);
		fragment.currentTimeText.setText(fragment.formatTime(0));
		// The play icon and the visible centre button are the same paused look that
		// PlayClickListener and TogglePlayListener start from.
		fragment.playPauseButton.setImageResource(R.drawable.play_button_selector);
		fragment.centerPlayButton.setVisibility(View.VISIBLE);
	}

}
