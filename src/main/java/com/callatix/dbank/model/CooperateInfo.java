/*
 * Data holder shared by the collaborator list and the collaborator picker. String fields start
 * empty rather than null, so unfilled values read as "". Two fields of view state, checked and
 * colorIndex, are kept with the server data and start as false and -1.
 */
package com.callatix.dbank.model;

/**
 * One collaborator of a shared folder (JsonUtils.parseMemberList), or a user picked to become one
 * (AddCooperateF).
 */
public class CooperateInfo {

	public String id = new String();
	public String name = new String();
	public String type = new String();
	// permission name as the server sends it: 查看者, 下载者, 上传者, 协作者 or 编辑者
	public String role = new String();
	public String firstName = new String();
	public String userName = new String();
	public String email = new String();
	public String phone = new String();
	public String photo = new String();
	public String account = new String();
	public String sendmail = new String();
	public String mobile = new String();
	public String createDate = new String();
	// the long-pressed row, which shows its edit and delete buttons
	public boolean checked = false;
	// -1 until the list picks a colour for the initials
	public int colorIndex = -1;
}
