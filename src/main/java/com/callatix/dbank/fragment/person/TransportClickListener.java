/*
 * Opens a red confirmation prompt for clearing the transport list on the pager's current page.
 * Each callback broadcasts history-delete with the page index it reads from the pager when the
 * user confirms.
 */
package com.callatix.dbank.fragment.person;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.R;

class TransportClickListener implements View.OnClickListener {

    final TransportF fragment;

    TransportClickListener(TransportF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only getCurrentItem() values 0 and 1 open a prompt, each with its own text. Any other value
        // does nothing.
        if(fragment.pager.getCurrentItem() == 0) {
            // Because the page is read again on confirm, switching pages while the prompt is open
            // changes which page the broadcast names.
            new MaterialDialog.Builder(fragment.getActivity())
                    .content(fragment.getString(R.string.setting_transport_clearuploadlist))
                    .contentColorRes(R.color.red)
                    .positiveText(fragment.getString(R.string.global_sure))
                    .negativeText(fragment.getString(R.string.global_cancel))
                    .callback(new TransportClearDialog(this))
                    .show();
        }else if(fragment.pager.getCurrentItem() == 1) {
            new MaterialDialog.Builder(fragment.getActivity())
                    .content(fragment.getString(R.string.setting_transport_clearuploadcomplete))
                    .contentColorRes(R.color.red)
                    .positiveText(fragment.getString(R.string.global_sure))
                    .negativeText(fragment.getString(R.string.global_cancel))
                    .callback(new TransportDeleteDialog(this))
                    .show();
        }
    }
}
