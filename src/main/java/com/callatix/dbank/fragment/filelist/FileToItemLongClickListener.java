/*
 * Turns a long press into selection mode, with the pressed item already checked.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;


class FileToItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileToFragment fragment;

    FileToItemLongClickListener(FileToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions beyond items are ignored. Returning true consumes the press either way, so no
        // item click follows it.
        if (this.fragment.items.size() > position) {
            this.fragment.items.get(position).checked = true;
            this.fragment.selectionMode = true;
            this.fragment.refreshSelectionUi();
        }
        return true;
    }
}
