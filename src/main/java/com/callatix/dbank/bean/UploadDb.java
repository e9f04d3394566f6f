/*
 * ORMLite entity for the upload table, one row per upload record. Unlike DownloadDb, size is
 * stored as a long. The other columns besides id are strings that start empty, so unset values are
 * stored as "".
 */
package com.callatix.dbank.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "upload")
public class UploadDb {

	// the id column keeps its stored name "a"
	@DatabaseField(generatedId = true, columnName = "a")
	public int id = 0;

	@DatabaseField(columnName = "name")
	public String name = new String();

	@DatabaseField(columnName = "time")
	public String time = new String();

	@DatabaseField(columnName = "file")
	public String file = new String();

	@DatabaseField(columnName = "localPath")
	public String localPath = new String();

	@DatabaseField(columnName = "size")
	public long size = 0;

	@DatabaseField(columnName = "progress")
	public String progress = new String();
	
	@DatabaseField(columnName = "isUpload")
	public String isUpload = new String();
	
	@DatabaseField(columnName = "parent")
	public String parent = new String();
	
	@DatabaseField(columnName = "nodeRef")
	public String nodeRef = new String();
	
	/**
	 * The field startTime is stored under the all-lowercase column starttime.
	 */
	@DatabaseField(columnName = "starttime")
	public String startTime = new String();

}
