/*
 * Handles the action button of an upload row. It shows a red confirmation prompt, and on accept
 * UploadDeleteDialog cancels and removes the upload at the stored positions.
 */
package com.callatix.dbank.fragment.person;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.R;

class UploadDeleteClickListener implements View.OnClickListener {

    final int groupPosition;
    final int childPosition;
    final UploadExpandAdapter adapter;

    /**
     * The positions are fixed at bind time and resolved against fragment.groups only when the
     * prompt is confirmed.
     */
    UploadDeleteClickListener(UploadExpandAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        new MaterialDialog.Builder(adapter.fragment.getActivity())
                .content(adapter.fragment.getString(R.string.setting_upload_delupload))
                .contentColorRes(R.color.red)
                .positiveText(adapter.fragment.getString(R.string.global_sure))
                .negativeText(adapter.fragment.getString(R.string.global_cancel))
                .callback(new UploadDeleteDialog(this))
                .show();
    }
}
