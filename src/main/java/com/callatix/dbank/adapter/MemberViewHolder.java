/*
 * Holds the avatar, initials badge and name views of one MemberAdapter grid cell for reuse.
 */
package com.callatix.dbank.adapter;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class MemberViewHolder {
	CircleImageView avatar;
	TextView initials;
	TextView nameText;

	MemberViewHolder(MemberAdapter adapter) {
		this.adapter = adapter;
	}

	final MemberAdapter adapter;
}
