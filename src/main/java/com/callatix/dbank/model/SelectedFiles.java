/*
 * Keeps the selected FileListPage objects in one static list shared across the process. addPage
 * skips a page already in the list. FileListPage does not override equals, so "already in the
 * list" means the same object, not equal contents.
 */
package com.callatix.dbank.model;

import java.util.ArrayList;

public class SelectedFiles {

	public static ArrayList<FileListPage> selectedFiles = new ArrayList<FileListPage>();

	public static ArrayList<FileListPage> addPage(FileListPage page) {
		if (!selectedFiles.contains(page))
			selectedFiles.add(page);
		// Returns the shared list itself, so changes the caller makes to it change the selection.
		return selectedFiles;
	}
	
	public static void clear() {
		if (selectedFiles.size() > 0) 
			selectedFiles.clear();
	}
}
