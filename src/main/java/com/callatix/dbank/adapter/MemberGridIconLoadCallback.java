/*
 * Later half of the avatar load begun by MemberGridIconDownloadCallback; it reads that callback's
 * holder instead of keeping its own.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.callatix.dbank.utiles.BitmapCallback;

/**
 * Shows an avatar that loaded after a download, using the download callback's holder.
 */
class MemberGridIconLoadCallback implements BitmapCallback {

	MemberGridIconLoadCallback(MemberGridIconDownloadCallback callback) {
		this.callback = callback;
	}

	final MemberGridIconDownloadCallback callback;

	@Override
	public void onBitmapLoaded(Bitmap bp, String imagePath) {
		// A null bitmap, or a tag that no longer equals imagePath, leaves the row as it is.
		if (bp != null && imagePath.equals(callback.holder.avatar.getTag())) {
			callback.holder.avatar.setImageBitmap(bp);
			callback.holder.initials.setVisibility(View.GONE);
			callback.holder.avatar.setVisibility(View.VISIBLE);
		}
	}
}
