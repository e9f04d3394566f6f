/*
 * Grid of tenant members that loads the user list every time its view is built. Work is routed
 * through one Handler whose callback is MemberHandler. The refresh listener, the item-click
 * listener, the adapter and the network callback all get either this fragment or that handler.
 * Results and errors come back as numbered messages: 7 is sent from onCreateView to start a load,
 * 1 carries a new list and 404 an offline error. Message 7 goes out only after the grid, adapter
 * and refresh layout exist, so whatever handles it finds them ready.
 */
package com.callatix.dbank.fragment.members;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.adapter.MemberAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.utiles.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * Members tab: the tenant's users in a grid. A tap opens MemberDetaileF for that member, and the
 * add button opens the phone contacts (ContactF) to add a new one.
 */
public class MemberF extends BaseFileFragment implements View.OnClickListener {

  private ImageButton addButton;
  private GridView gridView;

  /**
   * Package-private so the refresh, item-click and handler callbacks in this package can reach the
   * spinner and the adapter.
   */
  WaveSwipeRefreshLayout refreshLayout;
  MemberAdapter memberAdapter;

  // Replaced by MemberListParser; handler message 1 hands the new list to the adapter.
  ArrayList members = new ArrayList();

  /**
   * Created with the fragment, before any view exists, on the Looper of the thread that creates
   * the fragment. Messages sent from other threads therefore always find a handler.
   */
  Handler handler = new Handler(new MemberHandler(this));

  public MemberF() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_member_main, null);

    addButton = (ImageButton) view.findViewById(R.id.imgbtn_add);
    addButton.setOnClickListener(this);
    gridView = (GridView) view.findViewById(R.id.gridView);
    refreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
    // Both spinner colours are white and are drawn over the wave colour set on the next line.
    refreshLayout.setColorSchemeColors(Color.WHITE, Color.WHITE);
    refreshLayout.setWaveColor(getResources().getColor(R.color.refresh_wave_color));
    refreshLayout.setOnRefreshListener(new MemberRefreshListener(this));

    // The adapter is given the handler as well, so grid items can post messages to MemberHandler.
    memberAdapter = new MemberAdapter(getActivity(), members, handler);
    gridView.setAdapter(memberAdapter);
    gridView.setOnItemClickListener(new MemberItemClickListener(this));
    // Fetched on every view, so a member added or renamed on a later screen shows on return.
    refreshLayout.setRefreshing(true);
    handler.sendEmptyMessage(7);
    sendToMain(0);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("MemberF");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("MemberF");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgbtn_add:
        replaceFragment(new ContactF(), true);
        break;
    }
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  /**
   * Never touches the views. Results arrive only through the handler or through
   * MemberListCallback.
   */
  public void loadMembers() {
    // When offline, message 404 carries the error text as its obj and no request is made.
    if (!CommonUtils.isNetworkConnected(getActivity())) {
      Message msg = Message.obtain();
      msg.what = 404;
      msg.obj = "" + getString(R.string.network_unavailable);
      handler.sendMessage(msg);
    } else {
      // MemberListCallback is built with this fragment, so the response can reach members and the
      // handler.
      DbankApi.getTenantUsers(new MemberListCallback(this));
    }
  }
}
