/*
 * Last step of an image page load, reached from ImageDownloadCallback either at once or after
 * ImageLoader has decoded the file. It keeps the page's own views, so either path updates the
 * right page.
 */
package com.callatix.dbank.fragment.readfile;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.callatix.dbank.ui.ProgressBarCircularNoAnim;
import com.callatix.dbank.utiles.BitmapCallback;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a decoded page bitmap: the image replaces the progress bar and the attacher takes the new
 * picture size. A null bitmap leaves the progress bar showing.
 */
class ImageLoadCallback implements BitmapCallback {
	final ImagePagerAdapter adapter;
	final ImageView image;
	final ProgressBarCircularNoAnim progressBar;
	final PhotoViewAttacher attacher;

	ImageLoadCallback(ImagePagerAdapter adapter, ImageView image, ProgressBarCircularNoAnim progressBar, PhotoViewAttacher attacher) {
		this.adapter = adapter;
		this.image = image;
		this.progressBar = progressBar;
		this.attacher = attacher;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
			image.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			// PhotoViewAttacher must be told that the drawable changed, so that its zoom and pan
			// limits follow the new bitmap's size.
			attacher.update();
		}
	}

}
