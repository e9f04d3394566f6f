/*
 * Reads the device's phone numbers through the ContactsContract content provider and shows them as
 * KeyValueOption rows, marking each one whose normalised number appears in
 * MainActivity.memberMobiles as added. onCreateView sets up the list and its ContactAdapter, then
 * starts a background thread with ContactRefreshRunnable. loadContacts builds a separate list and
 * hands it to the Handler built on ContactHandler as message 5. onDestroyView clears contacts,
 * refreshes the adapter, unregisters the local receiver and calls sendToMain(0), matching the
 * sendToMain(-1) made at creation.
 */
package com.callatix.dbank.fragment.members;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.KeyValueOption;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists phone contacts from the device. Contacts whose number already appears in
 * MainActivity.memberMobiles are marked as added.
 */
public class ContactF extends BaseFileFragment implements View.OnClickListener {

  private MainActivity mainActivity;
  private View rootView;
  private MyReceiver receiver = new MyReceiver();

  private ImageButton backButton;
  private ListView listView;

  /**
   * The column order here fixes the indexes read in loadContacts: 0 is the name and 1 is the
   * number.
   */
  private static final String[] projection =
      {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone
          .NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract
          .CommonDataKinds.Phone.CONTACT_ID};

  public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
  }

  public ContactF() {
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
    View view = inflater.inflate(R.layout.f_phone, null);
    rootView = view;

    backButton = (ImageButton) view.findViewById(R.id.imgbtn_back);
    backButton.setOnClickListener(this);
    listView = (ListView) view.findViewById(R.id.listview_phone);
    listView.setOnItemClickListener(new ContactItemClickListener(this));
    // The list and adapter are set up before the thread below is started.
    adapter = new ContactAdapter(this);
    listView.setAdapter(adapter);
    sendToMain(-1);

    final IntentFilter intentFilter = new IntentFilter();
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, intentFilter);

    new Thread(new ContactRefreshRunnable(this)).start();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ContactF");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ContactF");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgbtn_back:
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
    DebugLog.log(" onDestroyView()", " onDestroyView()");
    // Clearing contacts and notifying the adapter empties what the list shows as the view is torn
    // down.
    contacts.clear();
    adapter.notifyDataSetChanged();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
    sendToMain(0);
    super.onDestroyView();

  }

  @Override
  public void onDestroy() {
    DebugLog.log(" onDestroy()", " onDestroy()");
    super.onDestroy();
  }

  ArrayList<KeyValueOption> contacts = new ArrayList<>();

  ContactAdapter adapter;

  int[] avatarColors = {R.color.contact_avatar_1, R.color.contact_avatar_2, R.color.contact_avatar_3,
      R.color.contact_avatar_4, R.color.contact_avatar_5, R.color.contact_avatar_6,
      R.color.contact_avatar_7};

  private Handler handler = new Handler(new ContactHandler(this));

  final void loadContacts() {
    // Filled on the loader thread apart from the list the adapter reads; message 5 hands it over.
    ArrayList<KeyValueOption> loaded = new ArrayList<>();
    // With no selection or sort order, every phone data row is returned, one per number, so a
    // contact with two numbers yields two rows.
    Cursor phones =
        getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection, null, null, null);

    // A null cursor leaves loaded empty, and that empty list is still posted below.
    if (phones != null) {
      while (phones.moveToNext()) {
        String name = null;
        String number = null;
        number = phones.getString(1);

        number = CommonUtils.extractDigits(number);
        // A row whose number is null or empty after extractDigits is dropped, name included.
        if (!TextUtils.isEmpty(number)) {
          name = phones.getString(0);
          KeyValueOption contact = new KeyValueOption();
          // A contact without a display name is listed under its number.
          contact.title = contact.key = name == null ? number : name.trim();
          contact.subject = contact.value = number;

          // Each contact is compared with each member mobile until the first equal one, so the
          // cost grows with contacts times members.
          int count = MainActivity.memberMobiles.size();
          for (int i = 0; i < count; i++) {
            // The number has already been passed through extractDigits, so an entry in memberMobiles
            // must be in that same form to match exactly.
            if (MainActivity.memberMobiles.get(i).equals(contact.value)) {
              contact.added = true;
              break;
            }
          }
          loaded.add(contact);
          // Sorting after every add keeps loaded ordered by ContactNameComparator at each step, so
          // it is sorted when handed over.
          Collections.sort(loaded, new ContactNameComparator(this));
        }
      }
      // Closed only after every row has been read.
      phones.close();
    }

    // The list travels as the message's obj; the Handler was created when this fragment was
    // constructed, so message 5 is handled on that thread's Looper, not on the loader thread.
    handler.obtainMessage(5, loaded).sendToTarget();
  }


}
