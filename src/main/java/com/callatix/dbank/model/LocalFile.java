/*
 * Pairs a local File with its path string and a checked flag used for selection; file and path
 * start null.
 */
package com.callatix.dbank.model;

import java.io.File;

public class LocalFile {

	public boolean checked = false;
	public File file = null;
	public String path = null;
}
