/*
 * Image viewer over MainActivity.imageItems. onCreateView fills the counter, date, name and size
 * for imageIndex, sets an ImagePagerAdapter on the ViewPager, jumps to imageIndex and slides the
 * bars in. When the user pages, onPageSelected writes the new position back to the static
 * imageIndex and redraws those texts, so the button handlers act on the image on screen. Comment,
 * share and download use currentItem, selectedItems and local "share" and "down" broadcasts. A
 * MyReceiver registered for "startDown" while the view exists switches to TransportF.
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
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Pages through MainActivity.imageItems starting at imageIndex. That index must lie within
 * the list when the view is created.
 */
public class ReadImageF extends BaseFileFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RelativeLayout topBar;
    private LinearLayout bottomBar;
    private LinearLayout infoBar;

    private LinearLayout commentButton, shareButton, downloadButton;
    private ImageButton backButton;

    private TextView pageCounterText;
    private TextView nameText;
    private TextView sizeText;
    private TextView dateText;

    private ViewPager viewPager;
    private PageChangeListener pageChangeListener;

    /**
     * True shows the top, bottom and info bars. showOrHideControls applies whatever value this holds.
     */
    boolean controlsVisible = true;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only acts while this
     * viewer has a view.
     */
    private MyReceiver downloadReceiver = new MyReceiver(this);


    private Handler handler = new Handler(new ImageHandlerCallback(this));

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

        View root = inflater.inflate(R.layout.fragment_image_read, null);
        topBar = (RelativeLayout) root.findViewById(R.id.comment_top);
        bottomBar = (LinearLayout) root.findViewById(R.id.ll_bottom);
        infoBar = (LinearLayout) root.findViewById(R.id.ll_page);

        backButton = (ImageButton) root.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        commentButton = (LinearLayout) root.findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(this);
        shareButton = (LinearLayout) root.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        downloadButton = (LinearLayout) root.findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);

        nameText = (TextView) root.findViewById(R.id.tv_item_name);
        sizeText = (TextView) root.findViewById(R.id.item_size);
        pageCounterText = (TextView) root.findViewById(R.id.comment_title);

        dateText = (TextView) root.findViewById(R.id.tv_item_page);

        // The counter is 1-based: imageIndex 0 among 5 images shows "1/5".
        pageCounterText.setText((MainActivity.imageIndex + 1) + "/" + MainActivity.imageItems.size());
        // The view with id tv_item_page shows the item's modifiedTime.
        dateText.setText(MainActivity.imageItems.get(MainActivity.imageIndex).modifiedTime);

        nameText.setText(MainActivity.imageItems.get(MainActivity.imageIndex).fileId);
        sizeText.setText(CommonUtils.formatFileSize(MainActivity.imageItems.get(MainActivity.imageIndex).size));

        viewPager = (ViewPager) root.findViewById(R.id.imagegallery);
        pageChangeListener = new PageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // setCurrentItem comes after setAdapter because the pager has no pages to select until an
        // adapter is set.
        viewPager.setCurrentItem(MainActivity.imageIndex);
        // Keeps up to two pages on each side of the current one alive, so nearby images are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(this);

        sendToMain(-1);
        // controlsVisible starts as true, so this call slides the bars in as the viewer opens.
        showOrHideControls();

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("startDown");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, downloadFilter);

        return root;
    }

    // slides the top and bottom bars in or out depending on controlsVisible
    final void showOrHideControls() {

        // Each animation starts before the visibility change. infoBar has no animation and simply
        // appears or disappears with the bars.
        if (controlsVisible) {
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom));
            topBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top));
            bottomBar.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            infoBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_bottom));
            topBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_top));
            bottomBar.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            infoBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_comment:
                // currentItem is pointed at the shown image first, because CommentF reads
                // currentItem.
                MainActivity.currentItem = MainActivity.imageItems.get(MainActivity.imageIndex);
                replaceFragment(new CommentF(), true);
                break;
            case R.id.btn_share:
                // Rights are checked on the image at imageIndex, not on currentItem, so swiping
                // changes which item is checked.
                if (!MainActivity.imageItems.get(MainActivity.imageIndex).canShare) {
                    showToastCanCancel(getString(R.string.cannot_share));
                } else {
                    MainActivity.selectedItems.clear();
                    MainActivity.selectedItems.add(MainActivity.imageItems.get(MainActivity.imageIndex));
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("share"));
                }
                break;
            case R.id.btn_download:
                if (!MainActivity.imageItems.get(MainActivity.imageIndex).canDownload) {
                    showToastCanCancel(getString(R.string.cannot_download));
                } else {
                    // selectedItems is cleared so it holds only the shown image when "down" is
                    // sent.
                    MainActivity.selectedItems.clear();
                    MainActivity.selectedItems.add(MainActivity.imageItems.get(MainActivity.imageIndex));
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("down"));
                    // Download shows a started toast and then pops this viewer off the back stack.
                    showToastCanCancel(getString(R.string.download_started));
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public void onDestroyView() {

        DebugLog.log("onDestroyView", "onDestroyView");
        // This mirrors the registration in onCreateView, so "startDown" cannot reach a fragment
        // whose view is gone.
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
        // The page name "ReadImageF" goes to MobclickAgent, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ReadImageF");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReadImageF");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Stores position as imageIndex and redraws the counter, date, name and size for that
     * image. position must be a valid index into imageItems.
     */
    @Override
    public void onPageSelected(int position) {

        MainActivity.imageIndex = position;
        // Same counter formula as onCreateView: position 2 among 7 images shows "3/7".
        pageCounterText.setText((MainActivity.imageIndex + 1) + "/" + MainActivity.imageItems.size());
        dateText.setText(MainActivity.imageItems.get(MainActivity.imageIndex).modifiedTime);

        nameText.setText(MainActivity.imageItems.get(MainActivity.imageIndex).fileId);
        sizeText.setText(CommonUtils.formatFileSize(MainActivity.imageItems.get(MainActivity.imageIndex).size));

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * On "startDown", sets MainActivity.showDownloads and switches the owning fragment to
     * TransportF.
     */
    public static class MyReceiver extends BroadcastReceiver {
        final ReadImageF fragment;

        public MyReceiver(ReadImageF fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any action other than "startDown" is ignored.
            switch (intent.getAction()) {
                case "startDown":
                    MainActivity.showDownloads = true;
                    fragment.replaceFragment(new TransportF(), true);
                    break;
            }
        }
    }
}
