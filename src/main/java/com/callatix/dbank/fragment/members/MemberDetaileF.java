/*
 * Read-only profile screen for the member held in the static MainActivity.currentMember. That
 * field and its subject must be set before the view is built, because onCreateView reads them with
 * no null check. The views are filled once in onCreateView, and only the rename flow can change
 * them afterwards; it is handed this fragment for that. The back button goes through the
 * activity's own back handling. sendToMain is called with -1 when the view is built and with 0
 * when it is torn down.
 */
package com.callatix.dbank.fragment.members;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows MainActivity.currentMember: initials, name, phone, e-mail and group. The rename button asks
 * for a new display name, which MemberNameChangeListener sends to the server.
 */
public class MemberDetaileF extends BaseFileFragment implements View.OnClickListener {

  private ImageButton backButton;
  private Button renameButton;
  /**
   * Package-private, unlike the other views, so classes in this package such as the rename
   * listener can reach the initials and name views.
   */
  TextView initialsText;
  TextView nameText;
  private TextView phoneText;
  private TextView emailText;
  private TextView groupText;

  public MemberDetaileF() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent is null, so the root's layout_ attributes are not applied here and the view is
    // not attached; the fragment manager attaches the view returned below.
    View view = inflater.inflate(R.layout.f_member_detail, null);

    backButton = (ImageButton) view.findViewById(R.id.imgbtn_back);
    renameButton = (Button) view.findViewById(R.id.btn_rename);
    initialsText = (TextView) view.findViewById(R.id.txt_icon);
    nameText = (TextView) view.findViewById(R.id.file_name);
    phoneText = (TextView) view.findViewById(R.id.txt_phone);
    emailText = (TextView) view.findViewById(R.id.txt_email);
    groupText = (TextView) view.findViewById(R.id.txt_department);
    backButton.setOnClickListener(this);
    renameButton.setOnClickListener(this);

    // Same initials rule as the rename reply: the last two characters, or the whole name when
    // it is shorter.
    if (MainActivity.currentMember.subject.length() > 1) {
      // For "Alice" (length 5) this is substring(3), giving "ce". A one-character or empty name
      // takes the other branch and is shown whole, which also keeps the start index from going
      // negative.
      initialsText.setText(MainActivity.currentMember.subject.substring(MainActivity.currentMember.subject.length() - 2));
    } else {
      initialsText.setText(MainActivity.currentMember.subject);
    }
    nameText.setText(MainActivity.currentMember.subject);
    phoneText.setText(MainActivity.currentMember.mobile);
    emailText.setText(MainActivity.currentMember.email);
    groupText.setText(MainActivity.currentMember.groupName);

    sendToMain(-1);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("MemberDetaileF");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("MemberDetaileF");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgbtn_back:
        // Goes through the activity, so the on-screen back button and the hardware back key take
        // the same path.
        getActivity().onBackPressed();
        break;

      // Opens a text dialog with a person-name keyboard and OK and Cancel buttons. The listener is
      // created with this fragment, so the reply can reach its name views.
      case R.id.btn_rename:
        // The current name is offered for editing; an empty entry is not accepted.
        new MaterialDialog.Builder(getActivity())
            .title(getString(R.string.rename)).inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
            .positiveText(getString(R.string.dialog_ok))
            .negativeText(getString(R.string.dialog_cancel))
            .input(getString(R.string.rename_hint), MainActivity.currentMember.subject,
                false, new MemberNameChangeListener(this)).show();
        break;
    }
  }

  @Override
  public boolean onBackPressed() {
    // Never consumes the back key; the back button's click handler is the only back logic in this
    // fragment.
    return false;
  }

  @Override
  public void onDestroyView() {
    DebugLog.log(" onDestroyView()", " onDestroyView()");
    // Pairs with the sendToMain(-1) call in onCreateView.
    sendToMain(0);
    super.onDestroyView();
  }
}
