/*
 * Shows a file that has no dedicated viewer: the title and name fields show the current item's
 * fileId, and an info line joins its formatted size and fileUrl. The top bar offers back and the
 * bottom bar offers comment, share and download, all handled in onClick. Share and download put
 * the current item alone into MainActivity.selectedItems and announce it by local broadcast. While
 * the view exists, a "startDown" broadcast switches the screen to TransportF.
 */
package com.callatix.dbank.fragment.readfile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.utiles.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class ReadOtherF extends BaseFileFragment implements View.OnClickListener {

	private MainActivity mainActivity;
	private TextView titleText,nameText,infoText;
	
	private RelativeLayout topBar;
	private LinearLayout bottomBar;
	private ImageButton backButton;
	private LinearLayout commentButton;
	private LinearLayout downloadButton;
	private LinearLayout shareButton;

	private Handler handler = new Handler(new OtherHandlerCallback(ReadOtherF.this));

	/**
	 * Created together with the fragment but registered only while its view exists.
	 */
	private MyReceiver downloadReceiver = new MyReceiver(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity makes this cast throw
		// ClassCastException.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_read_other, null);
		
		topBar = (RelativeLayout) view.findViewById(R.id.topBar);
		bottomBar = (LinearLayout) view.findViewById(R.id.bottomBar);

		backButton = (ImageButton) view.findViewById(R.id.back_from_right);
		backButton.setOnClickListener(this);
		
		commentButton = (LinearLayout) view.findViewById(R.id.comment_linear);
		commentButton.setOnClickListener(this);
		shareButton = (LinearLayout) view.findViewById(R.id.share_linear);
		shareButton.setOnClickListener(this);
		downloadButton = (LinearLayout) view.findViewById(R.id.download_linear);
		downloadButton.setOnClickListener(this);
		
		nameText = (TextView) view.findViewById(R.id.other_name_text);
		infoText = (TextView) view.findViewById(R.id.other_info_text);
		
		titleText = (TextView) view.findViewById(R.id.my_file_text);
		// Every text here comes from the shared MainActivity.currentItem, so it must be set before
		// this view is created.
		titleText.setText(MainActivity.currentItem.fileId);
		nameText.setText(MainActivity.currentItem.fileId);
		// Two spaces separate the formatted size from fileUrl on the single info line.
		infoText.setText(CommonUtils.formatFileSize(MainActivity.currentItem.size) + "  " + MainActivity.currentItem.fileUrl);
		sendToMain(-1);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("startDown");
		// Registered each time the view is created and unregistered in onDestroyView; only
		// "startDown" passes the filter.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_from_right:
			// Back is routed through the activity's own back handling rather than popped here.
			getActivity().onBackPressed();
			break;
		case R.id.comment_linear:
			replaceFragment(new CommentF(), true);
			break;
		case R.id.share_linear:
			// Sharing needs currentItem.isFavorite to be true; otherwise the not_sign toast is
			// shown and the switch exits.
			if(!MainActivity.currentItem.isFavorite){
				showToastCanCancel(getString(R.string.not_sign));
				break;
			}
			// Clearing first leaves exactly one item, the current one, for whoever handles the
			// "share" broadcast.
			MainActivity.selectedItems.clear();
			MainActivity.selectedItems.add(MainActivity.currentItem);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("share"));
			break;
		case R.id.download_linear:
			// Downloading needs currentItem.isDeleted to be true; otherwise the cannot_down_del
			// toast is shown.
			if(!MainActivity.currentItem.isDeleted){
				showToastCanCancel(getString(R.string.cannot_down_del));
				break;
			}
			MainActivity.selectedItems.clear();
			MainActivity.selectedItems.add(MainActivity.currentItem);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("down"));
			showToastCanCancel(getString(R.string.downing));
			// After announcing the download and showing the toast, the screen is left.
			getActivity().onBackPressed();
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void onDestroyView() {
		// Matches the registration in onCreateView; it must come before super.onDestroyView while
		// getActivity() still returns the host.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng pairs this onPageStart with onPageEnd in onPause by the same page name.
		MobclickAgent.onPageStart("ReadOtherF");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReadOtherF");
	}

	/**
	 * A static nested class that reaches the fragment through an explicit reference and reacts
	 * only to "startDown".
	 */
	public static class MyReceiver extends BroadcastReceiver {

		final ReadOtherF fragment;

		public MyReceiver(ReadOtherF f) {
			super();
			fragment = f;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "startDown":
				MainActivity.showDownloads = true;
				// MainActivity.showDownloads is set before TransportF is created, so the flag is
				// already in place when that fragment starts.
				fragment.replaceFragment(new TransportF(), true);
				break;
			default:
				break;
			}
		}
	}
	
}
