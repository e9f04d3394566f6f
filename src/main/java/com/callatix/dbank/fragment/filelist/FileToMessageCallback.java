/*
 * Handles FileToFragment's messages on its handler. 0 toasts after a load, 1 adopts a reloaded
 * list, 2 and 8 request and store thumbnails for the position in arg1, 3 updates the toggle label,
 * 6 and 7 reload, and 404 shows msg.obj.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;

class FileToMessageCallback implements Handler.Callback {
    final FileToFragment fragment;

    FileToMessageCallback(FileToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The load finishes asynchronously, so isAdded keeps toasts from showing after the
                // fragment has detached. A non-empty list gets "no more content" and an empty one
                // gets "no content".
                if (this.fragment.isAdded()) {
                    if (this.fragment.items.size() > 0) {
                        this.fragment.showToastCanCancel(this.fragment.getString(R.string.hh_no_more_content));
                        break;
                    }
                    this.fragment.showToastCanCancel(this.fragment.getString(R.string.hh_no_content));
                    break;
                }
                break;
            case 1:
                // A reload replaced items: it becomes the shared list, and leaving selection mode
                // hands it to the adapter.
                MainActivity.fileToItems = this.fragment.items;
                this.fragment.selectionMode = false;
                this.fragment.refreshSelectionUi();
                break;
            case 2:
                // Checks arg1 against the current items, because a reload can replace the list
                // after the request was posted.
                if (!(this.fragment.adapter == null || this.fragment.items == null || this.fragment.items.size() <= msg.arg1 || this.fragment.items.size() <= msg.arg1)) {
                    this.fragment.downthumbnail(this.fragment.items.get(msg.arg1), msg.arg1, this.fragment.messageHandler);
                }
                break;
            case 3:
                // arg1 of 1 sets "deselect" only when every item is in selectedItems, and arg1 of
                // -1 sets "select all" when some are missing. For example, 5 items with 5 selected
                // and arg1 1 gives "deselect". Any other arg1 leaves the label unchanged.
                if (msg.arg1 != -1) {
                    if (msg.arg1 == 1) {
                        if (this.fragment.items.size() == MainActivity.selectedItems.size()) {
                            this.fragment.selectToggleButton.setText(this.fragment.getString(R.string.title_deselect));
                            break;
                        }
                    }
                } else if (this.fragment.items.size() > MainActivity.selectedItems.size()) {
                    this.fragment.selectToggleButton.setText(this.fragment.getString(R.string.title_select_all));
                    break;
                }
                break;
            case 6:
                this.fragment.dismissPdDialog();
                this.fragment.loadFiles();
                break;
            case 7:
                this.fragment.loadFiles();
                break;
            case 8:
                if (!(this.fragment.adapter == null || this.fragment.items == null || this.fragment.items.size() <= msg.arg1)) {
                    this.fragment.items.get(msg.arg1).thumbnailPath = (String) msg.obj;
                    this.fragment.adapter.notifyDataSetChanged();
                }
                break;
            case 404:
                this.fragment.showToastCanCancel("" + msg.obj);
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
