/*
 * Shows a four-page swipeable guide. onCreate inflates one view per layout into pageViews, hands
 * that list to LeadPagerAdapter and binds the adapter to the pager, with the activity also
 * registered as the page listener. While the guide is up, onKeyDown swallows the back, home, call,
 * star, volume and sym keys.
 */
package com.callatix.dbank.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.callatix.dbank.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class LeadActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private LeadPagerAdapter adapter;
	private List pageViews;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);

		LayoutInflater inflater = LayoutInflater.from(this);
		// List order is swipe order, and the adapter is given this same list object, so pages are
		// added only here.
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.what_new_one, null));
		pageViews.add(inflater.inflate(R.layout.what_new_two, null));
		pageViews.add(inflater.inflate(R.layout.what_new_three, null));
		pageViews.add(inflater.inflate(R.layout.what_new_four, null));
		adapter = new LeadPagerAdapter(LeadActivity.this,
				pageViews, LeadActivity.this);
		pager = (ViewPager) findViewById(R.id.lead_page);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(LeadActivity.this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position >= 0) {
			if (position > pageViews.size() - 1) {

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the key as consumed, so the platform's default back handling never
		// runs for these keys. Every other key falls through to the normal handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_SYM:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
