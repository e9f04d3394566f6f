/*
 * Plain holder for one remote file or folder entry, with public fields and no logic. The class
 * keeps no two fields in sync: setting fileName does not change name, and isDirectory does not
 * change isFolder. Whoever fills one set must fill the other for the screens that read it.
 */
package com.callatix.dbank.model;

public class FileInfo {
	public String fileId;
	public String fileName;
	public String filePath;
	public String mimeType;
	public boolean isDirectory;
	public String owner;
	public long size;
	public String modifiedTime;
	public String fileUrl;
	public String parentId;
	public int type = 0;
	public boolean isFavorite;
	public boolean canCreate;
	public boolean canRename;
	public boolean isDeleted;

	public String thumbnailPath = null;
	public boolean isEncrypted = false;

	public String remark = new String();
	public boolean checked = false;
	/**
	 * Starts at -1, with checked false and isEncrypted false, until a caller sets them.
	 */
	public int status = -1;

	// names the list, viewer and collaborator screens read; JsonUtils fills them with the values above
	public String name;
	public String displayName;
	public boolean isFolder;
	public String date;
	public long time;
	public String detail;
	public String summary = "";
	public String shareDirection = "";
	public String source = "";
	public String id;
	public String collaborator;
	public boolean canShare;
	public boolean canDownload;
	public boolean isPublicFile;
	// local copy of the file, written once its preview or content is downloaded
	public String cachePath;
}
