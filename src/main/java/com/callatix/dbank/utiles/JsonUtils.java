/*
 * Turns JSON text from the server into model objects: file entries, user and member lists,
 * messages, comments and upload results. Each parser fills its objects from named fields, strips
 * the workspace prefix from node references and reformats timestamps to a short MM-dd HH:mm string
 * through shared static formats. Errors are caught and printed or ignored rather than thrown.
 * Callers therefore get partly filled objects, or lists that end at the first bad entry in several
 * parsers. The user and message parsers also clear or fill the static MainActivity.memberMobiles
 * list. The user and member lists are sorted by firstName with Chinese-locale collation.
 */
package com.callatix.dbank.utiles;

import com.callatix.dbank.MyApplication;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.MessageDb;
import com.callatix.dbank.bean.UploadDb;
import com.callatix.dbank.model.CommentInfo;
import com.callatix.dbank.model.CooperateInfo;
import com.callatix.dbank.model.DataInfo;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.TenantUser;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * Reads timestamps after their capital letters have been blanked, for example
	 * 2014-03-05T10:20:30Z cleaned to 2014-03-05 10:20:30.
	 */
	static final DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/**
	 * Has a literal Z and no zone of its own. Its zone is set to GMT+0 just before each parse, so
	 * the text is read as UTC.
	 */
	static final DateFormat isoDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	/**
	 * Matches modified strings with a numeric offset, such as 2014-03-05 10:20:30.0 +0800.
	 */
	static final SimpleDateFormat zonedDateFormat = new java.text.SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.S Z", Locale.CHINA);
	/**
	 * Used on modified2 after its capitals are blanked, so the milliseconds must be followed
	 * directly by a numeric offset, as in 2014-03-05 10:20:30.123+0800.
	 */
	static final SimpleDateFormat zonedDateTimeFormat = new java.text.SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSSZ", Locale.CHINA);
	/**
	 * The display format for dates, with no year; it formats in the default time zone.
	 */
	static final SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.CHINA);
	/**
	 * Same pattern as shortDateFormat, but the message and comment parsers switch its zone to
	 * GMT+8 before each use, so it shows times in UTC+8.
	 */
	static final SimpleDateFormat shortDateFormatGmt8 = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.CHINA);

	/**
	 * Fills fInfo from one file object. It returns false only when the path lies in the recycle
	 * bin, so the caller can drop that entry. Invalid JSON and missing fields still return true. A
	 * missing required field stops the remaining steps and leaves fInfo partly filled.
	 */
	public static boolean parseFileInfo(String jsonStr, FileInfo fInfo) {

		JSONObject fObject = null;
		JSONObject permObject = null, creatorObject = null, modifyObject = null;
		String creatorName = null, modifierName = null;

		try {
			fObject = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			// Text that does not parse returns true and leaves fInfo untouched.
			return true;
		}

		try {
			String path = fObject.getString("path");
			// The prefix check is case-sensitive and needs the trailing slash, so a path equal to
			// the bin folder itself does not match.
			String recycleBinPath = "/Company Home/Recycle Bin/";
			if (path.startsWith(recycleBinPath))
				return false;
			permObject = fObject.getJSONObject("perm");
			// The four permission flags are read in order. If one is missing, the later ones keep
			// their previous values and parsing carries on.
			try {
				fInfo.canCreate = permObject.getBoolean("c");
				fInfo.canRename = permObject.getBoolean("w");
				fInfo.isFavorite = fInfo.canShare = permObject.getBoolean("d");
				fInfo.isDeleted = fInfo.canDownload = permObject.getBoolean("down");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			modifyObject = fObject.getJSONObject("modifier");
			modifierName = modifyObject.getString("dname");
			creatorObject = fObject.getJSONObject("creator");

			creatorName = creatorObject.getString("dname");
			// parentId holds the creator's login name, which is compared below with the logged-in
			// user to decide the share direction.
			fInfo.parentId = creatorObject.getString("name");
			// optInt gives 0 when tukufiletype is absent or not a number.
			fInfo.status = fObject.optInt("tukufiletype");
			// An explicit direct value wins. Otherwise a shared or public file gets "to" when the
			// current user created it and "from" when someone else did, and any other file gets
			// "". Here shared is required, while isPublicFile defaults to false.
			if (fObject.has("direct")) {
				fInfo.remark = fObject.getString("direct");
			} else {
				boolean share = fObject.getBoolean("shared");
				boolean publicfile = fObject.optBoolean("isPublicFile");
				if (share || publicfile)
					if (fInfo.parentId.equals(MyApplication.loginUserName))
						fInfo.remark = "to";
					else
						fInfo.remark = "from";
				else
					fInfo.remark = "";
			}
			// After this, remark, shareDirection and source all hold the same value.
			fInfo.shareDirection = fInfo.source = fInfo.remark;

			// The name also serves as the display name and as the key for the thumbnail lookup
			// below.
			fInfo.name = fInfo.displayName = fInfo.fileId = fObject.getString("name");

			// remember the local thumbnail path if one exists
			File f = CommonUtils.getThumbnailFile(fInfo.fileId);
			// Here thumbnailPath carries the cached thumbnail path, set only when that file exists.
			if (f.exists())
				fInfo.thumbnailPath = f.getPath();

			fInfo.isFolder = fInfo.isDirectory = (fObject.getString("type").equals("folder")) ? true
					: false;
			fInfo.id = fInfo.collaborator = fInfo.fileName = fObject.getString("ref").replace(
					"workspace://SpacesStore/", "");
			fInfo.size = fObject.getLong("size");
			// desc is stored in both summary and modifiedTime.
			fInfo.summary = fInfo.modifiedTime = fObject.getString("desc");

			// This parser reads modified2 with zonedDateTimeFormat, while parseFileList reads
			// modified with zonedDateFormat.
			String timedata = fObject.getString("modified2");

			// Runs of capital letters become a space, so 2014-03-05T10:20:30.123+0800 becomes
			// 2014-03-05 10:20:30.123+0800.
			timedata = timedata.replaceAll("[A-Z]+", " ").trim();

			DebugLog.log("str", timedata);
			// A date that fails to parse leaves time, date and fileUrl unset, and nothing is
			// logged.
			try {
				Date date = zonedDateTimeFormat.parse(timedata);
				fInfo.time = date.getTime();
				// fileUrl holds the same short display date as date, for example 03-05 10:20.
				fInfo.date = fInfo.fileUrl = shortDateFormat.format(date);
			} catch (Exception e) {

			}

		} catch (JSONException e) {
			e.printStackTrace();

		}

		// creatorName stays null when any field before creator.dname was missing, and then owner is left
		// unset.
		if (creatorName == null)
			return true;

		// An empty creator display name falls back to the modifier's display name for both owner
		// and detail.
		if (creatorName.equals("")) {
			fInfo.detail = fInfo.owner = modifierName;
		} else {
			fInfo.detail = fInfo.owner = creatorName;
		}
		return true;
	}

	/**
	 * Parses a JSON array into FileInfo objects, one per element, in array order. A missing field
	 * inside an element is printed, and the element is still added with the fields read so far. A
	 * non-object element or invalid array text ends the loop and returns what was built. Unlike
	 * parseFileInfo, there is no recycle-bin filter or thumbnail lookup.
	 */
	public static ArrayList parseFileList(String jsonStr) {
		ArrayList fileInfoList = new ArrayList();
		JSONArray fileArray = null;
		JSONObject fObject = null;
		JSONObject permObject = null, creatorObject = null, modifyObject = null;
		String creatorName = null, modifierName = null;
		try {
			fileArray = new JSONArray(jsonStr);
			for (int i = 0; i < fileArray.length(); i++) {
				fObject = fileArray.getJSONObject(i);
				FileInfo fInfo = new FileInfo();
				// Reset for each element, so a failed element does not inherit the previous
				// element's owner.
				creatorName = null;
				modifierName = null;

				try {
					permObject = fObject.getJSONObject("perm");

					try {
						fInfo.canCreate = permObject.getBoolean("c");
						fInfo.canRename = permObject.getBoolean("w");
						fInfo.isFavorite = fInfo.canShare = permObject.getBoolean("d");
						fInfo.isDeleted = fInfo.canDownload = permObject.getBoolean("down");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					//this is for the modifyname
					modifyObject = fObject.getJSONObject("modifier");
					modifierName = modifyObject.getString("dname");
					
					creatorObject = fObject.getJSONObject("creator");
					//this is for the creatername
					creatorName = creatorObject.getString("dname");
					fInfo.parentId = creatorObject.getString("name");

					// tukufiletype is optional; when it is absent, status keeps the value a new
					// FileInfo starts with.
					if (fObject.has("tukufiletype"))
						fInfo.status = fObject.getInt("tukufiletype");

					// isPublicFile is required here, unlike in parseFileInfo, where it is
					// optional.
					fInfo.isPublicFile = fObject.getBoolean("isPublicFile");

					if (fObject.has("direct")) {
						fInfo.remark = fObject.getString("direct");
					} else {
						boolean share = fObject.getBoolean("shared");
						// published is required: if it is missing, this element's parsing ends
						// here.
						boolean published = fObject.getBoolean("published");
						if (share || fInfo.isPublicFile)
							if (fInfo.parentId.equals(MyApplication.loginUserName))
								fInfo.remark = "to";
							else
								fInfo.remark = "from";
						else
							 fInfo.remark = "";
					}
					fInfo.shareDirection = fInfo.source = fInfo.remark;

					// The ver field is stored as filePath.
					fInfo.filePath = fObject.getString("ver");
					fInfo.isFolder = fInfo.isDirectory = (fObject.getString("type")
							.equals("folder")) ? true : false;
					fInfo.id = fInfo.collaborator = fInfo.fileName = fObject.getString("ref").replace(
							"workspace://SpacesStore/", "");
					fInfo.name = fInfo.displayName = fInfo.fileId = fObject.getString("name");

					fInfo.size = fObject.getLong("size");
					fInfo.summary = fInfo.modifiedTime = fObject.getString("desc");
					// date and fileUrl first hold the raw modified text. They are replaced by the
					// short form only if that text parses; otherwise the raw text stays.
					fInfo.date = fInfo.fileUrl = fObject.getString("modified");

					try {
						// Expects text such as 2014-03-05 10:20:30.0 +0800.
						Date date = zonedDateFormat.parse(fInfo.fileUrl);
						fInfo.time = date.getTime();
						fInfo.date = fInfo.fileUrl = shortDateFormat.format(date);
					} catch (Exception e) {

					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

				/**
				 * If the creator's display name is empty, use the modifier's
				 */

				if (creatorName != null) {
					if (creatorName.equals("")) {
						fInfo.detail = fInfo.owner = modifierName;
					} else {
						fInfo.detail = fInfo.owner = creatorName;
					}
				}

				// Every element that is a JSON object is added, even when some of its fields
				// failed.
				fileInfoList.add(fInfo);

			}
		} catch (JSONException e) {
			e.printStackTrace();

		}

		return fileInfoList;
	}

	/**
	 * Builds one DataInfo from a user object. Required fields are read in order, and a missing one
	 * leaves the later fields unset, but the object is still returned. mobile and sendmail are
	 * optional and default to "".
	 */
	public static DataInfo parseUserInfo(String jsonStr) {
		JSONObject userObject = null;
		DataInfo dInfo = new DataInfo();
		try {
			userObject = new JSONObject(jsonStr);
			// The user name fills title, content, userId and userName alike.
			dInfo.title = dInfo.content = dInfo.userId = dInfo.userName = userObject.getString("userName");
			dInfo.subject = dInfo.firstName = userObject.getString("firstName");
			dInfo.email = userObject.getString("email");
			dInfo.userType = userObject.getString("userType");
			dInfo.mobile = userObject.optString("mobile");
			dInfo.sendmail = userObject.optString("sendmail");

			// boundContact is the mobile number when isMobileBound is true, and sendmail
			// otherwise.
			if (userObject.getBoolean("isMobileBound"))
				dInfo.boundContact = dInfo.mobile;
			else
				dInfo.boundContact = dInfo.sendmail;
			// Non-empty mobile numbers are appended to the shared memberMobiles list, which is not
			// cleared here.
			if (dInfo.mobile.length() > 0) {
				MainActivity.memberMobiles.add(dInfo.mobile);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dInfo;
	}

	/**
	 * Parses an array of users into TenantUser objects sorted by first name, and rebuilds
	 * MainActivity.memberMobiles from their non-empty mobile numbers. Every field read is
	 * required. A missing field or a bad element ends the loop, and the users read so far are then
	 * returned unsorted.
	 */
	public static ArrayList parseUserList(String jsonStr) {
		JSONArray userArray = null;
		ArrayList dataList = new ArrayList();
		JSONObject userObject = null;
		// clean the array
		MainActivity.memberMobiles.clear();
		DataInfo dInfo = null;
		JSONArray groupArray = null;
		
		try {
			userArray = new JSONArray(jsonStr);
			for (int i = 0; i < userArray.length(); i++) {
				userObject = userArray.getJSONObject(i);
				dInfo = new TenantUser();

				String avatar = null;
				dInfo.title = dInfo.content = dInfo.userId = dInfo.userName = userObject.getString("userName");
				dInfo.subject = dInfo.firstName = userObject.getString("firstName");
				dInfo.mobile = userObject.getString("mobile");
				dInfo.sendmail = userObject.getString("sendmail");
				avatar = userObject.getString("avatar");
				// Only avatars under the node API path are kept. Any other value becomes "", so
				// imageUrl, iconUrl and avatar are never null here.
				if (avatar.startsWith("/api/node/workspace/SpacesStore/"))
					dInfo.imageUrl = dInfo.iconUrl = dInfo.avatar = avatar;
				else
					dInfo.imageUrl = dInfo.iconUrl = dInfo.avatar = "";

				dInfo.email = userObject.getString("email");
				dInfo.userType = userObject.getString("userType");
				if (userObject.getBoolean("isMobileBound"))
					dInfo.boundContact = dInfo.mobile;
				else
					dInfo.boundContact = dInfo.sendmail;

				if (dInfo.mobile.length() > 0) {
					MainActivity.memberMobiles.add(dInfo.mobile);
				}

				groupArray = userObject.getJSONArray("groups");
				// Only the first group is used. Its itemName loses its first six characters, for
				// example GROUP_sales gives sales. The prefix is not checked, and a name shorter
				// than six characters throws StringIndexOutOfBoundsException out of this method.
				if (groupArray.length() > 0) {
					JSONObject groupObject = groupArray.getJSONObject(0);
					dInfo.tag = dInfo.groupName = groupObject.getString("itemName").substring(
							"GROUP_".length());
				}

				dataList.add(dInfo);
			}
			//it's the time to sort the array
			Collections.sort(dataList, new UserFirstNameComparator());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Parses an array of activity messages into MessageDb entries in array order. createDate is
	 * read as UTC ISO text and kept both as a Date and as an MM-dd HH:mm string in UTC+8. A
	 * missing required field or a bad date ends the loop and returns the entries parsed before it.
	 */
	public static ArrayList parseMessageList(String jsonStr) {
		JSONArray messageArray = null;
		ArrayList dataList = new ArrayList();
		// memberMobiles is emptied here and nothing is added back.
		MainActivity.memberMobiles.clear();
		try {
			messageArray = new JSONArray(jsonStr);
			for (int i = 0; i < messageArray.length(); i++) {
				JSONObject messageObject = messageArray.getJSONObject(i);
				MessageDb mInfo = new MessageDb();

				// actionCode is stored unchanged as the type number.
				mInfo.type = messageObject.getInt("actionCode");
				mInfo.fileName = messageObject.getString("fileName");
				// optString gives "" when type is absent, so isFolder is then false.
				mInfo.isFolder = messageObject.optString("type").equals("folder");

				// key is optional; when present, its workspace prefix is stripped as for file
				// refs.
				if (messageObject.has("key"))
					mInfo.key = messageObject.getString("key").replace(
							"workspace://SpacesStore/", "");

				mInfo.comment = messageObject.optString("comment");
				String dateStr = messageObject.getString("createDate");

				// The zones are set on the shared formats on every pass, before use. For example,
				// 2014-03-05T02:00:00.000Z is shown as 03-05 10:00 in UTC+8.
				isoDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
				Date date = isoDateFormat.parse(dateStr);
				shortDateFormatGmt8.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				mInfo.date = date;
				mInfo.createDate = shortDateFormatGmt8.format(date);

				JSONObject user = messageObject.getJSONObject("user");
				mInfo.firstName = user.getString("firstName");
				mInfo.email = user.getString("email");
				mInfo.userName = user.getString("userName");

				// avatar is optional; when it is absent, optString gives "" and iconUrl becomes
				// "".
				String avatar = user.optString("avatar");
				if (avatar.startsWith("/api/node/workspace/SpacesStore/"))
					mInfo.iconUrl = avatar;
				else
					mInfo.iconUrl = "";

				// message is read last, so an element without it is not added and the loop ends
				// there.
				mInfo.message = messageObject.getString("message");
				dataList.add(mInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * Parses comments into CommentInfo entries in array order, taking the author details from the
	 * first element of each user array. An empty user array leaves the author fields unset.
	 * createDate is converted from UTC to an MM-dd HH:mm string in UTC+8. Errors end the loop and
	 * return the entries that came before.
	 */
	public static ArrayList parseCommentList(String jsonStr) {
		JSONArray messageArray = null;
		ArrayList dataList = new ArrayList();
		try {
			messageArray = new JSONArray(jsonStr);
			for (int i = 0; i < messageArray.length(); i++) {
				JSONObject messageObject = messageArray.getJSONObject(i);
				CommentInfo cInfo = new CommentInfo();

				cInfo.comment = messageObject.getString("comment");
				JSONArray users = messageObject.getJSONArray("user");
				// Only the first user is read; any further users in the array are ignored.
				if (users.length() > 0) {
					JSONObject user = users.getJSONObject(0);
					cInfo.userName = user.getString("userName");

					String avatar = user.optString("avatar");
					if (avatar.startsWith("/api/node/workspace/SpacesStore/"))
						cInfo.avatar = avatar;
					else
						cInfo.avatar = "";
					cInfo.firstName = user.getString("firstName");
				}

				String dateStr = messageObject.getString("createDate");
				DebugLog.log("stradte",dateStr);
				isoDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
				Date date = isoDateFormat.parse(dateStr);
				shortDateFormatGmt8.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				// Only the formatted string is kept, with no Date stored as in parseMessageList.
				cInfo.date = shortDateFormatGmt8.format(date);

				dataList.add(cInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DebugLog.log("e",e.toString());
		} catch (ParseException e) {
			e.printStackTrace();
			DebugLog.log("e",e.toString());
		}
		return dataList;
	}

	/**
	 * Parses collaborator entries into CooperateInfo objects sorted by first name with Chinese
	 * collation. A missing required field or an unparseable createDate ends the loop and skips the
	 * sort, so the members read so far come back unsorted.
	 */
	public static ArrayList parseMemberList(String jsonStr) {
		ArrayList memberList = new ArrayList();
		JSONArray memberArray;
		try {
			memberArray = new JSONArray(jsonStr);

			for (int i = 0; i < memberArray.length(); i++) {
				JSONObject memberObject = memberArray.getJSONObject(i);
				CooperateInfo cInfo = new CooperateInfo();
				cInfo.firstName = memberObject.getString("firstName");
				cInfo.userName = memberObject.getString("userName");

				cInfo.role = memberObject.getString("permissionName");
				cInfo.name = memberObject.getString("name");
				cInfo.type = memberObject.optString("type");

				// The built-in INNER_USER_GROUP entry gets a fixed display first name, which
				// replaces the server value before sorting.
				if (cInfo.name.equals("INNER_USER_GROUP"))
					cInfo.firstName = "全员";

				// docID, sendmail, mobile and type are optional and default to "".
				cInfo.id = memberObject.optString("docID");
				cInfo.sendmail = memberObject.optString("sendmail");
				cInfo.mobile = memberObject.optString("mobile");
				String timedata = memberObject.getString("createDate");
				// Capital letters are blanked and the text trimmed, so 2014-03-05T10:20:30Z
				// becomes 2014-03-05 10:20:30. The Z is dropped, and dateTimeFormat reads the time
				// in the device's default zone.
				timedata = timedata.replaceAll("[A-Z]+", " ").trim();

				Date date = dateTimeFormat.parse(timedata);
				cInfo.createDate = shortDateFormat.format(date);

				memberList.add(cInfo);
			}
			// sort the array by names here
			Collections.sort(memberList, new MemberFirstNameComparator());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return memberList;
	}

	/**
	 * Copies nodeRef, parent and a short modified time from an upload response into uInfo. Fields
	 * are set in order, so on failure the earlier ones are set and the later ones stay unchanged.
	 * Nothing tells the caller that a failure happened.
	 */
	public static void fillUploadInfo(String jsonStr, UploadDb uInfo) {
		JSONObject uploadObject;
		try {
			uploadObject = new JSONObject(jsonStr);
			uInfo.nodeRef = uploadObject.getString("nodeRef");
			uInfo.parent = uploadObject.getString("parent");
			String timedata = uploadObject.getString("modified");
			// Same capital-letter cleanup as for member dates: a trailing Z is removed, so no zone
			// is applied.
			timedata = timedata.replaceAll("[A-Z]+", " ").trim();

			Date date = dateTimeFormat.parse(timedata);
			uInfo.time = shortDateFormat.format(date);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

}
