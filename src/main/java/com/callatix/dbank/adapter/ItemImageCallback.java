/*
 * Applies a thumbnail loaded for a CheckableItemAdapter row, but only when the row's icon is still
 * tagged with the loaded path.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;

import com.callatix.dbank.utiles.BitmapCallback;

class ItemImageCallback implements BitmapCallback {
	ItemImageCallback(CheckableItemAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final CheckableItemAdapter adapter;
	final ItemViewHolder holder;

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		if (!path.equals(holder.icon.getTag())) return; // the row shows another item now
		// A null bitmap keeps the icon chosen during binding.
		if (bitmap != null) {
			holder.icon.setImageBitmap(bitmap);
		}
	}
}
