package com.callatix.dbank.fragment.members;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final CreateCooperateF fragment;

    SubmitClickListener(CreateCooperateF createCooperateF) {
        fragment = createCooperateF;
    }

    /**
     * Holds the fragment so a submit tap can reach it, and calls submitCollaborators.
     */
    public void onClick(View view) {
        fragment.submitCollaborators();
    }
}
