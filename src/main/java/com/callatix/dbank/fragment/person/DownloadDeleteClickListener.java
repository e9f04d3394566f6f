/*
 * Handles the action button of a download row. It shows a red confirmation prompt, and on accept
 * DownloadDeleteDialog removes the entry at the stored group and child positions.
 */
package com.callatix.dbank.fragment.person;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.R;

class DownloadDeleteClickListener implements View.OnClickListener {

    final DownloadExpandAdapter adapter;
    final int groupPosition;
    final int childPosition;

    /**
     * The positions are captured when the row is bound and resolved against the fragment's groups
     * only when the prompt is confirmed.
     */
    DownloadDeleteClickListener(DownloadExpandAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        new MaterialDialog.Builder(adapter.fragment.getActivity())
                .content(adapter.fragment.getString(R.string.setting_download_deldownload))
                .contentColorRes(R.color.red)
                .positiveText(adapter.fragment.getString(R.string.global_sure))
                .negativeText(adapter.fragment.getString(R.string.global_cancel))
                .callback(new DownloadDeleteDialog(this))
                .show();
    }
}
