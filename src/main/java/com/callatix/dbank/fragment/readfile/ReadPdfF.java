/*
 * Displays the current item's cached PDF with PDFView, starting on page 1 with vertical swiping,
 * and titles it with the file name minus its extension. The top and bottom bars carry back,
 * comment, share and download. showOrHideControls slides them in or out according to
 * controlsVisible, and onCreateView calls it once so they start shown. Share and download hand the
 * current item to MainActivity.selectedItems and announce it by local broadcast. A "startDown"
 * broadcast received while the view exists switches to TransportF.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.fragment.person.TransportF;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ReadPdfF extends BaseFileFragment implements View.OnClickListener {

	private MainActivity mainActivity;
	private PDFView pdfView;
	private TextView titleText;

	private RelativeLayout topBar;
	private LinearLayout bottomBar;
	private ImageButton backButton;
	public LinearLayout commentButton;
	public LinearLayout downloadButton;
	public LinearLayout shareButton;
	
	/**
	 * Read by showOrHideControls. It starts true, so the bars are shown when the view is first
	 * created.
	 */
	boolean controlsVisible = true;

	private File pdfFile;

	private Handler handler = new Handler(new PdfHandlerCallback(ReadPdfF.this));

	/**
	 * Created together with the fragment; registered only between onCreateView and onDestroyView.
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
		View view = inflater.inflate(R.layout.activity_read_pdf, null);

		titleText = (TextView) view.findViewById(R.id.left_view_text);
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

		// For a name such as report.pdf the title becomes report. A name shorter than four
		// characters makes substring throw StringIndexOutOfBoundsException.
		pdfFile = new File(MainActivity.currentItem.cachePath);
		// file name without its four-character extension
		titleText.setText(pdfFile.getName().substring(0, pdfFile.getName().length() - 4));

		pdfView = (PDFView) view.findViewById(R.id.pdfview);

		sendToMain(-1);
		pdfView.setVisibility(View.VISIBLE);
		// The page, swipe and page-change settings must be chained on the configurator before
		// load(), which starts rendering the file.
		pdfView.fromFile(pdfFile).defaultPage(1).enableSwipe(true).onPageChange(new PdfPageChangeListener(ReadPdfF.this)).swipeVertical(true).load();
		pdfView.setOnClickListener(new PdfClickListener(this));
		// Called after both bars are looked up; with controlsVisible still true, this plays the
		// slide-in animations.
		showOrHideControls();
		IntentFilter filter = new IntentFilter();
		filter.addAction("startDown");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);

		return view;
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
				// Sharing needs currentItem.isFavorite to be true; otherwise the not_sign toast is
				// shown and the switch exits.
				if (!MainActivity.currentItem.isFavorite) {
					showToastCanCancel(getString(R.string.not_sign));
					break;
				}
				// Clearing first leaves only the current item in the shared list when "share" is
				// broadcast.
				MainActivity.selectedItems.clear();
				MainActivity.selectedItems.add(MainActivity.currentItem);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("share"));
				break;
			case R.id.download_linear:
				// Downloading needs currentItem.isDeleted to be true; otherwise the
				// cannot_down_del toast is shown.
				if (!MainActivity.currentItem.isDeleted) {
					showToastCanCancel(getString(R.string.cannot_down_del));
					break;
				}
				MainActivity.selectedItems.clear();
				MainActivity.selectedItems.add(MainActivity.currentItem);
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("down"));
				showToastCanCancel(getString(R.string.downing));
				// Pops the top back-stack entry directly instead of going through the activity's
				// back handling; popBackStack is asynchronous and runs with the manager's next
				// pending transactions.
				getActivity().getSupportFragmentManager().popBackStack();
				break;
		}
	}

	/**
	 * This method never changes controlsVisible itself, so a caller sets the flag first. Each
	 * branch starts both animations and then sets visibility, using the in animations when showing
	 * and the out animations when hiding.
	 */
	final void showOrHideControls() {
		if (controlsVisible) {
			Animation topAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.head_in_anim);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.footer_in_anim));
			topBar.startAnimation(topAnim);
			bottomBar.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.VISIBLE);
		} else {
			Animation topAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.head_out_anim);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.footer_out_anim));
			topBar.startAnimation(topAnim);
			bottomBar.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroyView() {
		// Matches the registration in onCreateView and runs before super.onDestroyView while the
		// activity is still reachable.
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
		MobclickAgent.onPageStart("ReadPdfF");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReadPdfF");
	}

	/**
	 * A static nested class with an explicit fragment reference; "startDown" is the only action it
	 * acts on.
	 */
	public static class MyReceiver extends BroadcastReceiver {

		final ReadPdfF fragment;

		public MyReceiver(ReadPdfF f) {
			super();
			fragment = f;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "startDown":
				MainActivity.showDownloads = true;
				// MainActivity.showDownloads is set before TransportF is created and shown.
				fragment.replaceFragment(new TransportF(), true);
				break;
			default:
				break;
			}
		}
	}

}
