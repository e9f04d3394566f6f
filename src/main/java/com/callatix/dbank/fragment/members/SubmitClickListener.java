package com.callatix.dbank.fragment.members;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final CreateCooperateF fragment;

    SubmitClickListener(CreateCooperateF cooperatefragment1) {
        fragment = cooperatefragment1;
    }

    /**
     * Holds the fragment so a submit tap can reach it, and calls submitCollaborators.
     */
    public void onClick(View view) {
        fragment.submitCollaborators();
    }
}
