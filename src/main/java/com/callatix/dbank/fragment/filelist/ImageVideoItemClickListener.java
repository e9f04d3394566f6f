/*
 * A tap flips the tapped media item's isSelected flag. It then asks the handler to redraw with
 * message 0 and lets the fragment refresh its select-all state.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;

class ImageVideoItemClickListener implements AdapterView.OnItemClickListener {

	final ImageVideoFragment fragment;

	ImageVideoItemClickListener(ImageVideoFragment imageVideoFragment) {
		this.fragment = imageVideoFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		fragment.items.get(position).isSelected = !fragment.items.get(position).isSelected;
		fragment.messageHandler.sendEmptyMessage(0);
		fragment.refreshSelectAll();
	}

}
