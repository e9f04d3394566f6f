/*
 * Holds the thumbnail, icon and size views of one PhotoGridAdapter cell, found once at inflation
 * and reused when recycled.
 */
package com.callatix.dbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoGridViewHolder {
	ImageView checkIcon;
	ImageView lockIcon;
	ImageView playIcon;
	TextView sizeText;
	ImageView thumbnail;

	PhotoGridViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	final PhotoGridAdapter adapter;
}
