/*
 * Handles a tap by passing it to the host activity's back handling, as if Back were pressed.
 */
package com.callatix.dbank.fragment.members;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CreateCooperateF fragment;

    BackClickListener(CreateCooperateF createCooperateF) {
        fragment = createCooperateF;
    }

    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
