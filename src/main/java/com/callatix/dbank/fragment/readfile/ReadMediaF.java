/*
 * Plays the current item's cached media file in a SurfaceView, with a seek bar, time labels and
 * two play buttons, inside top and bottom bars for back, comment, share and download. onCreateView
 * creates one MediaPlayer and one repeating Timer. It wires them to same-package helper listeners
 * and callbacks that each hold this fragment, which is why the player, views, timer and
 * pausedPosition are package-visible. pausePlayback and startPlayback switch the player and keep
 * both buttons in step. onDestroyView cancels the timer, stops and releases the player, and
 * unregisters the receiver registered in onCreateView.
 */
package com.callatix.dbank.fragment.readfile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.ui.MymediaController;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;

public class ReadMediaF extends BaseFileFragment implements View.OnClickListener {

	private MainActivity mainActivity;
	private TextView titleText;
	
	RelativeLayout topBar;
	LinearLayout bottomBar;
	private ImageButton backButton;
	private LinearLayout commentButton;
	private LinearLayout downloadButton;
	private LinearLayout shareButton;

	private MymediaController mediaController;

	SurfaceView surfaceView;
	ImageView playPauseButton, centerPlayButton;
	TextView currentTimeText, totalTimeText;
	SeekBar seekBar;
	
	/**
	 * Stays null until onCreateView builds it from the shared current item.
	 */
	File cacheFile = null;
	
	MediaPlayer mediaPlayer;
	private SurfaceCallback surfaceCallback;

	Timer progressTimer;
	/**
	 * Holds milliseconds from MediaPlayer.getCurrentPosition, written by pausePlayback; it stays 0
	 * until the first pause.
	 */
	int pausedPosition = 0;

	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs this fragment.
	 */
	Handler handler = new Handler(new MediaHandlerCallback(ReadMediaF.this));

