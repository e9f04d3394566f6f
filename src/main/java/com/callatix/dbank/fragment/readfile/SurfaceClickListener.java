/*
 * Tap handler on ReadMediaF's video surface. The top bar's state decides, and the bottom bar is
 * given the same value, so the two bars always match.
 */
package com.callatix.dbank.fragment.readfile;

import android.view.View;

/**
 * A tap on the picture hides the top and bottom bars, or shows them again.
 */
class SurfaceClickListener implements View.OnClickListener {
	final ReadMediaF fragment;

	SurfaceClickListener(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		int visibility = fragment.topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		fragment.topBar.setVisibility(visibility);
		fragment.bottomBar.setVisibility(visibility);
	}

}
