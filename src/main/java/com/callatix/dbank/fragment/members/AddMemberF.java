/*
 * Shows the name and number held in MainActivity.currentContact and, when the submit row is
 * tapped, posts them to DbankApi.createMember with an AddMemberCallback bound to this fragment.
 * The view is filled once in onCreateView from that shared static contact, so currentContact must
 * be set before this fragment's view is built. The submit row is made unclickable and the progress
 * bar shown before the request goes out. sendToMain is called with -1 when the view is built and
 * with 0 when it is destroyed.
 */
package com.callatix.dbank.fragment.members;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.ui.ProgressBarCircular;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Confirms and submits a new member whose name and phone come from MainActivity.currentContact
 * (title and subject).
 */
public class AddMemberF extends BaseFileFragment implements View.OnClickListener {


  View rootView;
  ProgressBarCircular progressBar;
  ImageButton backButton;
  TextView nameText;
  TextView phoneText;
  LinearLayout submitLayout;
  TextView initialText;

  public AddMemberF() {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_add_member, null);
    rootView = view;

    backButton = (ImageButton) view.findViewById(R.id.imgbtn_back);
    initialText = (TextView) view.findViewById(R.id.txt_icon);
    nameText = (TextView) view.findViewById(R.id.file_name);
    phoneText = (TextView) view.findViewById(R.id.txt_phone);
    submitLayout = (LinearLayout) view.findViewById(R.id.rlt_addmore);
    submitLayout.setClickable(true);
    progressBar = (ProgressBarCircular)view.findViewById(R.id.login_progressbar);
    progressBar.setBackgroundColor(getResources().getColor(R.color.add_member_progress_color));

    backButton.setOnClickListener(this);
    submitLayout.setOnClickListener(this);

    // The initial badge shows the last two characters of title when it has two or more, so "abcd"
    // gives "cd"; a one-character or empty title is shown whole.
    if(MainActivity.currentContact.title.length() > 1) {
      initialText.setText(MainActivity.currentContact.title.substring(MainActivity.currentContact.title.length() - 2));
    }else{
      initialText.setText(MainActivity.currentContact.title);
    }

    nameText.setText(MainActivity.currentContact.title);
    phoneText.setText(MainActivity.currentContact.subject);

    sendToMain(-1);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("AddMemberF");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("AddMemberF");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgbtn_back:
        getActivity().onBackPressed();
        break;

      case R.id.rlt_addmore:
        // When offline only a toast is shown and the row stays clickable, so the user can try
        // again; isAdded keeps getString and the toast from running on a detached fragment.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
          if (isAdded()) {
            showToastCanCancel(getString(R.string.network_unavailable));
          }
          break;
        }

        // Making the row unclickable before the call keeps a second tap from sending a duplicate
        // create request while this one is in flight.
        submitLayout.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("UTF-8");

        // The phone number goes in as mobile and the display name as firstName, both taken from
        // currentContact, the same values shown on screen.
        params.addBodyParameter("mobile", MainActivity.currentContact.subject);
        params.addBodyParameter("firstName", MainActivity.currentContact.title);

        DbankApi.createMember(new AddMemberCallback(this), params);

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
    // Pairs with the sendToMain(-1) call in onCreateView.
    sendToMain(0);
    super.onDestroyView();

  }


  @Override
  public void onDestroy() {
    DebugLog.log(" onDestroy()", " onDestroy()");
    super.onDestroy();

  }


}
