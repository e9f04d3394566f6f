/*
 * Holds one device file for the upload grid. Strings start empty, size is kept as text, and
 * isSelected records the grid selection.
 */
package com.callatix.dbank.model;

/**
 * An image or video on the device, shown in the upload grid.
 */
public class MediaItem {

	public String name = new String();
	public String path = new String();
	public String size = new String();
	// seconds since the epoch, as MediaStore gives it
	public String dateModified = new String();
	public boolean isImage = false;
	public boolean isSelected = false;
}
