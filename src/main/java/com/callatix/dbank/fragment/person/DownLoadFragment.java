/*
 * Lists download records from the database in an expandable list of two groups, or shows an empty
 * image when both groups are empty. reloadList rebuilds the groups from four DAO queries when the
 * view is created and again on every resume. The handler, driven by DownLoadHandlerCallback, runs
 * reloadList again on message 100, or after deleting each in-progress entry on message 9. A
 * DownloadStatusReceiver is registered for the local "history-delete" broadcast while the view
 * exists and is unregistered in onDestroyView.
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
import com.callatix.dbank.bean.DownloadDb;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.ui.PinnedHeaderExpandableListView;
import com.callatix.dbank.utiles.DebugLog;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Two groups in a fixed order: index 0 holds finished, cancelled and failed downloads, index 1
 * those still marked "no". DownloadStatusReceiver and DownLoadHandlerCallback rely on index 1 being the
 * in-progress list.
 */
public class DownLoadFragment extends BaseFileFragment {

	private PinnedHeaderExpandableListView listView;
	DownloadExpandAdapter adapter;
	public String tabTitles[] ; 
	/**
	 * Replaced by a new list on every reloadList call rather than cleared in place.
	 */
	ArrayList<List<DownloadDb>> groups;
	private ImageView emptyView;
	/**
	 * Set once in onCreateView; every reloadList call queries through it.
	 */
	Dao dao;
	BitmapUtils bitmapUtils;
	private DownloadStatusReceiver statusReceiver;

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_file_tab, null);
		tabTitles = new String[]{ getString(R.string.parsed),getString(R.string.parseFaield)};
		bitmapUtils =  new BitmapUtils(getActivity());
		listView = (PinnedHeaderExpandableListView) view.findViewById(R.id.parsePinned);
		emptyView = (ImageView) view.findViewById(R.id.emptyView_parseF);

		//注册接收历史删除的广播
		statusReceiver=new DownloadStatusReceiver(this);
        IntentFilter filter=new IntentFilter();
        filter.addAction("history-delete");
        // LocalBroadcastManager delivers only in-process broadcasts sent through it, and
        // onDestroyView must unregister this same instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, filter);
		
		try {
			dao=DatabaseHelper.getInstance(getActivity()).getDownloadDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Must exist before reloadList, which sets it on the list view each time.
		adapter = new DownloadExpandAdapter(this, getActivity());
	
		reloadList();

		return view;
	}
	
	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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
	 * Bound to the looper of the thread that constructs the fragment; DownLoadHandlerCallback
	 * handles its messages there.
	 */
	Handler handler = new Handler(new DownLoadHandlerCallback(this));
	
	public void reloadList()
	{
		groups = new ArrayList();
		ArrayList downloadedFiles = new ArrayList();
		ArrayList downloadingFiles = new ArrayList();
		
		try {
			// Statuses are appended in the order yes, cancel, failure, each sorted newest first.
			// So a record cancelled today comes after one finished last week. If the first query
			// throws, the other two are skipped and the group stays empty.
			downloadedFiles=(ArrayList) dao.queryBuilder().orderBy("time", false).where().eq("isDownload", "yes").query();
			downloadedFiles.addAll(dao.queryBuilder().orderBy("time", false).where().eq("isDownload", "cancel").query());
			downloadedFiles.addAll(dao.queryBuilder().orderBy("time", false).where().eq("isDownload", "failure").query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		try {
			// Records still marked "no" form the in-progress group at index 1.
			downloadingFiles=(ArrayList) dao.queryBuilder().orderBy("time", false).where().eq("isDownload", "no").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		groups.add(downloadedFiles);
		groups.add(downloadingFiles);
		
		// Setting the adapter again makes the list re-read the new groups.
		listView.setAdapter(adapter);
        
        int count = listView.getCount();
        for (int i = 0; i < count; i++) {
            // Expands each group so its rows show without a tap.
            listView.expandGroup(i);
        }
        // The empty image appears only when both groups are empty; one empty group still shows the
        // list.
        if(downloadedFiles.size() == 0&&downloadingFiles.size() == 0)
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
		DebugLog.log("onDestroyView", "onDestroyView");

		//注销广播
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);    // 删除监听事件	
	}
	
}
