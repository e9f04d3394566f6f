/*
 * Shows the listing of the folder held in MainActivity.rootItem and lets the user select items
 * from it in an edit mode. onCreateView builds the views and posts message 7 (with the refresh
 * indicator on) or message 1 to handler. It also registers a local receiver whose actions start
 * uploads, moves, comments, folder creation and sharing screens. loadFiles starts the request
 * through DbankApi.listFilesIn with a FileChildRequestCallback built on this fragment. Selection
 * state lives in each item's checked flag plus editMode and selectAll, and refreshSelection turns
 * that state into button visibility, MainActivity.selectedItems and a sendToMain code.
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
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.CheckableItemAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.fragment.base.CreateMenuPopup;
import com.callatix.dbank.fragment.base.FolderActionPopup;
import com.callatix.dbank.fragment.members.CheckCooperateF;
import com.callatix.dbank.fragment.members.CreateCooperateF;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.fragment.readfile.CommentF;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.ItemRegistry;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.util.ArrayList;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * Lists the contents of the folder in MainActivity.rootItem. In edit mode items are checked
 * through their checked flag, and the checked items are mirrored into MainActivity.selectedItems.
 */
public class FileChildFragment extends BaseFileFragment implements View.OnClickListener{

	private ListView listView;
	private ImageButton btnBack;
	private ImageButton btnMore;
	private ImageButton btnAdd;
	private Button btnCancel;
	Button btnSelect;
	private TextView tvTitle;
	private MainActivity mainActivity;
	WaveSwipeRefreshLayout swipeRefresh;
	CheckableItemAdapter adapter;
	/**
	 * Handle of the latest listing request; loadFiles checks its state to skip a new request while
	 * one is WAITING, and onDestroyView cancels it.
	 */
	private HttpHandler httpHandler;
	/**
	 * The same list object is handed to the adapter and to setItems, so checked changes made on
	 * these objects show after notifyDataSetChanged.
	 */
	ArrayList<FileInfo> items = new ArrayList<FileInfo>();
	/**
	 * True after toggleSelectAll checked every item; it decides which way the next toggle goes and
	 * which text btnSelect shows, and refreshSelection resets it whenever edit mode is off.
	 */
	boolean selectAll = false;
	/**
	 * Created with the fragment, registered in each onCreateView and unregistered in
	 * onDestroyView, so broadcasts reach this screen only while its views exist.
	 */
	private MyReceiver receiver = new MyReceiver(this);
	/** The folder this screen lists: rootItem when it was opened, made rootItem again on every view. */
	private FileInfo folder = MainActivity.rootItem;
	
	@Override
	public boolean onBackPressed(){
		// Returns false, leaving back presses to the activity even in edit mode; FileFragment
		// instead uses a back press to leave edit mode.
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.main_content_child, null);
		// Restoring rootItem first matters because the title, loadFiles and several receiver
		// actions all read MainActivity.rootItem rather than folder.
		MainActivity.rootItem = folder;
		
		btnBack = (ImageButton) rootView.findViewById(R.id.btn_back);
		
		// buttons on the top bar
		btnAdd = (ImageButton)rootView.findViewById(R.id.btn_add);
		btnMore = (ImageButton)rootView.findViewById(R.id.btn_more);

		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnMore.setOnClickListener(this);

		btnCancel = (Button) rootView.findViewById(R.id.btn_file_list_cancel);
		btnSelect = (Button) rootView
				.findViewById(R.id.btn_file_list_select_all);
		btnCancel.setOnClickListener(this);
		btnSelect.setOnClickListener(this);
		
		tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
		// The title shows fileId, while the listing request uses fileName.
		tvTitle.setText(MainActivity.rootItem.fileId);
		
		listView = (ListView) rootView.findViewById(R.id.listView);
		
		swipeRefresh = (WaveSwipeRefreshLayout) rootView.findViewById(R.id.swipe);

		swipeRefresh.setColorSchemeColors(Color.WHITE, Color.WHITE);
		swipeRefresh.setWaveColor(getResources().getColor(R.color.main_background_color));
		swipeRefresh.setOnRefreshListener(new FileChildRefreshListener(this));

