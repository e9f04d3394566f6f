package com.callatix.dbank.fragment.readfile;

import android.view.View;

/**
 * On tap, flips controlsVisible on the fragment and then calls its openCachedFile.
 */
class PhotoTapListener implements b.a.a.a.j {

	final ImagePagerAdapter adapter;
	
	PhotoTapListener(ImagePagerAdapter pagerAdapter) {
		adapter = pagerAdapter;
	}

	@Override
	public void a(View view, float x, float y) {
		adapter.fragment.controlsVisible = !adapter.fragment.controlsVisible;
		adapter.fragment.openCachedFile();
	}

	
}
