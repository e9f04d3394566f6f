/*
 * A swipe-to-refresh gesture on a FileFragment posts code 7 to the fragment's handler, which
 * reloads the file list.
 */
package com.callatix.dbank.fragment.filelist;

/**
 * onRefresh
 * 
 */
class FileRefreshListener implements jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout.OnRefreshListener {

    final FileFragment fragment;

    FileRefreshListener(FileFragment fileFragment) {
        this.fragment= fileFragment;
    }
    
    @Override
    public void onRefresh() {
        // Posting the code, not reloading here, keeps the reload on the handler's thread.
        fragment.handler.sendEmptyMessage(7);
    }

}
