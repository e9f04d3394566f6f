/*
 * Plain holder for a comment. Every field starts as an empty string, so fields that are never
 * filled are not null.
 */
package com.callatix.dbank.model;

/**
 * One comment on a file or folder, as JsonUtils.parseCommentList reads it.
 */
public class CommentInfo {

	public String comment = new String();
	public String userName = new String();
	public String firstName = new String();
	public String avatar = new String();
	public String date = new String();
}
