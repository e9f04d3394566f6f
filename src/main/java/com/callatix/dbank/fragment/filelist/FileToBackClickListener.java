/*
 * Sends a tap on FileToFragment's back button to the activity's own back handling.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;

class FileToBackClickListener implements View.OnClickListener {
    final FileToFragment fragment;

    FileToBackClickListener(FileToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
