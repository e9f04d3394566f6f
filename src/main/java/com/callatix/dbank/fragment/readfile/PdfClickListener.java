/*
 * Tap handler for ReadPdfF. The flag is changed first, so showOrHideControls always sees the new
 * value.
 */
package com.callatix.dbank.fragment.readfile;

import android.view.View;

/**
 * On tap, flips controlsVisible on the fragment and then calls its showOrHideControls.
 */
class PdfClickListener implements View.OnClickListener {
	final ReadPdfF fragment;

	PdfClickListener(ReadPdfF f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.controlsVisible = !fragment.controlsVisible;
		fragment.showOrHideControls();
	}

}
