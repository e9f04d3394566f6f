/*
 * Browses local storage from the external storage path to choose files for upload. showFiles turns
 * a directory listing into sorted LocalFile items behind a new LocalFileAdapter, and onBackPressed
 * walks currentDir back up toward rootDir. Taps go to LocalFileItemClickListener. Select-all and
 * the label consider regular files only, skipping directories. Upload queues the checked items in
 * TaskQueue.pendingTasks and broadcasts "upload", directly on Wi-Fi or through
 * UploadSelectedCallback on other networks.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.R;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.ItemRegistry;
import com.callatix.dbank.model.LocalFile;
import com.callatix.dbank.model.TaskQueue;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Browses external storage from its root, listing entries sorted. Only regular files can be
 * selected, through LocalFile.checked, and queued for upload.
 */
public class UpExF extends BaseFileFragment implements View.OnClickListener {

	private Button cancelButton, uploadButton, selectAllButton;
	private ListView listView;

	/**
	 * The listing currently shown, as returned by listFiles for currentDir.
	 */
	File[] files;
	private File rootDir;
	/**
	 * Stays null when the storage root doesn't exist, in which case onBackPressed just pops the
	 * fragment.
	 */
	File currentDir;
	String currentExtension;

	ArrayList<LocalFile> items;

	private boolean allSelected;
	private LocalFileAdapter adapter;

	private static Comparator fileComparator = new FileNameComparator();

	private ImageButton backButton;

	public UpExF() {
		items = new ArrayList<LocalFile>();
		currentExtension = "";
		allSelected = false;
	}

	/**
	 * Returns true in both branches: below the root it lists the parent folder, and at the root it
	 * pops this fragment itself.
	 */
	@Override
	public boolean onBackPressed() {
		// Walk up one level until the storage root is reached, then leave the fragment
		if (currentDir != null && !currentDir.getPath().equals(rootDir.getPath())) {
			// getParent drops the last path segment, so <root>/DCIM/Camera becomes <root>/DCIM.
			currentDir = new File(currentDir.getParent());
			files = currentDir.listFiles();
			showFiles(files);

			DebugLog.log("onBackPressed()", "true");
		} else {
			getActivity().getSupportFragmentManager().popBackStack();

		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_file, null);

		listView = (ListView) v.findViewById(R.id.file_listView);

		uploadButton = (Button) v.findViewById(R.id.btn_upload_file);
		backButton = (ImageButton) v.findViewById(R.id.btn_back);
		cancelButton = (Button) v.findViewById(R.id.btn_cancel);
		selectAllButton = (Button) v.findViewById(R.id.btn_toggle);

		selectAllButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		rootDir = new File(CommonUtils.getExternalStoragePath());

		// When the storage path doesn't exist, nothing is listed and currentDir stays null.
		if (rootDir.exists()) {
			files = rootDir.listFiles();

			currentDir = rootDir;
			showFiles(files);
		}
		sendToMain(-1);
		listView.setOnItemClickListener(new LocalFileItemClickListener(this));
		return v;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_upload_file) {
			if (!CommonUtils.isNetworkConnected(getActivity())) {
				showToastCanCancel(getString(R.string.hh_no_network_chosen));
				return;
			}
			if (CommonUtils.isWifiConnected(getActivity())) {
				// The queue is built only on the Wi-Fi path here; on other networks the dialog's
				// callback handles the upload.
				TaskQueue.pendingTasks.clear();
				boolean isChoosed = false;
				for (int i = 0; i < items.size(); i++) {
					// checked is the selection flag for a list entry.
					if (items.get(i).checked) {
						TaskQueue.pendingTasks.add(items.get(i));
						isChoosed = true;
					}
				}
				if (isChoosed) {
					showToastCanCancel(getString(R.string.hh_upload_started));
					LocalBroadcastManager.getInstance(getActivity())
							.sendBroadcast(new Intent().setAction("upload"));
					getActivity().getSupportFragmentManager().popBackStack();
				} else {
					showToastCanCancel(getString(R.string.hh_no_file_chosen));
					return;
				}
			} else {
				new MaterialDialog.Builder(getActivity())
						.content(getString(R.string.hh_not_wifi))
						.contentColorRes(R.color.dialog_alert_color)
						.positiveText(getString(R.string.hh_upload))
						.negativeText(getString(R.string.title_cancel))
						.callback(new UploadSelectedCallback(this))
						.show();
			}

		} else if (v.getId() == R.id.btn_toggle) {
			// Directories are skipped, so count is the number of regular files. The toast shows
			// only when the folder holds none, leaving allSelected unchanged.
			if (allSelected) {
				int count = 0;
				ItemRegistry.items.clear();
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).file.isFile()) {
						items.get(i).checked = false;
						count++;
					}
				}
				if (count == 0) {
					showToastCanCancel(getString(R.string.hh_no_file_selected));
					return;
				}
				allSelected = false;
			} else {
				int count = 0;
				ItemRegistry.items.clear();
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).file.isFile()) {
						items.get(i).checked = true;
						count++;
					}
				}
				if (count == 0) {
					showToastCanCancel(getString(R.string.hh_no_file_selected));
					return;
				}
				allSelected = true;
			}
			refreshSelectAll();
		} else if (v.getId() == R.id.btn_back) {
			onBackPressed();
		} else if (v.getId() == R.id.btn_cancel) {
			getActivity().getSupportFragmentManager().popBackStack();
		}

	}

	/**
	 * Only regular files count. allSelected is true when at least one file exists and all files
	 * are checked. For example, two folders and three files with one unchecked gives "select all".
	 */
	public void refreshSelectAll() {
		allSelected = true;
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).file.isFile()) {
				count++;
				if (!items.get(i).checked) {
					allSelected = false;
					break;
				}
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

	/**
	 * Every call rebuilds items from scratch with new LocalFile wrappers, so checks made in one
	 * folder don't carry into the next listing.
	 */
	void showFiles(File[] files) {
		// listFiles() yields null for directories that cannot be read
		if (files == null) {
			files = new File[0];
		}
		items.clear();
		List<File> list = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			list.add(files[i]);
		}

		Collections.sort(list, fileComparator);

		for (int k = 0; k < list.size(); k++) {
			LocalFile f = new LocalFile();
			f.file = list.get(k);
			items.add(f);
		}
		list.clear();
		// A new adapter is made per listing. It must exist before refreshSelectAll, which calls
		// notifyDataSetChanged on it.
		adapter = new LocalFileAdapter(this, getActivity());
		listView.setAdapter(adapter);

		refreshSelectAll();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UpExF");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UpExF");
	}

}
