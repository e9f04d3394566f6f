/*
 * Applies an avatar loaded for a MemberAdapter cell and hides the initials badge, but only when
 * the avatar view is still tagged with the loaded path.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.callatix.dbank.utiles.BitmapCallback;

class MemberAvatarCallback implements BitmapCallback {

	MemberAvatarCallback(MemberAdapter adapter, MemberViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final MemberAdapter adapter;
	final MemberViewHolder holder;

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		// Otherwise the badge stays shown.
		if (bitmap != null && path.equals(holder.avatar.getTag())) {
			holder.avatar.setImageBitmap(bitmap);
			holder.initials.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
		}
	}

}
