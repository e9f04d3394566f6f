/*
 * Lists the entries of MainActivity.fileToItems and offers a selection mode whose checked items
 * are mirrored into MainActivity.selectedItems. Item taps and long presses go to the item
 * listeners, and header buttons go to onClick. The "move", "notify" and "selectall" broadcasts
 * reach a FileActionReceiver that is registered in onCreateView and unregistered in onDestroyView.
 * loadFiles fetches a fresh list through FileListCallBack, whose parse task replaces items and
 * posts to messageHandler, where FileToMessageCallback makes it the shared list and resets
 * selection. sendToMain tells the host -1 outside selection mode, 1 inside it, and 0 when the view
 * goes away.
 */
package com.callatix.dbank.fragment.filelist;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.CheckableItemAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Shows the shared MainActivity.fileToItems list. A long press enters selection mode, and the
 * FileInfo.checked flag marks which items are selected.
 */
public class FileToFragment extends BaseFileFragment implements View.OnClickListener {

	private ImageButton backButton, moveButton, uploadButton;
	private Button cancelButton;
	private ListView listView;

	ArrayList<FileInfo> items = new ArrayList<FileInfo>();
	CheckableItemAdapter adapter;
	/**
	 * Drives the toggle button's label and direction. toggleSelectAll flips it only for a
	 * non-empty list, and leaving selection mode resets it to false.
	 */
	boolean allSelected = false;

	Button selectToggleButton;
	private TextView titleView;

	private FileActionReceiver refreshReceiver;
	/**
	 * True while items can be checked. A long press sets it, and the cancel button or a reload
	 * (message 1) clears it.
	 */
	boolean selectionMode;

	/**
	 * Created in the constructor, so it exists before the adapter, the parse task and thumbnail
	 * replies post to it.
	 */
	Handler messageHandler;

	public FileToFragment() {
		refreshReceiver = new FileActionReceiver(this);
		selectionMode = false;

		messageHandler = new Handler(new FileToMessageCallback(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_file_to, null);

		backButton = (ImageButton) root.findViewById(R.id.back);
		moveButton = (ImageButton) root.findViewById(R.id.btn_move);
		uploadButton = (ImageButton) root.findViewById(R.id.btn_upload);
		uploadButton.setVisibility(View.GONE);
		moveButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);

		cancelButton = (Button) root.findViewById(R.id.btn_cancel);

		selectToggleButton = (Button) root.findViewById(R.id.btn_toggle);

		cancelButton.setOnClickListener(this);
		selectToggleButton.setOnClickListener(this);

		titleView = (TextView) root.findViewById(R.id.header_title);
		titleView.setText(getString(R.string.pop_shared_to_others));

		listView = (ListView) root.findViewById(R.id.listView);
		// This assigns the list reference rather than a copy, so checked changes made here are
		// seen by MainActivity and the adapter.
		items = MainActivity.fileToItems;

		adapter = new CheckableItemAdapter(getActivity(), items, messageHandler,
				false);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new FileToItemClickListener(this));
		listView.setOnItemLongClickListener(new FileToItemLongClickListener(this));

		// Starts each new view with no selection: the shared selection is emptied, the host gets
		// -1, and refreshSelectionUi hides the selection buttons and clears any checked flags left
		// on the shared items.
		MainActivity.selectedItems.clear();
		sendToMain(-1);
		allSelected = false;
		selectToggleButton.setText(getString(R.string.title_select_all));
		refreshSelectionUi();
		// Replaces the fragment itself as the back button's listener; both paths end in the
		// activity's onBackPressed.
		backButton.setOnClickListener(new FileToBackClickListener(this));

		// Registered once per view, and onDestroyView unregisters the same receiver instance, so
		// each view recreation pairs one registration with one removal.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("move");
		intentFilter.addAction("notify");
		intentFilter.addAction("selectall");
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(refreshReceiver, intentFilter);
		return root;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	void loadFiles() {
		if (!CommonUtils.isNetworkConnected(getActivity())) {
			showToastCanCancel(getString(R.string.hh_no_network));
			return;
		}
		// The reply arrives later: success goes through FileListParseTask and message 1, and
		// failure arrives as message 404 with the reason text.
		DbankApi.getDirectCollaborators(new FileListCallBack(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().onBackPressed();
			break;
		case R.id.btn_toggle:
			toggleSelectAll();
			break;
		// Leaving selection mode makes refreshSelectionUi uncheck every item and send -1 to the
		// host.
		case R.id.btn_cancel:
			selectionMode = false;
			refreshSelectionUi();
			break;
		}

	}

	/**
	 * Flips every item's checked at once. On an empty list it only toasts and leaves allSelected
	 * and the button label unchanged.
	 */
	void toggleSelectAll() {
		// The branch follows allSelected alone, so checks changed by single taps don't decide
		// which way the toggle goes.
		if (allSelected) {
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					items.get(i).checked = false;

				}
				allSelected = false;
				selectToggleButton.setText(getString(R.string.title_select_all));
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.hh_no_folder_selected),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					items.get(i).checked = true;
				}
				allSelected = true;
				selectToggleButton.setText(getString(R.string.title_deselect));
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.hh_no_folder_selected),
						Toast.LENGTH_SHORT).show();
			}
		}
		// refreshSelectionUi rebuilds selectedItems from the new flags. Outside selection mode it
		// also clears the flags just set, so the toggle only lasts while selecting.
		refreshSelectionUi();
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Always clears MainActivity.selectedItems first so repeated calls never add duplicates.
	 * Leaving selection mode clears every checked flag.
	 */
	void refreshSelectionUi() {
		MainActivity.selectedItems.clear();
		if (selectionMode) {
			selectToggleButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);

			// Collects the checked items in list order. For example, with items 0 and 3 checked,
			// selectedItems holds those two and the host is sent 1.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).checked) {
					MainActivity.selectedItems.add(items.get(i));
				}
			}
			sendToMain(1);
		} else {
			selectToggleButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			for (int i = 0; i < items.size(); i++) {
				items.get(i).checked = false;
			}
			allSelected = false;
			selectToggleButton.setText(getString(R.string.title_select_all));
			sendToMain(-1);
		}
		adapter.setItems(items);
		// The adapter's checkable state follows selectionMode on every refresh.
		adapter.setCheckable(selectionMode);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FileToFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FileToFragment");
	}

	@Override
	public void onDestroyView() {
		// Empties the shared selection and sends 0 before the receiver is unregistered, while the
		// fragment is still attached to its activity.
		MainActivity.selectedItems.clear();
		sendToMain(0);
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(refreshReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
