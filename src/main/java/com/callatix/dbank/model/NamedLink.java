/*
 * A name and label pair with a checked flag; both strings start empty, not null.
 */
package com.callatix.dbank.model;

public class NamedLink {

	public String name = new String();
	public String label = new String();
	public boolean checked = false;
}
