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
	public boolean isSelected;
	public boolean isShared;
	public boolean isDeleted;

	public String errorMessage = null;
	public boolean isEncrypted = false;

	public String remark = new String();
	public boolean isLocked = false;
	public int status = -1;
}
