/*
 * On confirmation, sends a local history-delete broadcast with the page index that the pager holds
 * at that moment.
 */
package com.callatix.dbank.fragment.person;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;

class TransportDeleteDialog extends MaterialDialog.ButtonCallback {

    final TransportClickListener parent;

    TransportDeleteDialog(TransportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent();
        intent.setAction("history-delete");
        // The index comes from the pager when the user confirms, so the receiver learns which page
        // to clear.
        intent.putExtra("page", parent.fragment.pager.getCurrentItem());
        LocalBroadcastManager.getInstance(parent.fragment.getActivity()).sendBroadcast(intent);
    }
}
