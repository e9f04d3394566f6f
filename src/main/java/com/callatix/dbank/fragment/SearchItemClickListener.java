/*
 * Opens a tapped search result, reading it from the fragment's searchResults by position, so that
 * list must match what the adapter shows.
 */
package com.callatix.dbank.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.model.FileInfo;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchF fragment;

	SearchItemClickListener(SearchF fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on folders do nothing.
		if (!((FileInfo) fragment.searchResults.get(position)).isFolder) {
			fragment.openFileNet((FileInfo) fragment.searchResults.get(position));
		}

	}
}
