package com.callatix.dbank.fragment.filelist;

import jp.co.recruit_lifestyle.android.widget.o;

class FileChildRefreshListener implements o {

	final FileChildFragment fragment;

	FileChildRefreshListener(FileChildFragment fileChildFragment) {
		this.fragment = fileChildFragment;
	}

	@Override
	public void a() {
		fragment.handler.sendEmptyMessage(7);
	}

}
