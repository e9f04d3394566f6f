/*
 * Sorts media items newest first by their dateModified text, parsed as an int.
 */
package com.callatix.dbank.fragment.filelist;

import com.callatix.dbank.model.MediaItem;

import java.util.Comparator;

class DateModifiedComparator implements Comparator<MediaItem> {

	final MediaLoadRunnable loader;

	DateModifiedComparator(MediaLoadRunnable mediaLoadRunnable) {
		this.loader = mediaLoadRunnable;
	}

	@Override
	public int compare(MediaItem o1, MediaItem o2) {
		return compareByDateModified(o1, o2);
	}

	public int compareByDateModified(MediaItem o1, MediaItem o2) {
		int date1 = Integer.parseInt(o1.dateModified);
		int date2 = Integer.parseInt(o2.dateModified);
		// For example, dates 100 and 200 give 1, so 200 sorts ahead of 100. Non-numeric text
		// throws NumberFormatException during the sort.
		return date1 == date2 ? 0 : date1 < date2 ? 1 : -1;
	}

}