	/**
	 * Created together with the fragment but registered only between onCreateView and
	 * onDestroyView.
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
		View view = inflater.inflate(R.layout.activity_read_media, null);
		
		topBar = (RelativeLayout) view.findViewById(R.id.topBar);
		bottomBar = (LinearLayout) view.findViewById(R.id.bottomBar);

		backButton = (ImageButton) view.findViewById(R.id.back_from_right);
		backButton.setOnClickListener(this);
		
		currentTimeText = (TextView) view.findViewById(R.id.current_time);
		totalTimeText = (TextView) view.findViewById(R.id.total_time);

		seekBar = (SeekBar) view.findViewById(R.id.play_seek);

		playPauseButton = (ImageView) view.findViewById(R.id.play_pause);
		centerPlayButton = (ImageView) view.findViewById(R.id.play_pause2);
		centerPlayButton.setOnClickListener(new PlayClickListener(ReadMediaF.this));
		playPauseButton.setOnClickListener(new TogglePlayListener(ReadMediaF.this));

		commentButton = (LinearLayout) view.findViewById(R.id.comment_linear);
		commentButton.setOnClickListener(this);
		shareButton = (LinearLayout) view.findViewById(R.id.share_linear);
		shareButton.setOnClickListener(this);
		downloadButton = (LinearLayout) view.findViewById(R.id.download_linear);
		downloadButton.setOnClickListener(this);
		
		
		mediaController = new MymediaController(getActivity());
		
		surfaceView = (SurfaceView) view.findViewById(R.id.surface);
		
		// The local file path is read from currentItem.cachePath.
		cacheFile = new File(MainActivity.currentItem.cachePath);
		mediaPlayer = new MediaPlayer();
		// Timer(true) runs ProgressTimerTask on a daemon background thread, not the UI thread:
		// first after 1000 ms, then every 1000 ms until onDestroyView cancels it.
		progressTimer = new Timer(true);
		progressTimer.schedule(new ProgressTimerTask(this), 1000, 1000);
		surfaceCallback = new SurfaceCallback(this);
		// Keeps the screen awake while this surface is shown.
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(surfaceCallback);
		surfaceView.setOnClickListener(new SurfaceClickListener(ReadMediaF.this));
		seekBar.setOnSeekBarChangeListener(new SeekChangeListener(ReadMediaF.this));
		// Each player listener gets this fragment, so its callbacks can reach the views and the
		// play buttons.
		mediaPlayer.setOnCompletionListener(new CompletionListener(ReadMediaF.this));
		mediaPlayer.setOnErrorListener(new ErrorListener(ReadMediaF.this));
		mediaPlayer.setOnPreparedListener(new PreparedListener(ReadMediaF.this));
		
		titleText = (TextView) view.findViewById(R.id.my_file_text);
		titleText.setText(MainActivity.currentItem.fileId);
		sendToMain(-1);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("startDown");
		// Only "startDown" is in the filter, so MyReceiver never sees another action.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
		
		return view;
	}

	String formatTime(long milliseconds) {
		// For example, 65,000 ms formats as 01:05. The pattern has no hour field, so 3,725,000 ms
		// (1 h 2 min 5 s) shows as 02:05.
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		// a duration, not a time of day: in a zone such as UTC+05:30 the local clock would add 30 minutes
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(new Date(milliseconds));
	}

	public void pausePlayback() {
		// The position is read before pause(), so it records where playback stopped. The center
		// button then stays visible until startPlayback hides it.
		pausedPosition = mediaPlayer.getCurrentPosition();
		mediaPlayer.pause();
		playPauseButton.setImageResource(R.drawable.play_button_selector);
		centerPlayButton.setVisibility(View.VISIBLE);
	}

	public void startPlayback() {
		mediaPlayer.start();
		playPauseButton.setImageResource(R.drawable.pause_button_selector);
		centerPlayButton.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_from_right:
				getActivity().onBackPressed();
				break;
			case R.id.comment_linear:
				replaceFragment(new CommentF(), true);
				break;
			case R.id.share_linear:
				// Sharing goes ahead only when currentItem.isFavorite is true; otherwise the
				// not_sign toast is shown and the switch exits.
				if(!MainActivity.currentItem.isFavorite){
					showToastCanCancel(getString(R.string.not_sign));
					break;
				}
				// The list is cleared first, so it holds exactly the current item when the "share"
				// broadcast goes out.
				MainActivity.selectedItems.clear();
				MainActivity.selectedItems.add(MainActivity.currentItem);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("share"));
				break;
			case R.id.download_linear:
				// Downloading goes ahead only when currentItem.isDeleted is true; otherwise the
				// cannot_down_del toast is shown.
				if(!MainActivity.currentItem.isDeleted){
					showToastCanCancel(getString(R.string.cannot_down_del));
					break;
				}
				MainActivity.selectedItems.clear();
				MainActivity.selectedItems.add(MainActivity.currentItem);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("down"));
				showToastCanCancel(getString(R.string.downing));
				// After the "down" broadcast and the toast, the screen is left through the
				// activity's back handling.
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
		// Cancelling stops further runs of the progress task, but a run already in progress still
		// finishes.
		progressTimer.cancel();
		DebugLog.log("onDestroyView", "onDestroyView");
		if (mediaPlayer != null) {
			try {
				// stop() throws IllegalStateException if the player is in a state that cannot
				// stop; the catch still calls release.
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
			}
		}
		// Pairs with the registration in onCreateView, so the receiver is live only while this
		// view exists.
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
		// Umeng page timing pairs onPageStart here with onPageEnd in onPause by the same page
		// name, so the two names must stay equal.
		MobclickAgent.onPageStart("ReadMediaF");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReadMediaF");
	}

	/**
	 * A static nested class that holds the fragment explicitly. On "startDown" it sets
	 * MainActivity.showDownloads before TransportF is created and shown.
	 */
	public static class MyReceiver extends BroadcastReceiver {

		final ReadMediaF fragment;

		public MyReceiver(ReadMediaF f) {
			super();
			fragment = f;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "startDown":
				MainActivity.showDownloads = true;
				fragment.replaceFragment(new TransportF(), true);
				break;
			default:
				break;
			}
		}
	}
	
}
