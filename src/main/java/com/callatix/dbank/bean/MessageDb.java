/*
 * ORMLite entity for the msgentity table, one row per message. Some fields are stored under other
 * column names, type as actionCode and iconUrl as avatar, so raw queries must use the column
 * names. Strings start empty, date starts null and isFolder starts false.
 */
package com.callatix.dbank.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "msgentity")
public class MessageDb {

	// the id column keeps its stored name "a"
	@DatabaseField(generatedId = true, columnName = "a")
	public int id = 0;

	@DatabaseField(columnName = "actionCode")
	public int type = 0;

	@DatabaseField(columnName = "message")
	public String message = new String();

	@DatabaseField(columnName = "firstName")
	public String firstName = new String();

	@DatabaseField(columnName = "avatar")
	public String iconUrl = new String();
	
	@DatabaseField(columnName = "key")
	public String key = new String();

	@DatabaseField(columnName = "createDate")
	public String createDate = new String();
	
	/**
	 * Kept separately from the createDate text column; nothing here keeps the two in step, and
	 * date stays null until a caller sets it.
	 */
	@DatabaseField(columnName = "date")
	public Date date = null;

	@DatabaseField(columnName = "fileName")
	public String fileName = new String();
	
	@DatabaseField(columnName = "email")
	public String email = new String();
	
	@DatabaseField(columnName = "userName")
	public String userName = new String();

	@DatabaseField(columnName = "comment")
	public String comment = new String();
	
	@DatabaseField(columnName = "isfolder")
	public boolean isFolder = false;

	// thumbnail path for image messages; the message JSON carries none, so it stays empty
	public String fileUrl = new String();

}
