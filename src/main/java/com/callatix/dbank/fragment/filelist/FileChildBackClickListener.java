/*
 * Turns a click into the back action of the activity hosting the given FileChildFragment, so the
 * tap acts like the system back key.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;

/**
 * topOnClick
 * 
 */
class FileChildBackClickListener implements View.OnClickListener{

    final FileChildFragment fragment;

    FileChildBackClickListener(FileChildFragment fileChildFragment) {
        this.fragment = fileChildFragment;
    }
    
    @Override
    public void onClick(View v) {
        // getActivity() returns null once the fragment is detached, so this relies on the fragment
        // still being attached when clicked.
        fragment.getActivity().onBackPressed();
    }
    
}
