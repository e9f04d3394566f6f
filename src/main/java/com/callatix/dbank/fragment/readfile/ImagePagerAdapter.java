/*
 * Builds one zoomable page for each entry of MainActivity.imageItems. instantiateItem decodes the
 * image from the local cache folder when the file exists. Otherwise it hides the image behind a
 * progress bar and asks the fragment to download it. Either callback receives the same image,
 * progress bar and attacher.
 */
package com.callatix.dbank.fragment.readfile;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.ui.ProgressBarCircularNoAnim;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages through MainActivity.imageItems, showing each cached image or downloading it first.
 */
public class ImagePagerAdapter extends PagerAdapter {
	final ReadImageF fragment;

	public ImagePagerAdapter(ReadImageF f) {
		super();
		fragment = f;
	}

	@Override
	public int getCount() {
		// The page count follows the shared imageItems list. After that list changes,
		// notifyDataSetChanged must be called.
		return MainActivity.imageItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated root view itself as the page key, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		DebugLog.log("destroyItem", "destroyItem");
		// object is that root view, and removing it lets the pager drop pages that have moved off
		// screen.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View imageLayout = View.inflate(fragment.getActivity(), R.layout.item_viewpager_image, null);
		ImageView image = (ImageView) imageLayout.findViewById(R.id.image);
		ProgressBarCircularNoAnim progressBar = (ProgressBarCircularNoAnim) imageLayout.findViewById(R.id.loading);
		// PhotoViewAttacher gives the ImageView pinch zoom, and PhotoTapListener turns a tap into
		// a toggle of the fragment's controls.
		PhotoViewAttacher attacher = new PhotoViewAttacher(image);
		attacher.setOnPhotoTapListener(new PhotoTapListener(this));
		// The position indexes the same shared list that getCount measures, so the list must not
		// shrink while pages are being built.
		File file = new File(MainActivity.localPath + "/Boxpro/cache/image/" + MainActivity.imageItems.get(position).fileId);
		if (file.exists()) {
			Bitmap bitmap = ImageLoader.getInstance(fragment.getActivity()).loadBitmap(file.getPath(), new ImageLoadCallback(this, image, progressBar, attacher));
			// A non-null return is a bitmap that is ready now and is shown at once; on a null
			// return nothing more is done here.
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
				DebugLog.log("image", "" + image);
				if (image != null) {
					image.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					// update() makes PhotoView recompute its zoom for the new drawable.
					attacher.update();
				}
			}
		} else {
			image.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			fragment.downimgforRead(MainActivity.imageItems.get(position), new ImageDownloadCallback(this, image, progressBar, attacher));
		}
		container.addView(imageLayout, new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
		return imageLayout;
	}
}
