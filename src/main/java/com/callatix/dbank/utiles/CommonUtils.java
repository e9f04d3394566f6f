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
	private static final HashMap mimeTypes = new MimeTypeTable();
	// thumbnail height (px) that ImageLoader scales list thumbnails down to
	public static int mThMaxHeight = 200;
    //将dp转化为像素
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }
    //只获取文件名中的数字，例：00ABC_Ab45.jpg
    public static String extractDigits(String str) {
    	DebugLog.log("str", str);
        String regEx = "[^0-9]";//去除非数字之外的所有东西
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();//输出数字  
    }
    //判断网络是否连接
    public static boolean isNetworkConnected(Context context) {
    	Boolean flg = false;
    	ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (conManager != null) {
    		NetworkInfo[] networkinfos = conManager.getAllNetworkInfo();
    		if (networkinfos != null) {
    			for (int i = 0; i < networkinfos.length; i++) {
    				if (networkinfos[i].getState() == NetworkInfo.State.CONNECTED) {
    					flg = true;
    					break;
				    }
			    }
		    }
	    }
    	return flg;
    }
    public static boolean isWifiConnected(Context context) {
    	ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo info = connManager.getActiveNetworkInfo();
    	return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }
    public static String getCurrentDateTime() {
    	SimpleDateFormat m = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return m.format(new Date(System.currentTimeMillis()));
    }
    public static String getFileExtension(String fileName) {
        String extension = "";
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                extension = fileName.substring(i + 1).toLowerCase();
            }
        }
        return extension;
    }
    //时间戳转为列表显示的日期，例：06-01 12:30
    public static String formatTime(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }
    public static String getFileNameNoExtension(String fileName) {
        String extension = fileName;
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                extension = fileName.substring(0, i);
            }
        }
        return extension;
    }
    public static String getExternalStoragePath() {
    	return Environment.getExternalStorageDirectory().getPath();
    }
    public static void openFile(Context mContext, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        // 调用getMimeType()来取得MimeType
        String mimeType = getMimeType(file);
        // 设置intent的file与MimeType
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static String getMimeType(File file) {

        String type = "*/*";
        String fName = file.getName();
        // 获取后缀名前的分隔符"."在fName中的位置。
        DebugLog.log("fName", fName);
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        /* 获取文件的后缀名 */
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();
        if (end == "")
            return type;
        DebugLog.log("end", end);
        if (mimeTypes.get(end) != null) {
			type = (String) mimeTypes.get(end);
		}
        DebugLog.log("type", type);
        return type;
    }    
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isFile())
        {
            fileOrDirectory.delete();
        }
        else if (fileOrDirectory.isDirectory())
        {
            File[] files = fileOrDirectory.listFiles();

            if (files != null && files.length != 0)
            {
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
    public static String formatFileSize(double fileS) {//转换文件大小  
        String fileSizeString = "";  
        if (fileS < 1024) {  
            fileSizeString = fileS + "B";  
        } else if (fileS < 1048576) {  
            fileS = fileS / 1024.0;
            fileSizeString = new BigDecimal(Double.toString(fileS)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";  
        } else if (fileS < 1073741824) {  
        	fileS = fileS / 1024.0 / 1024.0;
        	fileSizeString = new BigDecimal(Double.toString(fileS)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"; 
        } else if (fileS < 1024.0*1024.0*1024.0*1024.0) {  
        	fileS = fileS / 1024.0 / 1024.0 / 1024.0;
        	fileSizeString = new BigDecimal(Double.toString(fileS)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"; 
        } else {  
        	fileS = fileS / 1024.0 / 1024.0 / 1024.0 / 1024.0;
        	fileSizeString = new BigDecimal(fileS).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;  
    }
    
    //递归求取目录大小
    public static long getFolderSize(File f) {  
        long size = 0;  
        try {  
            File flist[] = f.listFiles();  
            for (int i = 0; i < flist.length; i++) {  
                if (flist[i].isDirectory()) {  
                    size = size + getFolderSize(flist[i]);  
                } else {  
                    size = size + flist[i].length();  
                }  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return size;  
    }
    
    public static void deleteFileIfExists(File file) {
    	if (file.exists() && file.isFile()) {
			file.delete();
		}
    }
    public static boolean isVideoFile(String fileEnd) {
    	boolean b = false;
    	switch (fileEnd) {
    		case "3gp":
    			b = true;
    			break;
			case "asf":
				b = true;
                break;
			case "avi":
                b = true;
                break;
            case "m4v":
                b = true;
                break;
			case "mov":
				b = true;
				break;
            case "mp4":
                b = true;
                break;
            case "mpe":
                b = true;
                break;
            case "mpeg":
                b = true;
                break;
			case "mpg":
	            b = true;
	            break;
	       case "mpg4":
	            b = true;
	            break;
            case "m4u":
                b = true;
                break;
            case "m3u":
	            b = true;
	            break;
            case "m4a":
	            b = true;
	            break;
            case "m4b":
	            b = true;
	            break;
            case "m4p":
	            b = true;
	            break;
            case "mp2":
	            b = true;
	            break;
            case "mp3":
	            b = true;
	            break;
            case "mpga":
	            b = true;
	            break;
            case "ogg":
	            b = true;
	            break;
            case "rmvb":
	            b = true;
	            break;
            case "wav":
	            b = true;
	            break;
            case "wma":
	            b = true;
	            break;
            case "wmv":
	            b = true;
	            break;
	        default:
	        	break;
    		}
	    return b;
	}
    
    public static boolean isImageFile(String fileEnd) {
    	boolean b = false;
    	switch (fileEnd) {
    		case "bmp":
    			b = true;
    			break;
			case "cgm":
				b = true;
                break;
			case "gif":
                b = true;
                break;
            case "ief":
                b = true;
                break;
			case "jp2":
				b = true;
				break;
            case "jpeg":
            case "jpg":
                b = true;
                break;
            case "png":
                b = true;
                break;
            case "svg":
                b = true;
                break;
			case "tif":
			case "tiff":
	            b = true;
	            break;
	       case "psd":
	            b = true;
	            break;
            case "ppj":
                b = true;
                break;
            case "dwg":
	            b = true;
	            break;
            case "ras":
	            b = true;
	            break;
            case "dwt":
	            b = true;
	            break;
            case "pnm":
	            b = true;
	            break;
            case "pbm":
	            b = true;
	            break;
            case "pgm":
	            b = true;
	            break;
            case "ppm":
	            b = true;
	            break;
            case "dng":
	            b = true;
	            break;
            case "cr2":
	            b = true;
	            break;
            case "raf":
	            b = true;
	            break;
            case "3fr":
	            b = true;
	            break;
            case "k25":
	            b = true;
	            break;
            case "kwl":
	            b = true;
	            break;
	        case "mrw":
	            b = true;
	            break;
            case "nef":
	            b = true;
	            break;
            case "orf":
	            b = true;
	            break;
            case "pef":
	            b = true;
	            break;
            case "rw2":
	            b = true;
	            break;
            case "r3d":
	            b = true;
	            break;
            case "x3f":
	            b = true;
	            break;
            case "arw":
	            b = true;
	            break;
            case "rgb":
	            b = true;
	            break;
            case "xbm":
	            b = true;
	            break;
            case "xwd":
	            b = true;
	            break;
	        default:
	        	break;
    		}
	    return b;
	}
    
    public static boolean isSpreadsheetFile(String fileEnd) {
    	boolean b = false;
    	switch (fileEnd) {
    		case "xls":
    			b = true;
    			break;
			case "xlsm":
				b = true;
                break;
			case "xlsb":
                b = true;
                break;
            case "xltm":
                b = true;
                break;
			case "xlsx":
				b = true;
				break;
            case "xltx":
                b = true;
                break;
            case "csv":
                b = true;
                break;
            case "sxc":
            case "ods":
                b = true;
                break;
			case "et":
	            b = true;
	            break;
	       case "ett":
	            b = true;
	            break;
	        default:
	        	break;
    		}
	    return b;
	}
    
    public static final boolean isDocumentFile(String fileEnd) {
		boolean b = false;
		switch (fileEnd) {
			case "pdf":
				b = true;
                break;
			case "idf":
                b = true;
                break;
			case "wps":
                b = true;
                break;
            case "doc":
                b = true;
                break;
            case "rtf":
                b = true;
                break;
			case "dps":
				b = true;
				break;
            case "msg":
                b = true;
                break;
            case "ppt":
                b = true;
                break;
            case "ppam":
                b = true;
                break;
			case "pptm":
	            b = true;
	            break;
	       case "sldm":
	            b = true;
	            break;
            case "potm":
                b = true;
                break;
            case "docm":
	            b = true;
	            break;
            case "dotm":
	            b = true;
	            break;
            case "odp":
	            b = true;
	            break;
            case "odt":
	            b = true;
	            break;
            case "pptx":
	            b = true;
	            break;
            case "sldx":
	            b = true;
	            break;
            case "potx":
	            b = true;
	            break;
            case "docx":
	            b = true;
	            break;
            case "dotx":
	            b = true;
	            break;
            case "sxi":
	            b = true;
	            break;
            case "sxw":
	            b = true;
	            break;
            case "vsd":
	            b = true;
	            break;
            case "webidf":
	            b = true;
	            break;
	        case "wpd":
	            b = true;
	            break;
            case "txt":
	            b = true;
	            break;
            case "xml":
	            b = true;
	            break;
	        default:
	        	break;
			}
	    return b;
	}
    //获取下载、回收站文件路径
    public static File getCacheFile(String fName, boolean isDel) {
		String end = getFileExtension(fName);
		File cacheDir = null;
		if (isDel) {
			if (isImageFile(end)) {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/cache/image/");
			} else {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/cache/");
			}
		} else {
			if (isImageFile(end)) {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/DownLoad/image/");
			} else {
				cacheDir = new File(MainActivity.localPath + "/Boxpro/DownLoad/");
			}
		}
        if (!cacheDir.exists()) cacheDir.mkdirs();
        File file = new File(cacheDir + "/" + fName);
		return file;
	}
		
	public static File getThumbnailFile(String fName) {//缩略图路径
		String end = getFileExtension(fName);
		File cacheDir = new File(MainActivity.localPath + "/Boxpro/cache/image/");
        if (!cacheDir.exists()) cacheDir.mkdirs();
        File file = new File(cacheDir + "/thumbnail_" + fName);
		return file;
	}
	
	//位图转为字节数组（微信分享缩略图），needRecycle为true时转换后回收位图
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static Bitmap createVideoThumbnail(String url,int width,int height,int kind) {
		Bitmap bitmap = null;
		bitmap = ThumbnailUtils.createVideoThumbnail(url,kind);
		if (bitmap == null) return null; // not a video the device can decode
		System.out.println("w"+bitmap.getWidth());
		System.out.println("h"+bitmap.getHeight());
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height , ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
		}
}
