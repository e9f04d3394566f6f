/*
 * Shows the listing for MyApplication.homeFolderId with the same check-and-select edit mode as the
 * folder screens. onCreateView builds the views, posts message 7 or 1 to handler, resets the
 * selection and registers a local receiver. loadFiles issues DbankApi.listAllFiles with a
 * FileRequestCallback. Each item's checked flag plus editMode and selectAll are turned by
 * refreshSelection into button visibility, MainActivity.selectedItems and a sendToMain code of 1
 * or 0. The receiver also splits the loaded items by remark into MainActivity.fileToItems or
 * fileFromItems before opening the matching share screen, so those lists hold only what this
 * screen had loaded at that moment.
 */
package com.callatix.dbank.fragment.filelist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.CheckableItemAdapter;
import com.callatix.dbank.fragment.SearchF;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.fragment.base.CreateMenuPopup;
import com.callatix.dbank.fragment.base.TransferPopup;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.ItemRegistry;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.util.ArrayList;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * Top-level file list for MyApplication.homeFolderId. It has the same edit mode and select-all handling
 * as FileChildFragment, plus the "fileto" and "filefrom" share views.
 */
public class FileFragment extends BaseFileFragment implements View.OnClickListener {

	private ImageButton btnMore;
	private ImageButton btnAdd;
	private Button btnCancel;
	Button btnSelect;
	private View contentView;
	/**
	 * Latest listing request; loadFiles replaces it and onDestroyView cancels it.
	 */
	private HttpHandler httpHandler;
	/**
	 * Items loaded for the home folder; the fileto and filefrom actions filter this list by
	 * remark.
	 */
	ArrayList<FileInfo> items = new ArrayList<FileInfo>();
	/**
	 * True after toggleSelectAll checked every item; refreshSelection resets it whenever edit mode
	 * is off.
	 */
	boolean selectAll = false;
	WaveSwipeRefreshLayout swipeRefresh;
	CheckableItemAdapter adapter;
	private MyReceiver receiver = new MyReceiver(this);
	
	private ListView listView;

	@Override
	public boolean onBackPressed(){
		// In edit mode, back leaves edit mode and returns true so the press is consumed; only
		// outside edit mode does it reach the activity.
		if(editMode){
			editMode = false;
			refreshSelection();
			return true;
		}
		return false;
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
		contentView = inflater.inflate(R.layout.main_content_person, null);
		
		// top bar buttons
		btnMore = (ImageButton) contentView.findViewById(R.id.btn_more);
		btnAdd = (ImageButton) contentView.findViewById(R.id.btn_add);
		btnMore.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		// The search button is found inline, and onClick opens SearchF for it.
		contentView.findViewById(R.id.btn_search).setOnClickListener(this);

		// buttons shown in edit mode
		btnCancel = (Button) contentView.findViewById(R.id.btn_file_list_cancel);
		btnSelect = (Button) contentView.findViewById(R.id.btn_file_list_select_all);
		btnCancel.setOnClickListener(this);
		btnSelect.setOnClickListener(this);
		
		listView = (ListView) contentView.findViewById(R.id.listView);
		
		swipeRefresh = (WaveSwipeRefreshLayout) contentView.findViewById(R.id.swipe);

		swipeRefresh.setColorSchemeColors(Color.WHITE, Color.WHITE);
		swipeRefresh.setWaveColor(getResources().getColor(R.color.main_background_color));
		swipeRefresh.setOnRefreshListener(new FileRefreshListener(this));

		// The adapter starts non-checkable; refreshSelection below sets checkability from
		// editMode.
		adapter = new CheckableItemAdapter(this.getActivity(), items, handler, false);
		listView.setAdapter(adapter);
		// Unlike FileChildFragment, an empty list is always requested again here, and
		// needsRefresh is cleared on either request path. When items are present, 7 is sent only
		// if needsRefresh was set; otherwise 1 is sent.
		if (items.size() != 0) {
			if (MainActivity.needsRefresh == true) {
				MainActivity.needsRefresh = false;
				swipeRefresh.setRefreshing(true);
				handler.sendEmptyMessage(7);
			} else {
				handler.sendEmptyMessage(1);
			}
		} else {
			MainActivity.needsRefresh = false;
			swipeRefresh.setRefreshing(true);
			handler.sendEmptyMessage(7);
		}

		listView.setOnItemClickListener(new FileItemClickListener(this));
		listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
		
		// 0 is sent before the selection is cleared; refreshSelection then sends 1 if editMode
		// survived from an earlier view, or 0 again otherwise.
		sendToMain(0);
		MainActivity.selectedItems.clear();	
		selectAll = false;
		btnSelect.setText(getString(R.string.pop_select_all));
		refreshSelection();
		
		// Each of these nine actions has a case in MyReceiver.onReceive; a new action needs both
		// an entry here and a case there.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("move");
		intentFilter.addAction("newFolder");
		intentFilter.addAction("startUpload");
		intentFilter.addAction("create");
		intentFilter.addAction("notify");
		intentFilter.addAction("selectall");
		intentFilter.addAction("startDown");
		intentFilter.addAction("fileto");
		intentFilter.addAction("filefrom");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
		return contentView;
	}

