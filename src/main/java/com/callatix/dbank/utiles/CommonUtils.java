/*
 * Static helpers shared across the app: pixel conversion, network checks, date and size
 * formatting, file-name parsing, extension classification, storage paths, opening files through
 * intents and bitmap conversion. getFileExtension feeds the is*File classifiers, which expect its
 * lower-cased, dot-free result, and getCacheFile uses isImageFile to pick an image subfolder.
 * openFile reaches the static mimeTypes table through getMimeType. The path helpers read
 * MainActivity.localPath on every call, so it needs to hold the storage root before they run, and
 * they create missing directories as a side effect.
 */
package com.callatix.dbank.utiles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.callatix.dbank.act.MainActivity;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * Looked up by getMimeType with a lower-cased extension that keeps its leading dot; the raw
	 * map type is why values are cast to String.
	 */
	private static final HashMap mimeTypes = new MimeTypeTable();
	// thumbnail height (px) that ImageLoader scales list thumbnails down to
	public static int mThMaxHeight = 200;
    //将dp转化为像素
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 11 dp give
        // 16.5 + 0.5 = 17.
        return (int) (density * dp + 0.5f);
    }
    //只获取文件名中的数字，例：00ABC_Ab45.jpg
    public static String extractDigits(String str) {
    	DebugLog.log("str", str);
        String regEx = "[^0-9]";//去除非数字之外的所有东西
        // The pattern is compiled on every call; removing every non-digit leaves the digits in
        // their original order.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Leading zeros survive, so the example above yields "0045"; a name with no digits yields
        // an empty string, and a null str throws from matcher.
        return m.replaceAll("").trim();//输出数字  
    }
    //判断网络是否连接
    public static boolean isNetworkConnected(Context context) {
    	// True if any network, not only the active one, is in the CONNECTED state; a missing
    	// ConnectivityManager or network list yields false.
    	Boolean connected = false;
    	ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (conManager != null) {
    		NetworkInfo[] networkinfos = conManager.getAllNetworkInfo();
    		if (networkinfos != null) {
    			for (int i = 0; i < networkinfos.length; i++) {
    				if (networkinfos[i].getState() == NetworkInfo.State.CONNECTED) {
    					connected = true;
    					break;
				    }
			    }
		    }
	    }
    	return connected;
    }
    public static boolean isWifiConnected(Context context) {
    	ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// Only the active network is checked, so Wi-Fi that is connected but not the default
    	// network reports false.
    	NetworkInfo info = connManager.getActiveNetworkInfo();
    	return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }
    public static String getCurrentDateTime() {
    	// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
    	// result uses the device's default time zone.
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }
    public static String getFileExtension(String fileName) {
        String extension = "";
        if (fileName != null && fileName.length() > 0) {
            // Uses the last dot, so "archive.tar.gz" gives "gz" and "Photo.JPG" gives "jpg"; no
            // dot or a trailing dot gives "", and a leading dot as in ".nomedia" gives "nomedia".
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                extension = fileName.substring(i + 1).toLowerCase();
            }
        }
        return extension;
    }
    //时间戳转为列表显示的日期，例：06-01 12:30
    public static String formatTime(long time) {
        // Default time zone, with a fresh formatter per call for the same thread reason as
        // getCurrentDateTime.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }
    public static String getFileNameNoExtension(String fileName) {
        String baseName = fileName;
        if (fileName != null && fileName.length() > 0) {
            // Mirrors getFileExtension: "a.b.txt" becomes "a.b", while a name with no dot or a
            // trailing dot, an empty string and null come back unchanged.
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                baseName = fileName.substring(0, i);
            }
        }
        return baseName;
    }
    public static String getExternalStoragePath() {
    	return Environment.getExternalStorageDirectory().getPath();
    }
    public static void openFile(Context context, File file) {
        Intent intent = new Intent();
        // NEW_TASK lets this start an activity from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // 调用getMimeType()来取得MimeType
        String mimeType = getMimeType(file);
        // 设置intent的file与MimeType
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        // Failures such as no installed app handling the MIME type are printed and otherwise
        // ignored, so the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static String getMimeType(File file) {

        String type = "*/*";
        String fileName = file.getName();
        // 获取后缀名前的分隔符"."在fileName中的位置。
        DebugLog.log("fileName", fileName);
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        /* 获取文件的后缀名 */
        String extension = fileName.substring(dotIndex, fileName.length()).toLowerCase();
        if (extension == "")
            return type;
        DebugLog.log("extension", extension);
        if (mimeTypes.get(extension) != null) {
			type = (String) mimeTypes.get(extension);
		}
        DebugLog.log("type", type);
        return type;
    }    
    public static void deleteRecursively(File fileOrDirectory) {
        // Paths that are neither files nor directories, such as ones that no longer exist, are
        // left alone; the results of delete are never checked.
        if (fileOrDirectory.isFile())
        {
            fileOrDirectory.delete();
        }
        else if (fileOrDirectory.isDirectory())
        {
            File[] files = fileOrDirectory.listFiles();

            // listFiles returns null for a directory it cannot read; that case falls to the else
            // branch and deletion is attempted directly.
            if (files != null && files.length != 0)
            {
                // Children go first because File.delete removes a directory only when it is empty.
                for (File child : files)
                {
                    deleteRecursively(child);
                }

                fileOrDirectory.delete();
            }
            else
            {
                // an empty dir is to be deleted as well
                fileOrDirectory.delete();
            }
        }
    }
    public static String formatFileSize(double size) {//转换文件大小  
        String fileSizeString = "";  
        // Below 1024 the raw double is concatenated, so 512 gives "512.0B"; larger sizes are
        // divided by powers of 1024 and rounded half-up to two places, e.g. 1536 gives 1.5 and
        // then "1.50KB".
        if (size < 1024) {  
            fileSizeString = size + "B";  
        } else if (size < 1048576) {  
            size = size / 1024.0;
            // Going through Double.toString gives BigDecimal the short decimal form of the double,
            // not its full binary expansion, before rounding.
            fileSizeString = new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";  
        } else if (size < 1073741824) {  
        	size = size / 1024.0 / 1024.0;
        	fileSizeString = new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"; 
        } else if (size < 1024.0*1024.0*1024.0*1024.0) {  
        	size = size / 1024.0 / 1024.0 / 1024.0;
        	fileSizeString = new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"; 
        } else {  
        	size = size / 1024.0 / 1024.0 / 1024.0 / 1024.0;
        	fileSizeString = new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;  
    }
    
    //递归求取目录大小
    public static long getFolderSize(File folder) {  
        long size = 0;  
        try {  
            // Sums regular file lengths, recursing into subdirectories; directories add nothing
            // themselves. If listFiles returns null, for a non-directory or an unreadable folder,
            // the exception from files.length is caught and the total so far is returned.
            File files[] = folder.listFiles();  
            for (int i = 0; i < files.length; i++) {  
                if (files[i].isDirectory()) {  
                    size = size + getFolderSize(files[i]);  
                } else {  
                    size = size + files[i].length();  
                }  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return size;  
    }
    
    public static void deleteFileIfExists(File file) {
    	// Directories are skipped; only an existing regular file is deleted.
    	if (file.exists() && file.isFile()) {
			file.delete();
		}
    }
    public static boolean isVideoFile(String extension) {
    	boolean matches = false;
    	// Matching is exact and case-sensitive, so callers pass getFileExtension's lower-cased
    	// result without the dot; a null extension throws NullPointerException from the string
    	// switch, and anything not listed falls to default and returns false.
    	switch (extension) {
    		case "3gp":
    			matches = true;
    			break;
			case "asf":
				matches = true;
                break;
			case "avi":
                matches = true;
                break;
            case "m4v":
                matches = true;
                break;
			case "mov":
				matches = true;
				break;
            case "mp4":
                matches = true;
                break;
            case "mpe":
                matches = true;
                break;
            case "mpeg":
                matches = true;
                break;
			case "mpg":
	            matches = true;
	            break;
	       case "mpg4":
	            matches = true;
	            break;
            case "m4u":
                matches = true;
                break;
            case "m3u":
	            matches = true;
	            break;
            case "m4a":
	            matches = true;
	            break;
            case "m4b":
	            matches = true;
	            break;
            case "m4p":
	            matches = true;
	            break;
            case "mp2":
	            matches = true;
	            break;
            case "mp3":
	            matches = true;
	            break;
            case "mpga":
	            matches = true;
	            break;
            case "ogg":
	            matches = true;
	            break;
            case "rmvb":
	            matches = true;
	            break;
            case "wav":
	            matches = true;
	            break;
            case "wma":
	            matches = true;
	            break;
            case "wmv":
	            matches = true;
	            break;
	        default:
	        	break;
    		}
	    return matches;
	}
    
    public static boolean isImageFile(String extension) {
    	boolean matches = false;
    	// Same exact, case-sensitive matching as isVideoFile; jpeg/jpg and tif/tiff share one
    	// branch each.
    	switch (extension) {
    		case "bmp":
    			matches = true;
    			break;
			case "cgm":
				matches = true;
                break;
			case "gif":
                matches = true;
                break;
            case "ief":
                matches = true;
                break;
			case "jp2":
				matches = true;
				break;
            case "jpeg":
            case "jpg":
                matches = true;
                break;
            case "png":
                matches = true;
                break;
            case "svg":
                matches = true;
                break;
			case "tif":
			case "tiff":
	            matches = true;
	            break;
	       case "psd":
	            matches = true;
	            break;
            case "ppj":
                matches = true;
                break;
            case "dwg":
	            matches = true;
	            break;
            case "ras":
	            matches = true;
	            break;
            case "dwt":
	            matches = true;
	            break;
            case "pnm":
	            matches = true;
	            break;
            case "pbm":
	            matches = true;
	            break;
            case "pgm":
	            matches = true;
	            break;
            case "ppm":
	            matches = true;
	            break;
            case "dng":
	            matches = true;
	            break;
            case "cr2":
	            matches = true;
	            break;
            case "raf":
	            matches = true;
	            break;
            case "3fr":
	            matches = true;
	            break;
            case "k25":
	            matches = true;
	            break;
            case "kwl":
	            matches = true;
	            break;
	        case "mrw":
	            matches = true;
	            break;
            case "nef":
	            matches = true;
	            break;
            case "orf":
	            matches = true;
	            break;
            case "pef":
	            matches = true;
	            break;
            case "rw2":
	            matches = true;
	            break;
            case "r3d":
	            matches = true;
	            break;
            case "x3f":
	            matches = true;
	            break;
            case "arw":
	            matches = true;
	            break;
            case "rgb":
	            matches = true;
	            break;
            case "xbm":
	            matches = true;
	            break;
            case "xwd":
	            matches = true;
	            break;
	        default:
	        	break;
    		}
	    return matches;
	}
    
    public static boolean isSpreadsheetFile(String extension) {
    	boolean matches = false;
    	// Same exact matching as isVideoFile; sxc and ods share a branch.
    	switch (extension) {
    		case "xls":
    			matches = true;
    			break;
			case "xlsm":
				matches = true;
                break;
			case "xlsb":
                matches = true;
                break;
            case "xltm":
                matches = true;
                break;
			case "xlsx":
				matches = true;
				break;
            case "xltx":
                matches = true;
                break;
            case "csv":
                matches = true;
                break;
            case "sxc":
            case "ods":
                matches = true;
                break;
			case "et":
	            matches = true;
	            break;
	       case "ett":
	            matches = true;
	            break;
	        default:
	        	break;
    		}
	    return matches;
	}
    
    public static final boolean isDocumentFile(String extension) {
		boolean matches = false;
		// Same exact, case-sensitive matching as isVideoFile; an unlisted extension returns false.
		switch (extension) {
			case "pdf":
				matches = true;
                break;
			case "idf":
                matches = true;
                break;
			case "wps":
                matches = true;
                break;
            case "doc":
                matches = true;
                break;
            case "rtf":
                matches = true;
                break;
			case "dps":
				matches = true;
				break;
            case "msg":
                matches = true;
                break;
            case "ppt":
                matches = true;
                break;
            case "ppam":
                matches = true;
                break;
			case "pptm":
	            matches = true;
	            break;
	       case "sldm":
	            matches = true;
	            break;
            case "potm":
                matches = true;
                break;
            case "docm":
	            matches = true;
	            break;
            case "dotm":
	            matches = true;
	            break;
            case "odp":
	            matches = true;
	            break;
            case "odt":
	            matches = true;
	            break;
            case "pptx":
	            matches = true;
	            break;
            case "sldx":
	            matches = true;
	            break;
            case "potx":
	            matches = true;
	            break;
            case "docx":
	            matches = true;
	            break;
            case "dotx":
	            matches = true;
	            break;
            case "sxi":
	            matches = true;
	            break;
            case "sxw":
	            matches = true;
	            break;
            case "vsd":
	            matches = true;
	            break;
            case "webidf":
	            matches = true;
	            break;
	        case "wpd":
	            matches = true;
	            break;
            case "txt":
	            matches = true;
	            break;
            case "xml":
	            matches = true;
	            break;
	        default:
	        	break;
			}
	    return matches;
	}
    //获取下载、回收站文件路径
    public static File getCacheFile(String fileName, boolean inCache) {
		// The extension only decides between the image subfolder and the general folder.
		String extension = getFileExtension(fileName);
		File cacheDir = null;
		// inCache selects the cache tree, otherwise the download tree; e.g. "a.png" with inCache
		// true maps to localPath + "/Boxpro/cache/image/a.png".
		if (inCache) {
			if (isImageFile(extension)) {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/cache/image/");
			} else {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/cache/");
			}
		} else {
			if (isImageFile(extension)) {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/DownLoad/image/");
			} else {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/DownLoad/");
			}
		}
        // mkdirs also creates missing parent folders; its result is not checked, and the returned
        // File itself is never created here.
        if (!cacheDir.exists()) cacheDir.mkdirs();
        // File drops the trailing slash of the directory literal, so the "/" added here is the
        // only separator before fileName.
        File file = new File(cacheDir + "/" + fileName);
		return file;
	}
		
	public static File getThumbnailFile(String fileName) {//缩略图路径
		String extension = getFileExtension(fileName);
		File cacheDir = new File(MainActivity.localPath + "/Boxpro/cache/image/");
        if (!cacheDir.exists()) cacheDir.mkdirs();
        // Thumbnails share the cached-image folder and are told apart by the "thumbnail_" prefix,
        // e.g. "a.png" gives .../cache/image/thumbnail_a.png.
        File file = new File(cacheDir + "/thumbnail_" + fileName);
		return file;
	}
	
	//位图转为字节数组（微信分享缩略图），needRecycle为true时转换后回收位图
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on it.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress, which still needs the pixels; with needRecycle true the
		// caller must not use bmp again.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static Bitmap createVideoThumbnail(String path,int width,int height,int kind) {
		Bitmap bitmap = null;
		// kind is passed straight to ThumbnailUtils, which expects a size kind such as
		// MediaStore's MINI_KIND or MICRO_KIND.
		bitmap = ThumbnailUtils.createVideoThumbnail(path,kind);
		if (bitmap == null) return null; // not a video the device can decode
		System.out.println("w"+bitmap.getWidth());
		System.out.println("h"+bitmap.getHeight());
		// extractThumbnail scales and center-crops to width by height; OPTIONS_RECYCLE_INPUT
		// recycles the intermediate frame, which only this method holds.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height , ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
		}
}
