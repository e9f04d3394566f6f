/*
 * Caches one list row's child views so recycled rows skip repeated findViewById lookups.
 */
package com.callatix.dbank.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView nameView;
	TextView dateView;
	TextView sizeView;
	ImageView icon;
	final SearchF fragment;

	ViewHolder(SearchF fragment) {
		this.fragment = fragment;
	}
}
