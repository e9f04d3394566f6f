/*
 * Lets the user pick local photos and videos in a grid and queue them for upload. Each onResume
 * starts a MediaLoadRunnable on a new thread with the public DCIM and Pictures directories, and
 * messageHandler routes messages to ImageVideoHandler. Grid taps go to
 * ImageVideoItemClickListener, and the select-all button goes to onClick; refreshSelectAll then
 * recomputes the label. Upload copies each selected path into TaskQueue.pendingTasks, then
 * broadcasts "upload" at once on Wi-Fi, or leaves the choice to UploadConfirmCallback through a
 * dialog on other networks.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.callatix.dbank.R;
import com.callatix.dbank.adapter.PhotoGridAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.ItemRegistry;
import com.callatix.dbank.model.LocalFile;
import com.callatix.dbank.model.MediaItem;
import com.callatix.dbank.model.TaskQueue;
import com.callatix.dbank.utiles.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageVideoFragment extends BaseFileFragment implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private ImageButton backButton;
	private Button selectAllButton, uploadButton;

	private GridView gridView;

	List<MediaItem> items = new ArrayList<MediaItem>();
	/**
	 * Decides whether the toggle button selects or clears everything. refreshSelectAll recomputes
	 * it from the items' isSelected flags.
	 */
	private boolean allSelected;

	PhotoGridAdapter adapter;

	/**
	 * Built in the constructor, so the adapter created in onCreateView can be given it.
	 */
	Handler messageHandler;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public ImageVideoFragment() {
		allSelected = false;
		messageHandler = new Handler(new ImageVideoHandler(this));
	}

	/**
	 * allSelected ends true only for a non-empty list whose every item is selected. The loop stops
	 * at the first unselected item, and count covers the empty list, where the loop never runs.
	 * For example, 3 items with the second unselected gives count 2 and "select all".
	 */
	public void refreshSelectAll() {
		int count = 0;

		allSelected = true;
		for (int i = 0; i < items.size(); i++) {
			count++;
			if (!items.get(i).isSelected) {
				allSelected = false;
				break;
			}
		}
		if (count == 0) {
			allSelected = false;

		}
		if (allSelected) {
			selectAllButton.setText(getString(R.string.title_deselect));
		} else {
			selectAllButton.setText(getString(R.string.title_select_all));
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_image_video, null);

		gridView = (GridView) root.findViewById(R.id.gridView);

		backButton = (ImageButton) root.findViewById(R.id.btn_back);
		uploadButton = (Button) root.findViewById(R.id.btn_upload_media);
		selectAllButton = (Button) root.findViewById(R.id.btn_toggle);

		selectAllButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		backButton.setOnClickListener(this);

		BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
		gridView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false,
				true));

		adapter = new PhotoGridAdapter(getActivity(), items, messageHandler,
				bitmapUtils);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new ImageVideoItemClickListener(this));

		gridView.setOnScrollListener(this);
		sendToMain(-1);
		return root;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_upload_media) {
			if (!CommonUtils.isNetworkConnected(getActivity())) {
				showToastCanCancel(getString(R.string.hh_no_network));
				return;
			}
			// The queue is emptied before filling, so only this screen's current selection is
			// queued.
			TaskQueue.pendingTasks.clear();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isSelected) {
					LocalFile task = new LocalFile();
					task.file = new File(items.get(i).path);
					TaskQueue.pendingTasks.add(task);
				}
			}
			if (TaskQueue.pendingTasks.size() == 0) {
				showToastCanCancel(getString(R.string.hh_no_content_chosen));
				return;
			}
			// On Wi-Fi the upload starts right away and the screen closes. On other networks the
			// filled queue waits for the user's answer in the dialog.
			if (CommonUtils.isWifiConnected(getActivity())) {
				showToastCanCancel(getString(R.string.hh_upload_started));
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
						new Intent().setAction("upload"));
				getActivity().onBackPressed();
			} else {
				new MaterialDialog.Builder(getActivity())
						.content(getString(R.string.hh_not_wifi))
						.contentColorRes(R.color.dialog_alert_color)
						.positiveText(getString(R.string.hh_upload))
						.negativeText(getString(R.string.title_cancel))
						.callback(new UploadConfirmCallback(this))
						.show();
			}
		} else if (v.getId() == R.id.btn_back) {
			getActivity().onBackPressed();
		} else if (v.getId() == R.id.btn_toggle) {
			// count always ends equal to items.size(), so the toast shows only for an empty list,
			// and allSelected then stays unchanged.
			if (allSelected) {
				int count = 0;
				for (int i = 0; i < items.size(); i++) {
					items.get(i).isSelected = false;
					count++;
				}
				if (count == 0) {
					showToastCanCancel(getString(R.string.hh_no_file_selected));
					return;
				}
				allSelected = false;
			} else {
				int count = 0;
				// Selecting all also empties the shared ItemRegistry.items list.
				ItemRegistry.items.clear();
				for (int i = 0; i < items.size(); i++) {
					items.get(i).isSelected = true;
					count++;
				}
				if (count == 0) {
					showToastCanCancel(getString(R.string.hh_no_file_selected));
					return;
				}
				allSelected = true;
			}
			refreshSelectAll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImageVideoFragment");
		File dcimPath = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File picturesPath = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		// A new load thread starts on every resume, not only on the first.
		new Thread(new MediaLoadRunnable(this, dcimPath, picturesPath)).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImageVideoFragment");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
