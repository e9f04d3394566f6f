/*
 * Hosts the transfer list as two ViewPager pages, uploads at index 0 and downloads at index 1,
 * with two tab buttons kept in step with the current page. The page fragments live in the
 * fragments list, filled once per TransportF instance, and TransportPagerAdapter serves them from
 * this fragment's child manager. Tab clicks set the page and styles directly, and swipes restyle
 * through onPageSelected. MainActivity.showDownloads picks the opening page, and sendToMain(-1)
 * hides the tab bar while this page is up.
 */
package com.callatix.dbank.fragment.person;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.utiles.DebugLog;

import java.util.ArrayList;

/**
 * 上传/下载列表tab界面
 * 
 * */
public class TransportF extends BaseFileFragment implements ViewPager.OnPageChangeListener,View.OnClickListener{

	public ViewPager pager;
	private Button uploadTab;
	private Button downloadTab;
	private ImageButton clearButton;
	private ImageButton homeButton;
	/**
	 * Tied to this instance, so a new TransportF starts with an empty list and makes fresh pages.
	 */
	public ArrayList<Fragment> fragments=new ArrayList<>();
	
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_transport_tab, null);
		uploadTab = (Button) view.findViewById(R.id.uploadTab);
		downloadTab = (Button) view.findViewById(R.id.downloadTab);
		pager=(ViewPager) view.findViewById(R.id.TransportPager);
		clearButton = (ImageButton) view.findViewById(R.id.transport_back_button);
		homeButton = (ImageButton) view.findViewById(R.id.main_home_button);
		
		// Add order fixes the page indices; onDestroyView casts by these positions. A view made
		// again keeps the two pages it had, which the child manager still holds.
		if (fragments.isEmpty()) {
			fragments.add(new UpLoadFragment());
			fragments.add(new DownLoadFragment());
		}
		
		sendToMain(-1);
		
		// This button has its own listener instead of onClick, which has no case for it.
		clearButton.setOnClickListener(new TransportClickListener(this));
		
		// The pages belong to this fragment's own manager, so they go with it; in the activity's
		// manager a later TransportF would find the old pages by tag and show none of its own.
		pager.setAdapter(new TransportPagerAdapter(this, getChildFragmentManager()));
		// MainActivity.showDownloads picks the opening page: true opens downloads, false opens
		// uploads.
		if ( MainActivity.showDownloads ) 
		{
			pager.setCurrentItem(1);
			// The selected tab always gets right_tab_bg and #0197d6 text, and the other gets
			// left_tab_bg and black, whichever side it is on. onClick and onPageSelected repeat
			// the same pairing.
			uploadTab.setBackgroundResource(R.drawable.left_tab_bg);
			uploadTab.setTextColor(Color.parseColor("#000000"));
			downloadTab.setBackgroundResource(R.drawable.right_tab_bg);
			downloadTab.setTextColor(Color.parseColor("#0197d6"));
		} else {
			pager.setCurrentItem(0);
			uploadTab.setBackgroundResource(R.drawable.right_tab_bg);
			uploadTab.setTextColor(Color.parseColor("#0197d6"));
			downloadTab.setBackgroundResource(R.drawable.left_tab_bg);
			downloadTab.setTextColor(Color.parseColor("#000000"));
		}
		// Attached after the opening setCurrentItem, so that call fires no onPageSelected; the
		// styles above are set by hand for that reason.
		pager.setOnPageChangeListener(TransportF.this);
		
		uploadTab.setOnClickListener(TransportF.this);
		downloadTab.setOnClickListener(TransportF.this);
		// The home button runs the activity's back handling, the same as the system back key.
		homeButton.setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Next, both pages' onDestroyView is called directly, which unregisters each page's
		// "history-delete" receiver at the point this view is torn down.
		DebugLog.log("onDestroyView", "onDestroyView");

		((UpLoadFragment)(fragments.get(0))).onDestroyView();
		((DownLoadFragment)(fragments.get(1))).onDestroyView();
		// Pairs with the sendToMain(-1) call in onCreateView, so the tab bar comes back.
		sendToMain(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uploadTab:
			// When the page really changes, onPageSelected also fires and applies the same styles
			// again.
			pager.setCurrentItem(0);
			uploadTab.setBackgroundResource(R.drawable.right_tab_bg);
			uploadTab.setTextColor(Color.parseColor("#0197d6"));
			downloadTab.setBackgroundResource(R.drawable.left_tab_bg);
			downloadTab.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.downloadTab:
			pager.setCurrentItem(1);
			downloadTab.setBackgroundResource(R.drawable.right_tab_bg);
			downloadTab.setTextColor(Color.parseColor("#0197d6"));
			uploadTab.setBackgroundResource(R.drawable.left_tab_bg);
			uploadTab.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.main_home_button:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	// 页面切换时同步选项卡样式
	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 change nothing; the adapter here backs only two pages.
		if ( position == 0 ) {
			uploadTab.setBackgroundResource(R.drawable.right_tab_bg);
			uploadTab.setTextColor(Color.parseColor("#0197d6"));
			downloadTab.setBackgroundResource(R.drawable.left_tab_bg);
			downloadTab.setTextColor(Color.parseColor("#000000"));
		} else if ( position == 1 ) {
			downloadTab.setBackgroundResource(R.drawable.right_tab_bg);
			downloadTab.setTextColor(Color.parseColor("#0197d6"));
			uploadTab.setBackgroundResource(R.drawable.left_tab_bg);
			uploadTab.setTextColor(Color.parseColor("#000000"));
		}

		
	}
	
	 @Override
    public void onResume() {
	    	super.onResume();
	        // Must pair with the onPageEnd call in onPause under the same page name.
	        com.umeng.analytics.MobclickAgent.onPageStart("TransportF");
	 }

	 @Override
	 public void onPause() {
	        super.onPause();
	        com.umeng.analytics.MobclickAgent.onPageEnd("TransportF");
	 }

}
