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
	public boolean visible = false;

	public int position = -1;
	public String tag = null;
}
