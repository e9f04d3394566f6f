/*
 * Folder picker for a move. SelectedFiles.selectedFiles holds one page per opened level, pageRefs
 * holds the matching folder refs, and MainActivity.destinationId holds the folder a move will
 * target. Opening folders adds to these, and onBackPressed removes the top entry from both lists
 * and resets the destination. The root is requested only when no page exists. OK sends
 * ItemRegistry.items to DbankApi.moveFile.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.ItemRegistry;
import com.callatix.dbank.model.SelectedFiles;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Picks the folder that the items in ItemRegistry.items are moved into. The root listing is the
 * first page of SelectedFiles; each folder opened adds a page, and back closes it again. The folder
 * shown last is MainActivity.destinationId.
 */
public class ChoiceTargetF extends BaseFileFragment implements View.OnClickListener {

	ListView listView;
	ChoiceTargetAdapter adapter;
	Handler messageHandler = new Handler(new ChoiceTargetHandler(this));
	/** Folder refs of the pages in SelectedFiles, root first; a ref is added once its page arrived. */
	ArrayList<String> pageRefs = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static pages from an earlier picker are dropped, so only views rebuilt within this
		// fragment reuse pages.
		SelectedFiles.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.f_choicetarget, null);
		root.findViewById(R.id.imgbtn_back).setOnClickListener(this);
		root.findViewById(R.id.btn_cancel).setOnClickListener(this);
		root.findViewById(R.id.btn_ok).setOnClickListener(this);
		((TextView) root.findViewById(R.id.tvtitle)).setText(getString(R.string.title_move_to));

		listView = (ListView) root.findViewById(R.id.files);
		adapter = new ChoiceTargetAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		sendToMain(-1);
		// The root is listed once; a rebuilt view shows the pages already loaded.
		if (SelectedFiles.selectedFiles.size() == 0) {
			// Set before the request, so the root is the destination while its page loads.
			MainActivity.destinationId = MyApplication.homeFolderId;
			showPdDialog(getString(R.string.wait_loading));
			// Only the root uses listAllFiles; deeper levels go through listFilesIn in openFolder.
			DbankApi.listAllFiles(MyApplication.homeFolderId, null, new ChoiceListLoadCallback(this));
		}
		return root;
	}

	/**
	 * Lists the sub-folders of the folder with this ref as a new page. FolderItemClickListener has
	 * already made it the destination.
	 */
	void openFolder(String nodeRef) {
		showPdDialog(getString(R.string.wait_loading));
		// Nothing is added to SelectedFiles or pageRefs here, so until the reply is handled, back
		// still acts on the old top page.
		DbankApi.listFilesIn(nodeRef, new FileListLoadCallback(this));
	}

	@Override
	public boolean onBackPressed() {
		// Back closes the folder opened last. On the root page the activity pops this screen.
		if (SelectedFiles.selectedFiles.size() > 1) {
			SelectedFiles.selectedFiles.remove(SelectedFiles.selectedFiles.size() - 1);
			pageRefs.remove(pageRefs.size() - 1);
			// Both lists must be the same length here; if pageRefs were shorter, this get would
			// throw IndexOutOfBoundsException. Example: pages [root, A, B] with refs [home, a, b]
			// become [root, A] and [home, a], and destinationId becomes a.
			MainActivity.destinationId = pageRefs.get(pageRefs.size() - 1);
			adapter.notifyDataSetChanged();
			// Scrolls to the pageIndex stored on the page now on top.
			listView.setSelection(SelectedFiles.selectedFiles
					.get(SelectedFiles.selectedFiles.size() - 1).pageIndex);
			return true;
		}
		// Also false when there is no page at all, such as before the root listing arrives.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			getActivity().onBackPressed();
			break;
		case R.id.btn_cancel:
			// Leaves in one step from any depth, and the pages are cleared when the fragment is
			// destroyed.
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.btn_ok:
			moveItems();
			break;
		}
	}

	/**
	 * Moves ItemRegistry.items into MainActivity.destinationId, with the same nodeRef list that a
	 * delete sends. ChoiceUploadCallback reports 200 or -1 to messageHandler.
	 */
	void moveItems() {
		// Checked first, so without a network no dialog is shown and nothing is sent.
		if (!CommonUtils.isNetworkConnected(getActivity())) {
			showToastCanCancel(getString(R.string.hh_no_network));
			return;
		}
		RequestParams params = new RequestParams(HTTP.UTF_8);
		try {
			JSONStringer jsonText = new JSONStringer();
			jsonText.object();
			jsonText.key("nodeRef");
			jsonText.array();
			for (int i = 0; i < ItemRegistry.items.size(); i++) {
				// Built from each item's fileName field; the cast throws ClassCastException for a
				// non-FileInfo entry.
				jsonText.value("workspace://SpacesStore/" + ((FileInfo) ItemRegistry.items.get(i)).fileName);
			}
			jsonText.endArray();
			jsonText.endObject();
			DebugLog.log("jsonText.toString()", jsonText.toString());
			params.setBodyEntity(new StringEntity(jsonText.toString(), HTTP.UTF_8));
			params.addHeader("Content-Type", "application/json");
		} catch (JSONException jexception) {
			jexception.printStackTrace();
		}
		showPdDialog(getString(R.string.sending_data));
		// destinationId is read at send time, so it names the folder on top when OK was pressed.
		DbankApi.moveFile(new ChoiceUploadCallback(this), params, MainActivity.destinationId);
	}

	@Override
	public void onDestroy() {
		// The move registry and the pages belong to this screen only.
		ItemRegistry.items.clear();
		SelectedFiles.clear();
		super.onDestroy();
	}
}
