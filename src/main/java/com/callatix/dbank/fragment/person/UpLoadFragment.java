/*
 * Mirrors the download list for uploads. reloadList reads upload records into two groups:
 * finished, failed and cancelled at index 0, and those with isUpload "no" at index 1. It then sets
 * the adapter, expands the groups, and swaps in an empty image when both are empty. It runs on
 * view creation and on each resume. The handler passes messages to UploadMessageHandler, including
 * message 9, which UploadStatusReceiver posts for a page-0 "history-delete" broadcast.
 */
package com.callatix.dbank.fragment.person;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.j256.ormlite.dao.Dao;
import com.lidroid.xutils.BitmapUtils;
import com.callatix.dbank.R;
import com.callatix.dbank.bean.DatabaseHelper;
import com.callatix.dbank.bean.UploadDb;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.ui.PinnedHeaderExpandableListView;
import com.callatix.dbank.utiles.DebugLog;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UpLoadFragment extends BaseFileFragment  {
	
	private PinnedHeaderExpandableListView listView;
	private UploadExpandAdapter adapter;
	public String tabTitles[] ; 
	/**
	 * Starts as an empty list so it is never null before the first load; every reloadList call
	 * replaces it.
	 */
	ArrayList<List<UploadDb>> groups =  new ArrayList<>();
	private ImageView emptyView;
	public Dao dao;
	BitmapUtils bitmapUtils;
	private UploadStatusReceiver statusReceiver;

	@Override
	public boolean onBackPressed() {
		return false;
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_history_tab, null);
		
		tabTitles = new String[]{ getString(R.string.upLoaded),getString(R.string.upLoadFaield)};
		bitmapUtils =  new BitmapUtils(getActivity());
		listView = (PinnedHeaderExpandableListView) view.findViewById(R.id.historyPinned);
		emptyView = (ImageView) view.findViewById(R.id.emptyView_parseF);
		
		// Created before the first reloadList call, which sets it on the list view.
		adapter = new UploadExpandAdapter(this, getActivity());
		
		try {
			dao=DatabaseHelper.getInstance(getActivity()).getUploadDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Runs before the receiver is registered, so the first load does not depend on the
		// broadcast setup.
		reloadList();
		
		//注册接收历史删除的广播
		statusReceiver=new UploadStatusReceiver(this);
        IntentFilter filter=new IntentFilter();
        filter.addAction("history-delete");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, filter);

		return view;
	}
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	public void onResume() {
		// Picks up records that changed while the page was hidden; on first display this repeats
		// the load that onCreateView just did.
		reloadList();
		super.onResume();
	}
	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; UploadMessageHandler handles
	 * its messages there.
	 */
	Handler handler = new Handler(new UploadMessageHandler(this));
	
	final void reloadList()
	{
		groups = new ArrayList();
		ArrayList uploadedFiles = new ArrayList();
		ArrayList uploadingFiles = new ArrayList();

		try {
			// Appended in the order yes, failure, cancel, each sorted newest first; this differs
			// from the download list's yes, cancel, failure order. So a failed upload from today
			// comes after a finished one from last week.
			uploadedFiles=(ArrayList) dao.queryBuilder().orderBy("time", false).where().eq("isUpload", "yes").query();
			uploadedFiles.addAll(dao.queryBuilder().orderBy("time", false).where().eq("isUpload", "failure").query());
			uploadedFiles.addAll(dao.queryBuilder().orderBy("time", false).where().eq("isUpload", "cancel").query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			uploadingFiles=(ArrayList) dao.queryBuilder().orderBy("time", false).where().eq("isUpload", "no").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		groups.add(uploadedFiles);
		groups.add(uploadingFiles);
		
		// Setting the adapter again makes the list re-read the new groups.
		listView.setAdapter(adapter);
        
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
        
        // The empty image appears only when both groups are empty.
        if(uploadedFiles.size() == 0&&uploadingFiles.size() == 0)
        {
        	listView.setVisibility(View.GONE);
        	emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
        	listView.setVisibility(View.VISIBLE);
        	emptyView.setVisibility(View.GONE);
        }
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Like the download page, the receiver registered in onCreateView is unregistered after
		// this log.
		DebugLog.log("onDestroyView", "onDestroyView");

		//注销广播
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);    // 删除监听事件
	}
	
}