	/**
	 * In edit mode, rebuilds MainActivity.selectedItems from the checked flags. Outside edit mode
	 * it unchecks every item. Leaving edit mode sends 0, where the child and shared lists send -1.
	 */
	public void refreshSelection() {
		// Cleared before rebuilding, so selectedItems reflects only the current checked flags:
		// with 5 items of which 2 are checked, it ends with those 2.
		MainActivity.selectedItems.clear();

		if(editMode){
			btnSelect.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			// The search button is not hidden in edit mode; only more and add are hidden while
			// select and cancel show.
			btnMore.setVisibility(View.GONE);
			btnAdd.setVisibility(View.GONE);
			
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).checked)
					MainActivity.selectedItems.add(items.get(i));
			}
			sendToMain(1);

		}else{
			btnSelect.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			btnMore.setVisibility(View.VISIBLE);
			btnAdd.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < items.size(); i++) {
				items.get(i).checked = false;
			}
			selectAll = false;
			btnSelect.setText(getString(R.string.pop_select_all));
			sendToMain(0);
		}
		adapter.setItems(items);
		// Checkability follows editMode on every call.
		adapter.setCheckable(editMode);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("FileFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("FileFragment");
	}
	
	boolean editMode = false;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_more:
			// Here btn_more opens TransferPopup, and the create menu sits on btn_add with no
			// canCreate check.
			new TransferPopup(this, getActivity(), selectAll, true).toggle(btnMore);
			break;
		case R.id.btn_file_list_select_all:
			toggleSelectAll();
			break;
		case R.id.btn_add:
			new CreateMenuPopup(this, getActivity(), selectAll, true).toggle(btnAdd);
			break;
		case R.id.btn_search:
			replaceFragment(new SearchF(), true);
			break;
		case R.id.btn_file_list_cancel:
			editMode = false;
			refreshSelection();
			break;
		}
	}
	
	/**
	 * Flips every item's checked flag and selectAll together. An empty list shows a toast and
	 * changes nothing. Outside edit mode, refreshSelection clears the flags again.
	 */
	final void toggleSelectAll() {
		if (selectAll) {
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					items.get(i).checked = false;
				}
				selectAll = false;
				btnSelect.setText(getString(R.string.pop_select_all));
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pop_select_no_items),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Example: with 3 items and selectAll false, all 3 become checked, selectAll turns
			// true, the button reads deselect-all, and refreshSelection adds all 3 to
			// selectedItems when editMode is true.
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					items.get(i).checked = true;
				}
				selectAll = true;
				btnSelect.setText(getString(R.string.pop_deselect_all));
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.pop_select_no_items),
						Toast.LENGTH_SHORT).show();
			}
		}
		// refreshSelection also hands items to the adapter and notifies it, so no separate adapter
		// update follows here.
		refreshSelection();
	}

	@Override
	public void onDestroyView() {
		DebugLog.log(" onDestroyView()", " onDestroyView()");
		// Cancels the pending request, sends 0, clears the upload flag and drops the receiver;
		// unlike FileChildFragment, MainActivity.selectedItems is not cleared here.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		sendToMain(0);
		MainActivity.isUploading = false;
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		DebugLog.log(" onDestroy()", " onDestroy()");
		super.onDestroy();
	}
	
	/**
	 * Messages 7 and 1 posted in onCreateView and by the receiver are handled by
	 * FileHandlerCallback, which is given this fragment.
	 */
	Handler handler = new Handler(new FileHandlerCallback(this));
	
	/**
	 * Requests the full listing for MyApplication.homeFolderId. With no network it only shows a toast. A
	 * request still WAITING blocks a new one.
	 */
	public void loadFiles() {
		if (!CommonUtils.isNetworkConnected(getActivity())) {
			showToastCanCancel(this.getString(R.string.alert_network));
			swipeRefresh.setRefreshing(false);
			return;
		}
		if (httpHandler != null) {
			DebugLog.log("httphandler.getState()()", ""
					+ httpHandler.getState());
			if (httpHandler.getState() == HttpHandler.State.WAITING)
				return;
		}
		// The returned handle replaces the previous one, so later WAITING checks and onDestroyView
		// act on this request.
		httpHandler = DbankApi.listAllFiles(MyApplication.homeFolderId, null,
				new FileRequestCallback(this));
	}

	public static class MyReceiver extends BroadcastReceiver {
		final FileFragment fragment;

		public MyReceiver(FileFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Handles the local broadcasts registered in FileFragment.onCreateView. New folders and
		 * uploads go under MyApplication.homeFolderId rather than a folder.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "newFolder":
					String folderName = intent.getStringExtra("folderName");
					fragment.createFolder(folderName, MyApplication.homeFolderId);
					break;
				case "selectall":
					// Forcing selectAll false makes toggleSelectAll take the check-all branch, so
					// every loaded item ends up checked and selected.
					fragment.editMode = true;
					fragment.selectAll = false;
					fragment.toggleSelectAll();
					break;
				case "move":
					// Appends the current selection without clearing ItemRegistry.items first,
					// then opens ChoiceTargetF.
					ItemRegistry.items.addAll(MainActivity.selectedItems);
					fragment.replaceFragment(new ChoiceTargetF(), true);
					break;
				case "startUpload":
					MainActivity.destinationId = MyApplication.homeFolderId;
					// A missing which extra reads as -1, which matches no case, so only
					// destinationId changes.
					switch (intent.getIntExtra("which", -1)) {
						case 0:
							fragment.replaceFragment(new ImageVideoFragment(), true);
							break;
						case 1:
							fragment.takePicture();
							;
							break;
						case 2:
							fragment.replaceFragment(new UpExF(), true);
							break;
						default:
							break;
					}
					break;
				case "startDown":
					// showDownloads is set before TransportF is created.
					MainActivity.showDownloads = true;
					fragment.replaceFragment(new TransportF(), true);
					break;
				case "notify":
					fragment.swipeRefresh.setRefreshing(true);
					fragment.handler.sendEmptyMessage(7);
					break;
				case "fileto":
					// fileToItems is cleared and refilled with only the loaded items whose remark is
					// "to". This happens before FileToFragment replaces this screen.
					MainActivity.fileToItems.clear();
					for (int i = 0; i < fragment.items.size(); i++) {
						// equals is called on remark itself, so every loaded item needs a non-null
						// remark here.
						if ((fragment.items.get(i).remark).equals("to")) {
							MainActivity.fileToItems.add(fragment.items.get(i));
						}
					}
					fragment.replaceFragment(new FileToFragment(), true);
					break;
				case "filefrom":
					// fileFromItems is cleared and refilled with only the items whose remark is "from".
					// FileFromFragment uses this same list object as its items, so it must be filled
					// before the switch.
					MainActivity.fileFromItems.clear();
					for (int i = 0; i < fragment.items.size(); i++) {
						if ((fragment.items.get(i).remark).equals("from")) {
							MainActivity.fileFromItems.add(fragment.items.get(i));
						}
					}
					fragment.replaceFragment(new FileFromFragment(), true);
					break;
				case "create":
					fragment.dismissPdDialog();
					// A missing success extra reads as false, so the failure toast shows; on
					// success message 7 is posted with the refresh indicator on.
					boolean success = intent.getBooleanExtra("success", false);
					if (success) {
						fragment.swipeRefresh.setRefreshing(true);
						fragment.handler.sendEmptyMessage(7);
						fragment.showToastCanCancel(fragment
								.getString(R.string.pop_create_success));
					} else {
						fragment.showToastCanCancel(fragment
								.getString(R.string.pop_create_failure));
					}
					break;
			}
		}
	}
}
