package com.callatix.dbank.fragment.members;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.http.HttpHandler;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.FileItemAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.CooperateInfo;
import com.callatix.dbank.model.TenantUser;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * Lets the user pick tenant users to add as collaborators. The checked ones are copied into
 * MainActivity.pickedCollaborators when the next button is pressed.
 */
public class AddCooperateF extends BaseFileFragment implements View.OnClickListener {

  private MainActivity mainActivity;
  private View rootView;
  private MyReceiver receiver = new MyReceiver();

  private Button backButton;
  private ListView cooperateList;
  private Button nextButton;
  private Button selectAllButton;
  WaveSwipeRefreshLayout refreshLayout;

  FileItemAdapter adapter;

  private HttpHandler httpHandler;

  public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
  }

  public AddCooperateF() {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mainActivity = (MainActivity) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_cooperate_add, null);
    rootView = view;

    selectAllButton = (Button) view.findViewById(R.id.btn_all);
    backButton = (Button) view.findViewById(R.id.btn_addmore);
    nextButton = (Button) view.findViewById(R.id.btn_ok);
    nextButton.setOnClickListener(this);
    selectAllButton.setOnClickListener(this);
    backButton.setOnClickListener(this);

    cooperateList = (ListView) view.findViewById(R.id.listview_member);
    refreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
    refreshLayout.setColorSchemeColors(Color.WHITE, Color.WHITE);
    refreshLayout.setWaveColor(getResources().getColor(R.color.refresh_wave_color));
    refreshLayout.setOnRefreshListener(new AddCooperateRefreshListener(this));
    // adapter is null only the first time this fragment builds a view. A view rebuilt from the
    // back stack reuses the loaded items instead of fetching again. Message 7 is queued, not
    // handled inline.
    if (adapter == null) {
      refreshLayout.setRefreshing(true);
      handler.sendEmptyMessage(7);

    }
    // A new adapter is built for every view, but it always wraps the same items list.
    adapter = new FileItemAdapter(getActivity(), items, handler);
    cooperateList.setAdapter(adapter);
    cooperateList.setOnItemClickListener(new CooperateItemClickListener(this));
    sendToMain(-1);

    final IntentFilter intentFilter = new IntentFilter();
    // Registered once per created view and unregistered in onDestroyView, so the two calls must
    // stay paired.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, intentFilter);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("AddCooperateF");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("AddCooperateF");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_addmore:
        getActivity().onBackPressed();
        break;

      case R.id.btn_ok:
        // pickedCollaborators is static and shared, so it is cleared before refilling. Items that are
        // already added, or not checked, are skipped.
        MainActivity.pickedCollaborators.clear();

        for (int i = 0; i < items.size(); i++) {
          if (!items.get(i).added && items.get(i).selected) {
            CooperateInfo collaborator = new CooperateInfo();
            collaborator.name = items.get(i).userName;
            collaborator.id = items.get(i).userId;
            collaborator.email = items.get(i).email;
            collaborator.phone = items.get(i).mobile;
            collaborator.photo = items.get(i).avatar;
            collaborator.account = items.get(i).userName;
            collaborator.type = "person";

            MainActivity.pickedCollaborators.add(collaborator);
          }
        }

        if (MainActivity.pickedCollaborators.size() > 0) {

          // fromCheckCooperate is true when FileChildFragment opened the collaborator list (CheckCooperateF),
          // which cannot submit: the picks then go to a new CreateCooperateF.
          if(MainActivity.fromCheckCooperate) {
            // The back-stack depth is saved before CreateCooperateF is pushed, so it does not
            // count that new entry.
            MainActivity.backStackCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            replaceFragment(new CreateCooperateF(), true);
          }else{
            // Otherwise the previous screen, CreateCooperateF, is shown again with pickedCollaborators filled.
            getActivity().onBackPressed();
          }
        } else {
          // With nothing newly checked, only a toast is shown and the screen stays open.
          showToastCanCancel(getString(R.string.no_member_selected));
        }

        break;

      case R.id.btn_all:
        // anyUnchecked is true when at least one selectable item is unchecked (see
        // updateSelectAllButton). So this branch checks every item not yet added, and the other
        // branch unchecks them.
        if (anyUnchecked) {
          for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).added) {
              items.get(i).selected = true;
            }
          }
        } else {
          for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).added) {
              items.get(i).selected = false;
            }
          }
        }

        updateSelectAllButton();
        break;

    }
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onDestroyView() {
    DebugLog.log(" onDestroyView()", " onDestroyView()");
    if (httpHandler != null) {
      // The pending tenant-user request is cancelled before the view is destroyed.
      httpHandler.cancel();
    }
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
    super.onDestroyView();

  }

  @Override
  public void onDestroy() {
    DebugLog.log(" onDestroy()", " onDestroy()");
    super.onDestroy();
  }

  ArrayList<TenantUser> items = new ArrayList<>();

  private boolean anyUnchecked = true;

  Handler handler = new Handler(new AddCooperateHandler(this));

  // Updates the select-all button label to match the current selection.
  final void updateSelectAllButton() {
    // Items with added set are ignored. Example: with three selectable items and two of them
    // checked, anyUnchecked ends true and the button offers to select all. If every item is added,
    // or the list is empty, noneSelectable stays true and neither the label nor the adapter is
    // refreshed.
    boolean noneSelectable = true;

    anyUnchecked = false;
    for (int i = 0; i < items.size(); i++) {
      if (!items.get(i).added) {
        noneSelectable = false;

        if (!items.get(i).selected) {
          anyUnchecked = true;
          break;
        }
      }
    }

    if (!noneSelectable) {
      if (anyUnchecked) {
        selectAllButton.setText(getString(R.string.select_all));
      } else {
        selectAllButton.setText(getString(R.string.deselect_all));
      }

      adapter.notifyDataSetChanged();
    }

  }

  public void loadTenantUsers() {
    // When offline, message 404 carries the error text as its obj and no request is made.
    if (!CommonUtils.isNetworkConnected(getActivity())) {
      final Message msg = Message.obtain();

      msg.what = 404;
      msg.obj = "" + getString(R.string.network_unavailable);

      handler.sendMessage(msg);
    } else {
      // Kept so that onDestroyView can cancel the request if the view goes away first.
      httpHandler = DbankApi.getTenantUsers(new CooperateListCallback(this));
    }
  }
}
