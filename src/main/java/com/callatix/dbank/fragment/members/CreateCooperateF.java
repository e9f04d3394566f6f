/*
 * Collaboration form that reads the static MainActivity.pickedCollaborators both for its list and
 * for its request, so AddCooperateF and this screen share picks without passing them. The list is
 * a plain ArrayAdapter of names built for each view, and the permission is the checked radio
 * button's index into PERMISSIONS. submitCollaborators checks the network, builds one JSON body
 * for MainActivity.rootItem and hands it to DbankApi.addCollaborator with a
 * CooperateCreateCallback.
 */
package com.callatix.dbank.fragment.members;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.CooperateInfo;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Makes the members picked in AddCooperateF (MainActivity.pickedCollaborators) collaborators of
 * MainActivity.rootItem, all with the permission chosen here. The add button opens AddCooperateF
 * to change the picks; submit sends them through DbankApi.addCollaborator.
 */
public class CreateCooperateF extends BaseFileFragment implements View.OnClickListener {

  /**
   * Same order as the radio buttons of the permission group, and the values CheckCooperateHandler
   * sends for a permission change.
   */
  private static final String[] PERMISSIONS =
      {"Previewer", "Downloader", "Uploader", "Contributor", "Collaborator"};

  private ImageButton backButton;
  private ImageButton addButton;
  private Button submitButton;
  private ListView memberList;
  private RadioGroup permissionGroup;

  /**
   * The network check here and CooperateCreateCallback both post to this handler, so their errors
   * share the 404 path.
   */
  Handler handler = new Handler(new CooperateHandlerCallback(this));

  /**
   * Fragments need a public no-argument constructor so the system can recreate them.
   */
  public CreateCooperateF() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.f_creat_cooperate, null);

    backButton = (ImageButton) view.findViewById(R.id.imgbtn_back);
    addButton = (ImageButton) view.findViewById(R.id.imgbtn_add);
    submitButton = (Button) view.findViewById(R.id.btn_ok);
    memberList = (ListView) view.findViewById(R.id.listview);
    permissionGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
    // Back and submit use their own listener classes, which hold this fragment.
    backButton.setOnClickListener(new BackClickListener(this));
    submitButton.setOnClickListener(new SubmitClickListener(this));
    addButton.setOnClickListener(this);

    // Built anew with every view, so the picks made in AddCooperateF show on return.
    ArrayList<String> names = new ArrayList<>();
    for (int i = 0; i < MainActivity.pickedCollaborators.size(); i++) {
      names.add(((CooperateInfo) MainActivity.pickedCollaborators.get(i)).name);
    }
    // The adapter holds the separate names list, so later changes to pickedCollaborators show only
    // when the view is built again.
    memberList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    sendToMain(-1);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause under the same page name.
    MobclickAgent.onPageStart("CreateCooperateF");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("CreateCooperateF");
  }

  @Override
  public void onClick(View v) {
    // Only the add button is given this listener, so the view is not checked.
    replaceFragment(new AddCooperateF(), true);
  }

  @Override
  public boolean onBackPressed() {
    // Returns false, so this screen never consumes back.
    return false;
  }

  /**
   * Sends the picked members with the checked permission (the first one when none is checked).
   * The reply reaches CooperateHandlerCallback as message 6 (done) or 404 (error text in obj).
   */
  public void submitCollaborators() {
    if (!CommonUtils.isNetworkConnected(getActivity())) {
      Message msg = Message.obtain();
      msg.what = 404;
      msg.obj = "" + getString(R.string.network_unavailable);
      handler.sendMessage(msg);
      return;
    }
    // getCheckedRadioButtonId gives -1 when nothing is checked, findViewById(-1) finds no view,
    // and indexOfChild then gives -1. The buttons must be the group's only children, in
    // PERMISSIONS order, or the index shifts; for example, the third button gives 2, Uploader.
    int permission = permissionGroup.indexOfChild(
        permissionGroup.findViewById(permissionGroup.getCheckedRadioButtonId()));
    RequestParams params = new RequestParams("UTF-8");
    try {
      JSONStringer jsonText = new JSONStringer();
      jsonText.object();
      // A null rootItem throws NullPointerException, which the JSONException catch does not stop.
      jsonText.key("nodeRef").value("workspace://SpacesStore/" + MainActivity.rootItem.id);
      // An index above 4 would throw ArrayIndexOutOfBoundsException.
      jsonText.key("permission").value(PERMISSIONS[Math.max(permission, 0)]);
      jsonText.key("users").array();
      for (int i = 0; i < MainActivity.pickedCollaborators.size(); i++) {
        CooperateInfo member = (CooperateInfo) MainActivity.pickedCollaborators.get(i);
        jsonText.object().key("name").value(member.name).key("type").value(member.type).endObject();
      }
      jsonText.endArray();
      jsonText.endObject();
      DebugLog.log("jsonText.toString()", jsonText.toString());
      // Sent as a JSON body with an explicit Content-Type, not as form fields.
      params.setBodyEntity(new StringEntity(jsonText.toString(), "UTF-8"));
      params.addHeader("Content-Type", "application/json");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    showPdDialog(getString(R.string.sending_data));
    DbankApi.addCollaborator(new CooperateCreateCallback(this), params);
  }
}