		// The adapter is given handler as well as items; it starts non-checkable, and
		// refreshSelection sets checkability from editMode.
		adapter = new CheckableItemAdapter(this.getActivity(), items, handler, false);
		listView.setAdapter(adapter);
		// load on first show or when a reload was requested, otherwise show the current items
		if ((items.size() == 0 && !loaded) || MainActivity.needsRefresh) {
			MainActivity.needsRefresh = false;
			swipeRefresh.setRefreshing(true);
			handler.sendEmptyMessage(7);
			// loaded is set only here, so an empty folder already loaded once is not requested
			// again on return: with 0 items, loaded true and needsRefresh false, message 1 is sent
			// instead of 7.
			loaded = true;
		} else {
			handler.sendEmptyMessage(1);
		}

		listView.setOnItemClickListener(new FileChildItemClickListener(this));
		listView.setOnItemLongClickListener(new FileChildItemLongClickListener(this));

		// editMode is not reset here, so a view rebuilt while editMode is still true comes back in
		// edit mode, and refreshSelection rebuilds selectedItems from the checked flags that
		// remain.
		MainActivity.selectedItems.clear();
		sendToMain(-1);
		selectAll = false;

		btnSelect.setText(getString(R.string.pop_select_all));
		refreshSelection();

		btnBack.setOnClickListener(new FileChildBackClickListener(this));
		
