/*
 * Runs UI work for the search screen on the handler's thread, chosen by message code. Code 200
 * shows the collected results with their count, 1500 opens a local file whose path is in obj, and
 * 404 closes the progress dialog and shows the error text from obj.
 */
package com.callatix.dbank.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callatix.dbank.R;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;

import java.io.File;

class SearchHandler implements Handler.Callback{

	final SearchF fragment;

	SearchHandler(SearchF fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			fragment.dismissPdDialog();
			DebugLog.trace("list2", fragment.searchResults + "");
			fragment.resultCountView.setVisibility(View.VISIBLE);
			fragment.resultCountView.setText(fragment.getString(R.string.search_results) + "("
					+ fragment.searchResults.size() + ")");
			fragment.adapter.setItems(fragment.searchResults);
			fragment.resultListView.setAdapter(fragment.adapter);
			break;
		case 1500:
			CommonUtils.openFile(fragment.getActivity(), new File(msg.obj + ""));
			break;
		case 404:
			fragment.dismissPdDialog();
			fragment.showToastCanCancel(msg.obj + "");

			break;
		}
		// Returning false lets the owning Handler handle the message as well.
		return false;
	}
}
