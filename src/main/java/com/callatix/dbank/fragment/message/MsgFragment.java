/*
 * Shows the message list in a pull-to-refresh list view and routes loading, taps and replies
 * through its handler's numbered messages. onCreateView opens the message DAO and binds a
 * MessageAdapter that is given the handler. It then posts either 7 to fetch or 1 to redraw. The
 * fetch reply goes to RefreshCallBack, whose MergeMessagesTask merges it with the stored rows and
 * posts 1 and 0 back. Row taps come back as messages 4 to 6 and open a message's node, its
 * comments or its author.
 */
package com.callatix.dbank.fragment.message;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.MessageAdapter;
import com.callatix.dbank.bean.DatabaseHelper;
import com.callatix.dbank.bean.MessageDb;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class MsgFragment extends BaseFileFragment implements View.OnClickListener {
	/**
	 * The message DAO is opened in onCreateView. It stays null if opening fails, because the
	 * exception is only printed.
	 */
	Dao dao;
	MessageAdapter adapter;
	/**
	 * Held per instance, so each new fragment starts with loading false.
	 */
	private boolean loading = false;
	private ListView listView;
	WaveSwipeRefreshLayout refreshLayout;
	/**
	 * MsgHandlerCallback decodes this handler's messages, and the adapter and the request
	 * callbacks all post to it.
	 */
	Handler handler = new Handler(new MsgHandlerCallback(this));

	public MsgFragment() {
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_message_item, null);
		listView = (ListView) view.findViewById(R.id.item_list);
		try {
			dao = DatabaseHelper.getInstance(getActivity()).getMessageDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		refreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.main_swipe);
		refreshLayout.setColorSchemeColors(Color.WHITE, Color.WHITE);
		refreshLayout.setWaveColor(getResources().getColor(R.color.progress_color));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		adapter = new MessageAdapter(getActivity(),handler);
		listView.setAdapter(adapter);
		// Fetches from the server when no messages are held and no load is running, or when
		// messageCount is positive; otherwise message 1 only redraws the held list.
		if (((MainActivity.messages.size() == 0)&&(!loading))||MainActivity.messageCount > 0
				) {
			refreshLayout.setRefreshing(true);
			// Message 7 starts the fetch through loadMessages; the refresh animation is turned
			// on first so it shows while the request runs.
			handler.sendEmptyMessage(7);
			loading = true;
		} else {
			handler.sendEmptyMessage(1);
		}
		sendToMain(0);
		return view;
	}
	@Override
	public void onClick(View view) {

	}
	@Override
	public boolean onBackPressed() {
		return false;
	}
	/**
	 * Starts the server request. Its reply goes to RefreshCallBack, which merges the result and
	 * posts back to the handler.
	 */
	final void loadMessages() {
		DbankApi.getMessages(new RefreshCallBack(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MsgFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MsgFragment");
	}
	/**
	 * position is an index in MainActivity.messages; type 0 opens the message's node, type 1 its
	 * comments.
	 */
	void openMessageDetail(int position, int type) {

		showPdDialog(getString(R.string.wait_loading));
		DbankApi.getNode(((MessageDb) MainActivity.messages.get(position)).key, new OpenMessageCallBack(this, position, type));
	}
	/**
	 * position indexes MainActivity.messages. That message's userName is looked up, and
	 * MemberDetailCallBack opens the member screen.
	 */
	void openMemberDetail(int position) {

		showPdDialog(getString(R.string.wait_loading));
		DbankApi.getTenantUser(((MessageDb) MainActivity.messages.get(position)).userName, new MemberDetailCallBack(this, position));
	}
}
