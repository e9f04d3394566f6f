/*
 * Orders files with folders before plain files, and by name ignoring case within each group.
 */
package com.callatix.dbank.fragment.filelist;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<File> {

	@Override
	public int compare(File o1, File o2) {
		return compareFileNames(o1, o2);
	}

	public int compareFileNames(File f1, File f2) {
		int result = -1;
		if (f1 == null || f2 == null) {
			// A null sorts first, and two nulls also give -1.
			return f1 == null ? -1 : 1;
		}
		if (f1.isDirectory() && f2.isDirectory()) {
			// For example, "b" against "A" gives a positive value, so "A" comes first.
			result = f1.getName().compareToIgnoreCase(f2.getName());
		} else if (f1.isDirectory() && !f2.isDirectory()) {
			result = -1;
		} else if (!f1.isDirectory() && f2.isDirectory()) {
			result = 1;
		} else {
			result = f1.getName().compareToIgnoreCase(f2.getName());
		}
		return result;
	}

}
