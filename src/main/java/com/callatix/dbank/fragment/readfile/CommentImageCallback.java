/*
 * Puts a loaded bitmap into CommentF's coverImage; a null bitmap leaves the current picture in
 * place, and the id argument is not used.
 */
package com.callatix.dbank.fragment.readfile;

import android.graphics.Bitmap;

import com.callatix.dbank.utiles.BitmapCallback;

class CommentImageCallback implements BitmapCallback {
	final CommentF fragment;

	CommentImageCallback(CommentF f) {
		fragment = f;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String id) {
		if (bitmap != null) {
			fragment.coverImage.setImageBitmap(bitmap);
		}
	}

}
