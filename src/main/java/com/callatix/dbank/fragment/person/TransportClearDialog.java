/*
 * On confirmation, broadcasts a local history-delete intent with the pager's current page index. A
 * receiver for that action can then clear that page's list.
 */
package com.callatix.dbank.fragment.person;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;

class TransportClearDialog extends MaterialDialog.ButtonCallback {

    final TransportClickListener parent;

    TransportClearDialog(TransportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        Intent intent = new Intent();
        intent.setAction("history-delete");
        // The page is read when the user confirms, not when the prompt opened.
        intent.putExtra("page", parent.fragment.pager.getCurrentItem());
        LocalBroadcastManager.getInstance(parent.fragment.getActivity()).sendBroadcast(intent);
    }
}
