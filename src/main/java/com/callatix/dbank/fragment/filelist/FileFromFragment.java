/*
 * Presents MainActivity.fileFromItems as a checkable list without starting any load of its own.
 * onCreateView aliases items to that list, builds the adapter over it, resets the selection and
 * registers a receiver for move, notify and selectall until onDestroyView. editMode,
 * toggleSelectAll and refreshSelection keep MainActivity.selectedItems in step with the checked
 * flags and report 1 or -1 through sendToMain.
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

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.CheckableItemAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.FileInfo;

import java.util.ArrayList;

/**
 * Shows the items shared from the user. Its list is MainActivity.fileFromItems, which FileFragment
 * fills on "filefrom" and FileFromRequestCallback refills on "notify".
 */
public class FileFromFragment extends BaseFileFragment implements View.OnClickListener{

	private ListView listView;
	private ImageButton btnBack;
	private ImageButton btnMore;
	private ImageButton btnAdd;
	private Button btnCancel;
	Button btnSelect;
	private TextView tvTitle;
	CheckableItemAdapter adapter;
	/**
	 * Replaced by MainActivity.fileFromItems in onCreateView; the list created here is used only
	 * until then.
	 */
	ArrayList<FileInfo> items = new ArrayList<FileInfo>();
	boolean selectAll = false;
	/**
	 * Registered in onCreateView for move, notify and selectall, and unregistered in
	 * onDestroyView.
	 */
	private FileFromReceiver receiver = new FileFromReceiver(this);

	@Override
	public boolean onBackPressed(){
		// Back presses go to the activity even in edit mode.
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

		View rootView = inflater.inflate(R.layout.main_content_from, null);
		
		btnBack = (ImageButton) rootView.findViewById(R.id.btn_back);
		
		// buttons on the top bar
		btnAdd = (ImageButton)rootView.findViewById(R.id.btn_add);
		btnMore = (ImageButton)rootView.findViewById(R.id.btn_more);

		// Neither toggleSelectAll nor refreshSelection touches these two buttons, so they stay
		// hidden in both modes.
		btnMore.setVisibility(View.GONE);
		btnAdd.setVisibility(View.GONE);
		
		btnBack.setOnClickListener(this);
		
		btnCancel = (Button) rootView.findViewById(R.id.btn_file_list_cancel);
		btnSelect = (Button) rootView
				.findViewById(R.id.btn_file_list_select_all);
		btnCancel.setOnClickListener(this);
		btnSelect.setOnClickListener(this);
		
		tvTitle = (TextView)rootView.findViewById(R.id.tv_title);
		// The title is a fixed string resource rather than a folder name.
		tvTitle.setText(getString(R.string.pop_shared_from_me));
		
		listView = (ListView) rootView.findViewById(R.id.listView);
		
		// items becomes the shared list itself, so checked changes made here are also seen
		// through MainActivity.fileFromItems.
		items = MainActivity.fileFromItems;
		
		// The list shows whatever fileFromItems already holds, and the adapter starts
		// non-checkable until refreshSelection runs.
		adapter = new CheckableItemAdapter(this.getActivity(), items, handler, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FileFromItemClickListener(this));
		listView.setOnItemLongClickListener(new FileFromItemLongClickListener(this));
		// The selection is cleared and -1 sent before refreshSelection, which sends 1 instead if
		// editMode is still true from an earlier view.
		MainActivity.selectedItems.clear();
		sendToMain(-1);
		selectAll = false;
		btnSelect.setText(getString(R.string.pop_select_all));
		refreshSelection();
		btnBack.setOnClickListener(new FileFromBackClickListener(this));	
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("move");
		intentFilter.addAction("notify");
		intentFilter.addAction("selectall");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back :
			getActivity().onBackPressed();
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
	 * Flips every checked flag together: with 2 items and selectAll false, both become checked,
	 * selectAll turns true, and refreshSelection then lists both in selectedItems when editMode is
	 * true; an empty list only shows a toast.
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
	 * In edit mode, rebuilds MainActivity.selectedItems from the checked flags. Leaving edit mode
	 * unchecks every item and sends -1.
	 */
	final void refreshSelection() {
		MainActivity.selectedItems.clear();
		if(editMode){
			btnSelect.setVisibility(View.VISIBLE);
			btnCancel.setVisibility(View.VISIBLE);
			// Only the back button gives way to select and cancel here; more and add stay hidden
			// from onCreateView on.
			btnBack.setVisibility(View.GONE);
			
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).checked) {
					MainActivity.selectedItems.add(items.get(i));
				}
			}
			sendToMain(1);
		}else{
			btnSelect.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			btnBack.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < items.size(); i++) {
				items.get(i).checked = false;
			}
			selectAll = false;
			btnSelect.setText(getString(R.string.pop_select_all));
			sendToMain(-1);
		}
		adapter.setItems(items);
		adapter.setCheckable(editMode);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("FileFromFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("FileFromFragment");
	}
	
	@Override
	public void onDestroyView() {
		// Clears the shared selection and sends 0 before dropping the receiver; the items in
		// fileFromItems keep their checked flags.
		MainActivity.selectedItems.clear();
		sendToMain(0);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Set false by the cancel button; refreshSelection reads it, and the fragment instance keeps
	 * it across view rebuilds.
	 */
	boolean editMode = false;
	
	
	/**
	 * Handler for this screen's messages, built on FileFromHandlerCallback with this fragment.
	 */
	Handler handler = new Handler(new FileFromHandlerCallback(this));
}
