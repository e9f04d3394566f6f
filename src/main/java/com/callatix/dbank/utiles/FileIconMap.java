/*
 * Maps lower-case file extensions to drawable resource ids for file icons. A static block fills
 * one shared map when the class loads. getFileIconRes lower-cases the extension it is given and
 * returns the matching icon, or the def drawable for unknown types. Several extensions share one
 * icon: docx, pptx and xlsx reuse the doc, ppt and xls icons. Image, audio and video formats each
 * map to a single group icon.
 */
package com.callatix.dbank.utiles;

import com.callatix.dbank.R;

import java.util.HashMap;

public class FileIconMap {

	/**
	 * A raw HashMap keyed by extension without the dot. Its values are boxed Integer resource ids,
	 * cast back on lookup, and it is written only in the static block.
	 */
	private static final HashMap iconMap = new HashMap();

	static {

		iconMap.put("ai", R.drawable.ai);
		iconMap.put("apk", R.drawable.apk);
		iconMap.put("asp", R.drawable.asp);
		iconMap.put("c", R.drawable.c);
		iconMap.put("cad", R.drawable.cad);
		iconMap.put("cdr", R.drawable.cdr);

		iconMap.put("chm", R.drawable.chm);
		iconMap.put("css", R.drawable.css);

		iconMap.put("dll", R.drawable.dll);
		iconMap.put("doc", R.drawable.doc);
		// The newer Office formats share the older format's icon.
		iconMap.put("docx", R.drawable.doc);
		iconMap.put("eps", R.drawable.eps);
		iconMap.put("exe", R.drawable.exe);
		iconMap.put("fla", R.drawable.fla);
		iconMap.put("flv", R.drawable.flv);

		iconMap.put("htm", R.drawable.htm);
		iconMap.put("html", R.drawable.html);

		iconMap.put("idf", R.drawable.idf);

		iconMap.put("ipa", R.drawable.ipa);
		iconMap.put("iso", R.drawable.iso);

		iconMap.put("jsp", R.drawable.jsp);

		iconMap.put("pdf", R.drawable.pdf);
		iconMap.put("ppt", R.drawable.ppt);
		iconMap.put("pptx", R.drawable.ppt);
		iconMap.put("psd", R.drawable.psd);
		iconMap.put("php", R.drawable.php);

		iconMap.put("rar", R.drawable.rar);

		iconMap.put("swf", R.drawable.swf);

		iconMap.put("txt", R.drawable.txt);

		iconMap.put("xls", R.drawable.xls);
		iconMap.put("xlsx", R.drawable.xls);
		iconMap.put("xml", R.drawable.xml);

		iconMap.put("zip", R.drawable.zip);
		// All image extensions map to one generic picture icon.
		iconMap.put("png", R.drawable.pic);
		iconMap.put("gif", R.drawable.pic);
		iconMap.put("bmp", R.drawable.pic);
		iconMap.put("jpeg", R.drawable.pic);
		iconMap.put("jpg", R.drawable.pic);
		iconMap.put("mp3", R.drawable.audio);
		iconMap.put("wav", R.drawable.audio);
		iconMap.put("wma", R.drawable.audio);
		iconMap.put("ogg", R.drawable.audio);
		iconMap.put("aac", R.drawable.audio);
		iconMap.put("amr", R.drawable.audio);
		iconMap.put("mid", R.drawable.audio);

		iconMap.put("mp4", R.drawable.video);
		iconMap.put("rmvb", R.drawable.video);
		iconMap.put("mov", R.drawable.video);
		iconMap.put("avi", R.drawable.video);
		iconMap.put("asf", R.drawable.video);
		iconMap.put("wmv", R.drawable.video);
		iconMap.put("navi", R.drawable.video);
		iconMap.put("3gp", R.drawable.video);
		iconMap.put("ra", R.drawable.video);
		iconMap.put("ram", R.drawable.video);
		iconMap.put("mkv", R.drawable.video);

	}

	/*
	 * 根据传入的文件类型返回对应的文件图标
	 * 
	 * @param fileType 文件后缀名
	 */
	public static Integer getFileIconRes(String fileType) {
		// Keys are lower-case, so the input is lower-cased first: "JPG" finds the pic icon. The
		// extension must have no leading dot, so ".pdf" gets def. A null fileType throws
		// NullPointerException.
		return iconMap.containsKey(fileType.toLowerCase()) ? (Integer) iconMap
				.get(fileType.toLowerCase()) : R.drawable.def;
	}
}
