/*
 * Feeds the transport pager from the fragment's fragments list, so the page count and order follow
 * that list. FragmentPagerAdapter keeps the pages it creates in the given fragment manager.
 */
package com.callatix.dbank.fragment.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TransportPagerAdapter extends FragmentPagerAdapter {

	final TransportF fragment;

	public TransportPagerAdapter(TransportF fragment, FragmentManager fm){
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		return fragment.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragment.fragments.size();
	}

}
