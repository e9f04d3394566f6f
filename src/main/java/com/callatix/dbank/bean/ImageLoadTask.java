/*
 * Loads a 96×96 video thumbnail for one file path off the main thread and puts it into an
 * ImageView. The caller tags the view with the path and executes the task with a request id.
 * doInBackground builds the thumbnail through CommonUtils and returns it paired with that id;
 * onPostExecute hands the pair to applyBitmap on the main thread.
 */
package com.callatix.dbank.bean;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;

import com.callatix.dbank.utiles.CommonUtils;

public class ImageLoadTask extends AsyncTask {
	private int requestId=0;
	private ImageView imageView;
	private String path;
	
	public ImageLoadTask(ImageView imageView,String path) {
		
		this.imageView=imageView;
		this.path=path;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast needs the argument array to be an Integer[], e.g. execute(new Integer[]{id}). A
		// varargs call on this raw type builds an Object[] and fails the cast.
		return loadBitmap((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyBitmap((Pair<Integer, Bitmap>) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Pair<Integer, Bitmap> loadBitmap(Integer... requestIds) {
		// The id is only carried through into the result pair. Executing with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		requestId = requestIds[0];
		Bitmap bitmap=CommonUtils.createVideoThumbnail(path, 96, 96, 1);
		
		return new Pair<Integer, Bitmap>(requestId, bitmap);
	}

	// only apply the result of the latest request
	// (the file the view is tagged with now); no thumbnail leaves the placeholder
	protected void applyBitmap(Pair<Integer, Bitmap> result) {
		if (path.equals(imageView.getTag()) && result.second != null) {
			imageView.setImageBitmap(result.second);
		}
	}
}
