/*
 * Adapts ViewPager's three page callbacks to ReadImageF and passes on only onPageSelected. Scroll
 * progress and scroll state are ignored, so the details change only once a page is selected.
 */
package com.callatix.dbank.fragment.readfile;

import android.support.v4.view.ViewPager;

/**
 * Hands a page change to the fragment, which redraws the counter, name, size and date for the
 * selected image.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ReadImageF fragment;

	PageChangeListener(ReadImageF f) {
		fragment = f;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
