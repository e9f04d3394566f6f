/*
 * Holder for a key/value pair with an added flag; key and value start null and added starts false.
 */
package com.callatix.dbank.model;

public class KeyValueOption {

	public String key = null;
	public String value = null;
	public boolean added = false;
	// the same contact as AddMemberF reads it: title = key (name), subject = value (phone)
	public String title = null;
	public String subject = null;
}
