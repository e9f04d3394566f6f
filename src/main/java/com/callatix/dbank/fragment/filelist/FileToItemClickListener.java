package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.CommonUtils;

/**
 * Handles a tap on the file list.
 */
class FileToItemClickListener implements AdapterView.OnItemClickListener {
    final FileToFragment fragment;

    FileToItemClickListener(FileToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In selection mode a tap only toggles that item's checked flag.
        if (this.fragment.selectionMode) {
            this.fragment.items.get(position).checked = !this.fragment.items.get(position).checked;
            this.fragment.refreshSelectionUi();
            return;
        }
        if (this.fragment.items.get(position).isDirectory) {
            // A directory opens in FileChildFragment through MainActivity.rootItem.
            MainActivity.rootItem = this.fragment.items.get(position);
            this.fragment.replaceFragment(new FileChildFragment(), true);
        } else {
            // Collect all images of the list so the viewer can page through them
            if (CommonUtils.isImageFile(CommonUtils.getFileExtension(this.fragment.items.get(position).fileId))) {
                MainActivity.imageItems.clear();
                for (int i = 0; i < this.fragment.items.size(); i++) {
                    if (CommonUtils.isImageFile(CommonUtils.getFileExtension(this.fragment.items.get(i).fileId))) {
                        MainActivity.imageItems.add(this.fragment.items.get(i));
                        // Matches by fileName, and imageIndex becomes the index within
                        // imageItems. For example, with images at positions 0, 2 and 5, tapping
                        // 5 gives 2. If names repeat, the last match wins.
                        if (this.fragment.items.get(i).fileName.equals(this.fragment.items.get(position).fileName)) {
                            MainActivity.imageIndex = MainActivity.imageItems.size() - 1;
                        }
                    }
                }
            }
            // Any non-directory is opened. imageItems is rebuilt only when the tapped file is an
            // image.
            this.fragment.openFileNet(this.fragment.items.get(position));
        }
    }
}
