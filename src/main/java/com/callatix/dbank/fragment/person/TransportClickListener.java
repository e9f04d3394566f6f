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
        // Only pager.b() values 0 and 1 open a prompt, each with its own text. Any other value
        // does nothing.
        if(fragment.pager.b() == 0) {
            new MaterialDialog.Builder(fragment.getActivity())
                    .b(fragment.getString(R.string.setting_transport_clearuploadlist))
                    .b(R.color.red)
                    .c(fragment.getString(R.string.global_sure))
                    .d(fragment.getString(R.string.global_cancel))
                    .a(new TransportClearDialog(this))
                    .c();
        }else if(fragment.pager.b() == 1) {
            // Both callbacks send the same "history-delete" broadcast, so the two pages differ
            // only in the prompt text.
            new MaterialDialog.Builder(fragment.getActivity())
                    .b(fragment.getString(R.string.setting_transport_clearuploadcomplete))
                    .b(R.color.red)
                    .c(fragment.getString(R.string.global_sure))
                    .d(fragment.getString(R.string.global_cancel))
                    .a(new TransportDeleteDialog(this))
                    .c();
        }
    }
}