		// Each of these nine actions has a case in MyReceiver.onReceive; a new action needs both
		// an entry here and a case there.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("move");
		intentFilter.addAction("newFolder");
		intentFilter.addAction("startUpload");
		intentFilter.addAction("create");
		intentFilter.addAction("notify");
		intentFilter.addAction("selectall");
		intentFilter.addAction("folder_comment");
		intentFilter.addAction("cooperate");
		intentFilter.addAction("startDown");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
		return rootView;
	}
	
	/**
	 * Requests the listing for MainActivity.rootItem.fileName. With no network it shows a toast
	 * and stops the refresh indicator; while the previous request is WAITING it returns without
	 * touching the indicator; otherwise the new handle replaces httpHandler.
	 */
	final void loadFiles() {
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
		httpHandler = DbankApi.listFilesIn(MainActivity.rootItem.fileName,
				new FileChildRequestCallback(this));
	}
	
	/**
	 * Set true by the selectall broadcast and false by the cancel button; refreshSelection reads
	 * it to choose the visible buttons and whether the adapter is checkable.
	 */
	boolean editMode = false;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back :
			MainActivity.rootItem = MainActivity.parentItem;
			getActivity().onBackPressed();
			break;
		case R.id.btn_more :
			// The more button opens the create menu only when rootItem.canCreate is true;
			// otherwise a toast is shown.
			if(MainActivity.rootItem.canCreate) {
				new CreateMenuPopup(this, getActivity(), selectAll, true).toggle(btnMore);
			} else {
				showToastCanCancel(getString(R.string.alert_file_not_on_select));
			}
			break;
		case R.id.btn_add :
			new FolderActionPopup(this, getActivity(), selectAll).toggle(btnAdd);
			break;
		case R.id.btn_file_list_cancel:
			editMode = false;
			refreshSelection();
			break;
		case R.id.btn_file_list_select_all:
			toggleSelectAll();
			break;
		}
	}
	
	/**
	 * Flips select-all by setting or clearing checked on every item and swapping the button text.
	 * An empty list only shows a toast and leaves selectAll unchanged. Outside edit mode,
	 * refreshSelection clears the flags again.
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
			// Example: with 4 items and selectAll false, all 4 become checked, selectAll turns
			// true, and the refreshSelection call below puts all 4 into selectedItems when
			// editMode is true.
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
		refreshSelection();
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears MainActivity.selectedItems and rebuilds it from the checked flags, so it never holds
	 * items from an earlier pass. Leaving edit mode unchecks every item.
	 */
	final void refreshSelection() {
		MainActivity.selectedItems.clear();
		if(editMode){
			btnSelect.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			btnAdd.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
			btnBack.setVisibility(View.GONE);
			
			// Example: if A and B were checked before and only B is checked now, selectedItems
			// ends holding just B.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).checked) {
					MainActivity.selectedItems.add(items.get(i));
				}
			}
			// Edit mode reports 1 to the activity after the list is rebuilt; leaving edit mode
			// reports -1.
			sendToMain(1);
		}else{
			btnSelect.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			btnAdd.setVisibility(View.VISIBLE);
			btnMore.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.VISIBLE);

			for (int i = 0; i < items.size(); i++) {
				items.get(i).checked = false;
			}
			selectAll = false;
			btnSelect.setText(getString(R.string.pop_select_all));
			sendToMain(-1);
		}
		adapter.setItems(items);
		// Checkability follows editMode on every call, so the adapter never lags behind the
		// buttons.
		adapter.setCheckable(editMode);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("FileChildFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("FileChildFragment");
	}
	
	@Override
	public void onDestroyView() {
		// Cancels the request in flight and resets the shared selection, the upload flag and the
		// code sent to the activity, then unregisters the receiver added in onCreateView.
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		MainActivity.selectedItems.clear();
		sendToMain(0);
		MainActivity.isUploading = false;
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Messages posted here, such as 7 and 1 from onCreateView and the receiver, are handled by
	 * FileChildHandler, which is given this fragment.
	 */
	Handler handler = new Handler(new FileChildHandler(this));
	
	/**
	 * False until onCreateView first posts message 7; the fragment instance keeps it across view
	 * rebuilds.
	 */
	private boolean loaded = false;

	/**
	 * Implements some specified actions when receive broadcast. The details based
	 * on the action string attached in receiver.
	 */
	public static class MyReceiver extends BroadcastReceiver {
		final FileChildFragment fragment;

		public MyReceiver(FileChildFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "newFolder":
					String folderName = intent.getStringExtra("folderName");
					// The new folder is created under rootItem.fileName, the folder currently
					// shown.
					fragment.createFolder(folderName, MainActivity.rootItem.fileName);
					break;
				case "selectall":
					// editMode is forced on and selectAll forced off so toggleSelectAll always
					// takes the check-all branch; with an empty list it only toasts, but edit mode
					// stays on.
					fragment.editMode = true;
					fragment.selectAll = false;
					fragment.toggleSelectAll();
					break;
				case "startUpload":
					// destinationId is set before the which switch, so it changes even when which
					// is missing and falls to default.
					MainActivity.destinationId = MainActivity.rootItem.fileName;
					switch (intent.getIntExtra("which", -1)) {
						case 0:
							fragment.replaceFragment(new ImageVideoFragment(), true);
							break;
						case 1:
							fragment.takePicture();
							break;
						case 2:
							fragment.replaceFragment(new UpExF(), true);
							break;
						default:
							break;
					}
					break;
				case "create":
					// The dialog is dismissed on either outcome, and a missing success extra
					// counts as failure.
					fragment.dismissPdDialog();
					boolean success = intent.getBooleanExtra("success", false);
					if (success) {
						fragment.swipeRefresh.setRefreshing(true);
						fragment.handler.sendEmptyMessage(7);
						fragment.showToastCanCancel(fragment.getString(R.string.pop_create_success));
					} else {
						fragment.showToastCanCancel(fragment.getString(R.string.pop_create_failure));
					}
					break;
				case "notify":
					fragment.swipeRefresh.setRefreshing(true);
					fragment.handler.sendEmptyMessage(7);
					break;
				case "startDown":
					// showDownloads is set before TransportF is created.
					MainActivity.showDownloads = true;
					fragment.replaceFragment(new TransportF(), true);
					break;
				case "move":
					// Appends without clearing ItemRegistry.items, so any entries already there
					// stay ahead of the current selection.
					ItemRegistry.items.addAll(MainActivity.selectedItems);
					fragment.replaceFragment(new ChoiceTargetF(), true);
					break;
				case "cooperate":
					String flag = MainActivity.rootItem.remark;
					MainActivity.pickedCollaborators.clear();
					MainActivity.collaborators.clear();
					// The back stack depth is recorded before the replace below pushes another
					// entry.
					MainActivity.folderBackStackCount = fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount();
					// A folder with remark "to" or "from" opens CheckCooperateF. Any other folder
					// opens CreateCooperateF only when its parentId equals MyApplication.loginUserName;
					// otherwise a toast is shown.
					if(flag.equals("to") || flag.equals("from")) {
						MainActivity.fromCheckCooperate = true;
						fragment.replaceFragment(new CheckCooperateF(), true);
					} else {
						if(MyApplication.loginUserName.equals(MainActivity.rootItem.parentId)) {
							MainActivity.fromCheckCooperate = false;
							fragment.replaceFragment(new CreateCooperateF(), true);
						} else {
							fragment.showToastCanCancel(fragment.getString(R.string.pop_only_root_folder));
						}
					}
					break;
				case "folder_comment":
					// currentItem is set to the shown folder before CommentF replaces this screen.
					MainActivity.currentItem = MainActivity.rootItem;
					fragment.replaceFragment(new CommentF(), true);
					break;
			}
		}
	}
}
