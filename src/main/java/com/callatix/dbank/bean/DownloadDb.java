/*
 * ORMLite entity for the download table, one row per download record. Every value besides the id,
 * including size and progress, is a string column. Each starts as an empty string, so fields never
 * set are stored as "" rather than null.
 */
package com.callatix.dbank.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "download")
public class DownloadDb {
	// the id column keeps its stored name "a"
	@DatabaseField(generatedId = true, columnName = "a")
	public int id = 0;

	@DatabaseField(columnName = "name")
	public String name = new String();

	@DatabaseField(columnName = "time")
	public String time = new String();

	@DatabaseField(columnName = "file")
	public String file = new String();

	@DatabaseField(columnName = "netPath")
	public String netPath = new String();

	@DatabaseField(columnName = "localPath")
	public String localPath = new String();

	@DatabaseField(columnName = "size")
	public String size = new String();

	@DatabaseField(columnName = "progress")
	public String progress = new String();
	
	/**
	 * Stored as text like the others, so callers compare it as a string, not a boolean.
	 */
	@DatabaseField(columnName = "isDownload")
	public String isDownload = new String();
}
