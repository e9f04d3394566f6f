/*
 * Confirms a cache clear. When the user accepts the dialog, a new background thread runs
 * CacheClearTask, which reads the fragment and folder stored here.
 */
package com.callatix.dbank.fragment.person;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

class CacheClearDialog extends MaterialDialog.ButtonCallback {

    final PersonF fragment;
    final File file;

    CacheClearDialog(PersonF fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        new Thread(new CacheClearTask(this)).start();
    }
}
