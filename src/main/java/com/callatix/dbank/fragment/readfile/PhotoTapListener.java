package com.callatix.dbank.fragment.readfile;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * On tap, flips controlsVisible on the fragment and then calls its showOrHideControls.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	final ImagePagerAdapter adapter;
	
	PhotoTapListener(ImagePagerAdapter pagerAdapter) {
		adapter = pagerAdapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		adapter.fragment.controlsVisible = !adapter.fragment.controlsVisible;
		adapter.fragment.showOrHideControls();
	}

	
}
