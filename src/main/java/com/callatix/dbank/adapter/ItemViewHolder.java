/*
 * Holds the views of one CheckableItemAdapter row, found once at inflation and reused while the
 * row is recycled.
 */
package com.callatix.dbank.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 可点击的文件
 */
class ItemViewHolder {
	CheckBox checkBox;
	ImageView icon;
    TextView  summary;
	TextView detailText;
	TextView timeText;
	TextView title;
	ItemViewHolder(CheckableItemAdapter adapter) {
		this.adapter = adapter;
	}

	final CheckableItemAdapter adapter;
}
