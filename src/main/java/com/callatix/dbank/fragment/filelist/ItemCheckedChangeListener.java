/*
 * Copies a row check box's state into the checked flag of the item at the position bound for that
 * row, then redraws the list.
 */
package com.callatix.dbank.fragment.filelist;

import android.widget.CompoundButton;

class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final LocalFileAdapter adapter;
	/**
	 * The position is fixed at bind time, and LocalFileAdapter attaches a new listener on every
	 * getView.
	 */
	final int position;

	ItemCheckedChangeListener(LocalFileAdapter localFileAdapter, int position) {
		this.adapter = localFileAdapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.fragment.items.get(position).checked = isChecked;
		adapter.notifyDataSetChanged();
	}

}
