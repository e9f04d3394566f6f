/*
 * Stores the storage location chosen in a single-choice dialog. The chosen item's name goes into
 * the localpath preference and into MainActivity.localPath, so the running app uses it at once.
 */
package com.callatix.dbank.fragment.person;

import android.content.SharedPreferences;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.act.MainActivity;

class PersonPreferenceListener implements MaterialDialog.ListCallbackSingleChoice {

    final PersonF fragment;
    final SharedPreferences.Editor editor;

    PersonPreferenceListener(PersonF fragment, SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        editor.putString("localpath", fragment.storageItems.get(which).name);
        MainActivity.localPath = fragment.storageItems.get(which).name;
        editor.commit();
        // Returning true accepts the selection.
        return true;
    }
}
