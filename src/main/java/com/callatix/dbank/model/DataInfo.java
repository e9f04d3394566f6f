/*
 * Plain mutable holder for a list item or user profile, with public fields and no logic. Defaults
 * differ: title, subject, content, link, thumbnail and tag start null, while author, summary,
 * imageUrl, avatar and iconUrl start empty. Readers of the first group need null checks.
 */
package com.callatix.dbank.model;

public class DataInfo {
	public String title = null;
	public String subject = null;
	public String content = null;
	public String author = "";
	public String summary = "";
	public String link = null;
	public String imageUrl = "";
	public String thumbnail = null;
	public boolean selected = false;
	public boolean added = false;

	/**
	 * Starts at -1, which is never a valid list index.
	 */
	public int colorIndex = -1;
	public String tag = null;

	// user profile as JsonUtils reads it; the names above are filled from these
	public String userName;
	public String userId;
	public String firstName;
	public String email;
	public String userType;
	public String mobile;
	public String sendmail;
	public String boundContact;
	public String avatar = "";
	public String iconUrl = "";
	public String groupName;
}
