/*
 * One page of file entries with its page index and page count, both starting at 0. items starts as
 * an empty list, not null.
 */
package com.callatix.dbank.model;

import java.util.ArrayList;

public class FileListPage {

	public ArrayList<FileInfo> items = new ArrayList<FileInfo>();
	public int pageIndex = 0;
	public int pageCount = 0;

}
