/*
 * Fixed table built in the constructor. Because it is a HashMap subclass, each new instance runs
 * all the puts again and stays changeable afterwards. Lookup is exact: ".PDF" or "pdf" finds
 * nothing, so the extension must be lower-cased and keep its dot before the lookup. Several
 * extensions share one type; .mpe, .mpeg and .mpg all give video/mpeg, and .jpg and .jpeg both
 * give image/jpeg.
 */
package com.callatix.dbank.utiles;

import java.util.HashMap;

/**
 * File extension (lower case, with its leading dot) to MIME type, for opening a local file with
 * CommonUtils.openFile. Unknown extensions are opened as any type.
 */
class MimeTypeTable extends HashMap<String, String> {

	MimeTypeTable() {
		// Each key is put only once. A second put of the same key would replace the first.
		put(".3gp", "video/3gpp");
		put(".apk", "application/vnd.android.package-archive");
		put(".asf", "video/x-ms-asf");
		put(".avi", "video/x-msvideo");
		// .bin, .class and .exe all get the generic octet-stream type, which names no particular
		// kind of app.
		put(".bin", "application/octet-stream");
		put(".bmp", "image/bmp");
		// Source, header, log and config files all map to text/plain, so any text viewer can open
		// them.
		put(".c", "text/plain");
		put(".class", "application/octet-stream");
		put(".conf", "text/plain");
		put(".cpp", "text/plain");
		put(".csv", "text/csv");
		// Office formats keep separate types for the old binary and the newer XML formats, such as
		// .doc and .docx.
		put(".doc", "application/msword");
		put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		put(".xls", "application/vnd.ms-excel");
		put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		put(".exe", "application/octet-stream");
		put(".gif", "image/gif");
		put(".gtar", "application/x-gtar");
		put(".gz", "application/x-gzip");
		put(".h", "text/plain");
		put(".htm", "text/html");
		put(".html", "text/html");
		put(".jar", "application/java-archive");
		put(".java", "text/plain");
		put(".jpeg", "image/jpeg");
		put(".jpg", "image/jpeg");
		put(".js", "application/x-javascript");
		put(".log", "text/plain");
		put(".m3u", "audio/x-mpegurl");
		put(".m4a", "audio/mp4a-latm");
		put(".m4b", "audio/mp4a-latm");
		put(".m4p", "audio/mp4a-latm");
		put(".m4u", "video/vnd.mpegurl");
		put(".m4v", "video/x-m4v");
		put(".mov", "video/quicktime");
		put(".mp2", "audio/x-mpeg");
		put(".mp3", "audio/x-mpeg");
		put(".mp4", "video/mp4");
		put(".mpc", "application/vnd.mpohun.certificate");
		put(".mpe", "video/mpeg");
		put(".mpeg", "video/mpeg");
		put(".mpg", "video/mpeg");
		put(".mpg4", "video/mp4");
		put(".mpga", "audio/mpeg");
		put(".msg", "application/vnd.ms-outlook");
		put(".odp", "application/vnd.oasis.opendocument.presentation");
		put(".ods", "application/vnd.oasis.opendocument.spreadsheet");
		put(".odt", "application/vnd.oasis.opendocument.text");
		put(".ogg", "audio/ogg");
		put(".pdf", "application/pdf");
		put(".png", "image/png");
		put(".pps", "application/vnd.ms-powerpoint");
		put(".ppt", "application/vnd.ms-powerpoint");
		put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		put(".prop", "text/plain");
		put(".rc", "text/plain");
		put(".rmvb", "audio/x-pn-realaudio");
		put(".rtf", "application/rtf");
		put(".sh", "text/plain");
		put(".svg", "image/svg+xml");
		put(".tar", "application/x-tar");
		put(".tgz", "application/x-compressed");
		put(".tif", "image/tiff");
		put(".tiff", "image/tiff");
		put(".txt", "text/plain");
		put(".wav", "audio/x-wav");
		put(".wma", "audio/x-ms-wma");
		put(".wmv", "audio/x-ms-wmv");
		put(".wps", "application/vnd.ms-works");
		// .xml is listed as text/plain, not as an XML type.
		put(".xml", "text/plain");
		put(".z", "application/x-compress");
		put(".zip", "application/x-zip-compressed");
	}
}
