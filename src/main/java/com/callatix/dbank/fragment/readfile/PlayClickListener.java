/*
 * Click handler for the centre button of ReadMediaF. All playback state lives in the fragment and
 * is reached through startPlayback.
 */
package com.callatix.dbank.fragment.readfile;

import android.view.View;

/**
 * The centre play button, shown only while playback is paused, starts it again.
 */
class PlayClickListener implements View.OnClickListener {
	final ReadMediaF fragment;

	PlayClickListener(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.startPlayback();
	}

}
