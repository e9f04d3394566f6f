/*
 * Download callback for a member grid avatar. On success the saved path goes to
 * ImageLoader.loadBitmap with a MemberGridIconLoadCallback. A bitmap returned at once is applied
 * here, and one delivered later is applied by that callback, each only while the path equals the
 * avatar's tag.
 */
package com.callatix.dbank.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.callatix.dbank.utiles.BitmapCallback;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.ImageLoader;

import java.io.File;

/**
 * Handles one member's avatar download, then loads the saved file into that row.
 */
class MemberGridIconDownloadCallback extends RequestCallBack<File> {

	MemberGridIconDownloadCallback(MemberAdapter adapter,
			MemberViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final MemberAdapter adapter;
	final MemberViewHolder holder;

	/**
	 * After the file is saved it is loaded into the row. Then the whole list is refreshed so rows
	 * bound meanwhile find the cached file.
	 */
	@Override
	public void onSuccess(ResponseInfo<File> response) {
		DebugLog.log("DownMemberIcon_onSuccess  ",
				response.result.getPath());

		// The load callback holds this object to reach the same holder.
		BitmapCallback callback = new MemberGridIconLoadCallback(this);
		ImageLoader imageLoader = ImageLoader
				.getInstance(this.adapter.context);
		Bitmap bitmap = imageLoader.loadBitmap(response.result.getPath(),
				null, callback);
		// Covers a bitmap that loadBitmap returns straight away, using the same tag check as the
		// load callback.
		if (bitmap != null && response.result.getPath().equals(holder.avatar.getTag())) {
			holder.avatar.setImageBitmap(bitmap);
			holder.initials.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
		}
		// Runs even when no bitmap has come back yet.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Failure is only logged, and the row keeps its initials badge.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		DebugLog.log("DownMemberIcon_onFailure ", msg);
	}
}
