/*
 * Turns a pull-to-refresh gesture into message 7 on the fragment's handler, which reloads the file
 * list.
 */
package com.callatix.dbank.fragment.filelist;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

class FileChildRefreshListener implements WaveSwipeRefreshLayout.OnRefreshListener {

	final FileChildFragment fragment;

	FileChildRefreshListener(FileChildFragment fileChildFragment) {
		this.fragment = fileChildFragment;
	}

	@Override
	public void onRefresh() {
		fragment.handler.sendEmptyMessage(7);
	}

}
