package com.callatix.dbank.model;

import java.util.ArrayList;

public class SelectedFiles {

	public static ArrayList selectedFiles = new ArrayList();

	public static ArrayList addPage(FileListPage page) {
		if (!selectedFiles.contains(page))
			selectedFiles.add(page);
		return selectedFiles;
	}
	
	public static void clear() {
		if (selectedFiles.size() > 0) 
			selectedFiles.clear();
	}
}
