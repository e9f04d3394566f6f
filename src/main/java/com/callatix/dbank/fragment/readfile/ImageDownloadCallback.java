/*
 * Links one image page's download to its display. It holds that page's image view, progress bar
 * and zoom attacher. On success the saved file goes to ImageLoader, which either returns a ready
 * bitmap or decodes it later and calls the same ImageLoadCallback. Both paths end in
 * onBitmapLoaded, so all view changes for the page happen in one place.
 */
package com.callatix.dbank.fragment.readfile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.ui.ProgressBarCircularNoAnim;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Download callback for one image page. responseInfo.result is the saved File; its bitmap is shown
 * at once or, once decoded, by ImageLoadCallback.
 */
class ImageDownloadCallback extends RequestCallBack<File> {
	final ImagePagerAdapter adapter;
	final ImageView image;
	final ProgressBarCircularNoAnim progressBar;
	final PhotoViewAttacher attacher;

	ImageDownloadCallback(ImagePagerAdapter adapter, ImageView image, ProgressBarCircularNoAnim progressBar, PhotoViewAttacher attacher) {
		super();
		this.adapter = adapter;
		this.image = image;
		this.progressBar = progressBar;
		this.attacher = attacher;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		DebugLog.log("onSuccess()", responseInfo.result.getPath());
		// Created before the load call, so one object serves both the later decode and the direct
		// call below.
		ImageLoadCallback callback = new ImageLoadCallback(adapter, image, progressBar, attacher);
		Bitmap bitmap = ImageLoader.getInstance(adapter.fragment.getActivity()).loadBitmap(responseInfo.result.getPath(), callback);
		if (bitmap != null) {
			// The file path is passed as the url argument, the same string that was given to
			// loadBitmap.
			callback.onBitmapLoaded(bitmap, responseInfo.result.getPath());
		}
	}

	/**
	 * The page keeps its progress bar and no image.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		// msg + "" logs the text "null" instead of passing null when there is no message.
		DebugLog.log("onFailure()", msg + "");
	}

}
