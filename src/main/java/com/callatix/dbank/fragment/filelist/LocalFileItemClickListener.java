/*
 * Handles a tap on a local entry. A tap on a file flips its checked flag and refreshes select-all.
 * A tap on a folder lists its contents and, if there are any, makes it currentDir and shows them.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.R;

import java.io.File;

class LocalFileItemClickListener implements AdapterView.OnItemClickListener {

    final UpExF fragment;

    LocalFileItemClickListener(UpExF upExF) {
        this.fragment = upExF;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (fragment.items.get(position).file.isFile()) {
            fragment.items.get(position).checked = !fragment.items.get(position).checked;
            fragment.refreshSelectAll();
        } else {
            File[] files = fragment.items.get(position).file.listFiles();
            // listFiles returns null when the folder cannot be listed, so an unreadable folder
            // gets the same empty toast.
            if (files == null || files.length == 0) {
                fragment.showToastCanCancel(fragment.getString(R.string.folder_empty));
            } else {
                // currentDir and files change only after a non-empty listing, so an empty folder
                // leaves the current view as it was.
                fragment.currentDir = fragment.items.get(position).file;
                fragment.files = files;
                fragment.showFiles(fragment.files);
            }
        }
    }
}
