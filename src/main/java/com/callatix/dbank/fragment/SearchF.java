/*
 * Search screen over the listing of MyApplication.homeFolderId. A search stores the trimmed,
 * lowercased query in keyword, shows a progress dialog and requests the listing through a
 * SearchRequestCallback. collectMatches filters a listing into searchResults, and message 200 to
 * SearchHandler displays them. searchResults lives on the fragment, so a rebuilt view shows the
 * last results again.
 */
package com.callatix.dbank.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.model.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the names in the user's root folder. The typed text is matched without regard to case,
 * and the matches are shown through SearchHandler as message 200.
 */
public class SearchF extends BaseFileFragment implements View.OnClickListener {

	ArrayList searchResults = new ArrayList();
	TextView resultCountView;
	ListView resultListView;
	FileListAdapter adapter;
	/**
	 * Bound to the looper of the thread that constructs the fragment, and SearchHandler's work
	 * runs there.
	 */
	Handler handler = new Handler(new SearchHandler(this));
	private EditText keywordEdit;
	private String keyword = "";

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.f_search, null);
		root.findViewById(R.id.imgbtn_back).setOnClickListener(this);
		root.findViewById(R.id.imgbtn_clear).setOnClickListener(this);
		root.findViewById(R.id.btnserch).setOnClickListener(this);
		keywordEdit = (EditText) root.findViewById(R.id.edt_clear);
		resultCountView = (TextView) root.findViewById(R.id.sumresult);
		resultListView = (ListView) root.findViewById(R.id.serchresult);
		adapter = new FileListAdapter(this, getActivity());
		resultListView.setOnItemClickListener(new SearchItemClickListener(this));
		// Results kept from an earlier search are shown again on a rebuilt view.
		if (searchResults.size() > 0) {
			handler.sendEmptyMessage(200);
		} else {
			resultCountView.setVisibility(View.GONE);
		}
		sendToMain(-1);
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			hideinsoft();
			getActivity().onBackPressed();
			break;
		case R.id.imgbtn_clear:
			keywordEdit.setText("");
			break;
		case R.id.btnserch:
			hideinsoft();
			// A blank entry becomes empty, and an empty keyword keeps every item, since every
			// string contains it.
			keyword = keywordEdit.getText().toString().trim().toLowerCase(Locale.getDefault());
			showPdDialog(getString(R.string.wait_loading));
			DbankApi.listAllFiles(MyApplication.homeFolderId, null, new SearchRequestCallback(this));
			break;
		}
	}

	/**
	 * Keeps the listed items whose name contains the typed text.
	 */
	void collectMatches(List items) {
		// Cleared first so an earlier search never mixes with the new matches.
		searchResults.clear();
		for (int i = 0; i < items.size(); i++) {
			// Matching is on fileId turned into text by + "", so a null fileId reads as "null".
			// Example: fileId 1203 and keyword 20 match, since "1203" contains "20".
			if ((((FileInfo) items.get(i)).fileId + "").toLowerCase(Locale.getDefault()).contains(keyword)) {
				searchResults.add(items.get(i));
			}
		}
	}
}
