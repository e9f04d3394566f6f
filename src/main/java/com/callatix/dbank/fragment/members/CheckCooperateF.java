/*
 * Shows the collaborators of MainActivity.rootItem in a pull-to-refresh list and can open
 * AddCooperateF to add more. loadCollaborators either posts a 404 message to the local handler
 * when offline or starts DbankApi.getCollaborators keyed by rootItem.id, keeping the HttpHandler
 * so onDestroyView can cancel it. showOptionsDialog builds a five-button permission dialog whose
 * listeners all receive one Message of what 3 carrying the row index. submitPermissionChange and
 * submitDelete both show a wait dialog before calling the API. The local receiver is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.callatix.dbank.fragment.members;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.adapter.MemberRoleAdapter;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class CheckCooperateF extends BaseFileFragment implements View.OnClickListener {

  private MainActivity mainActivity;
  private View rootView;
  private MyReceiver receiver = new MyReceiver();

  private ImageButton addButton;
  private ImageButton backButton;
  private ListView listView;

  private HttpHandler httpHandler;

  private ForegroundColorSpan headerSpan;
  private ForegroundColorSpan bodySpan;

  WaveSwipeRefreshLayout refreshLayout;
  MemberRoleAdapter adapter;

  public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {}
  }

  public CheckCooperateF() {}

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
    View view = inflater.inflate(R.layout.f_check_cooperate, null);
    rootView = view;

    backButton = (ImageButton) view.findViewById(R.id.imgbtn_back);
    addButton = (ImageButton) view.findViewById(R.id.imgbtn_add);
    addButton.setOnClickListener(this);
    backButton.setOnClickListener(this);

    // When rootItem.source is "from" the add button is hidden, so AddCooperateF cannot be opened
    // from this screen.
    if(MainActivity.rootItem.source.equals("from")){
      addButton.setVisibility(View.GONE);
    }else{
      addButton.setVisibility(View.VISIBLE);
    }

    listView = (ListView) view.findViewById(R.id.listview);
    refreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
    refreshLayout.setColorSchemeColors(Color.WHITE, Color.WHITE);
    refreshLayout.setWaveColor(getResources().getColor(R.color.refresh_wave_color));
    refreshLayout.setOnRefreshListener(new CheckCooperateRefreshListener(this));
    // adapter is null only on the first onCreateView of this instance; when the view is rebuilt
    // after coming back from the back stack the field survives, so no spinner is shown and no
    // message 7 is sent, although a fresh adapter is still built below.
    if (adapter == null) {
      refreshLayout.setRefreshing(true);
      handler.sendEmptyMessage(7);

    }
    adapter = new MemberRoleAdapter(getActivity(), handler);
    listView.setAdapter(adapter);

    listView.setOnItemLongClickListener(new CooperateLongClickListener(this));
    sendToMain(-1);

    // Registered once per view creation; the matching unregister is in onDestroyView.
    final IntentFilter intentFilter = new IntentFilter();
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, intentFilter);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("CheckCooperateF");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("CheckCooperateF");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgbtn_back:
        getActivity().onBackPressed();
        break;

      case R.id.imgbtn_add:
        replaceFragment(new AddCooperateF(), true);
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
    // httpHandler is null if loadCollaborators never started a request, for example when it was
    // only called while offline.
    if (httpHandler != null) {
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

  private ArrayList items = new ArrayList();

  Handler handler = new Handler(new CheckCooperateHandler(this));


  public void loadCollaborators() {
    // When offline no request is made; a 404 message carrying the network-unavailable text goes to
    // handler instead, and the "" + keeps msg.obj a String.
    if (!CommonUtils.isNetworkConnected(getActivity())) {
      final Message msg = Message.obtain();

      msg.what = 404;
      msg.obj = "" + getString(R.string.network_unavailable);

      handler.sendMessage(msg);
    } else {
      // rootItem.id selects whose collaborators are listed; the returned handle is kept so
      // onDestroyView can cancel it.
      httpHandler =
          DbankApi.getCollaborators(new CooperateListLoadCallback(this), MainActivity.rootItem.id);
    }
  }

  void showOptionsDialog(int index) {
    View v = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_permisson, null);
    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(v).show();
    Button previewerButton = (Button) v.findViewById(R.id.btn_look);
    Button downloaderButton = (Button) v.findViewById(R.id.btn_down);
    Button uploaderButton = (Button) v.findViewById(R.id.btn_upload);
    Button contributorButton = (Button) v.findViewById(R.id.btn_cooper);
    Button collaboratorButton = (Button) v.findViewById(R.id.btn_changer);

    // The spans must be assigned before the highlightText calls below, because highlightText reads
    // these two fields.
    bodySpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.permission_desc_color));
    headerSpan = new ForegroundColorSpan(
        getActivity().getResources().getColor(R.color.permission_title_color));
    previewerButton.setText(highlightText(previewerButton.getText().toString()));
    downloaderButton.setText(highlightText(downloaderButton.getText().toString()));
    uploaderButton.setText(highlightText(uploaderButton.getText().toString()));
    contributorButton.setText(highlightText(contributorButton.getText().toString()));
    collaboratorButton.setText(highlightText(collaboratorButton.getText().toString()));

    // A single Message, what 3 with the row index in arg1, is passed to all five listeners, so
    // they share that one object rather than each holding its own.
    Message msg = Message.obtain();
    msg.what = 3;
    msg.arg1 = index;

    previewerButton.setOnClickListener(new PreviewerPermissionListener(this, msg, dialog));
    downloaderButton.setOnClickListener(new DownloaderPermissionListener(this, msg, dialog));
    uploaderButton.setOnClickListener(new UploaderPermissionListener(this, msg, dialog));
    contributorButton.setOnClickListener(new ContributorPermissionListener(this, msg, dialog));
    collaboratorButton.setOnClickListener(new CollaboratorPermissionListener(this, msg, dialog));
  }

  /**
   * Colours the first three characters with headerSpan and the rest with bodySpan, so "ABCdefg"
   * splits into "ABC" and "defg"; text shorter than three characters makes setSpan throw
   * IndexOutOfBoundsException.
   */
  private SpannableStringBuilder highlightText(String text) {
    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);

    spanBuilder.setSpan(headerSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanBuilder.setSpan(bodySpan, 3, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanBuilder;
  }


  void submitPermissionChange(RequestParams params) {
    // The wait dialog is shown before the post, so it is already up while the request runs.
    showPdDialog(getString(R.string.please_wait));
    DbankApi.postCollaborator(new CooperateSaveCallback(this), params);
  }

  void submitDelete(RequestParams params){
    // Same pattern as submitPermissionChange, but it sends an update through updateCollaborator.
    showPdDialog(getString(R.string.please_wait));
    DbankApi.updateCollaborator(new CooperateDeleteCallback(this), params);
  }


}
