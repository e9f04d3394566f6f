/*
 * Routes local broadcasts to FileFromFragment: "move" copies the current selection into
 * ItemRegistry.items and opens ChoiceTargetF, "notify" posts message 7 to the fragment's handler,
 * and "selectall" turns on edit mode and runs the fragment's select toggle.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.ItemRegistry;

class FileFromReceiver extends BroadcastReceiver {
    final FileFromFragment fragment;

    FileFromReceiver(FileFromFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "move":
                ItemRegistry.items.addAll(MainActivity.selectedItems);
                this.fragment.replaceFragment(new ChoiceTargetF(), true);
                return;
            case "notify":
                this.fragment.handler.sendEmptyMessage(7);
                return;
            case "selectall":
                this.fragment.editMode = true;
                // selectAll is forced to false first, so toggleSelectAll always starts from the
                // not-all-selected state, whatever it was before.
                this.fragment.selectAll = false;
                this.fragment.toggleSelectAll();
                return;
            default:
                return;
        }
    }
}
