package com.callatix.dbank.fragment.filelist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one local-file row, so LocalFileAdapter looks them up only once per
 * inflated view.
 */
class LocalFileViewHolder {
	ImageView icon;
	TextView nameView;
	TextView sizeView;
	CheckBox checkBox;
	
	final UpExF fragment;

	LocalFileViewHolder(UpExF upExF) {
		this.fragment = upExF;
	}
}
