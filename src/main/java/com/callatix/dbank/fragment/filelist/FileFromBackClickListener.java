/*
 * Turns a click into the back action of the activity hosting the given FileFromFragment.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;

/**
 * topOnClickListener
 * 
 */
class FileFromBackClickListener implements View.OnClickListener{

    final FileFromFragment fragment;

    FileFromBackClickListener(FileFromFragment fileFromFragment) {
        this.fragment= fileFromFragment;
    }
    
    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so the click must arrive while it
        // is attached.
        fragment.getActivity().onBackPressed();
    }
    
}
