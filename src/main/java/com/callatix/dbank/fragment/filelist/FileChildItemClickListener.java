/*
 * Handles a tap on a FileChildFragment row. In edit mode the tap flips the row's checked flag and
 * refreshes the selection display. Otherwise a folder tap records the current and tapped folders
 * in MainActivity's static fields and replaces this screen with a new FileChildFragment. A file
 * tap opens the file through openFileNet, after first rebuilding MainActivity's shared image list
 * when the file is an image.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.CommonUtils;

/**
 * OnListViewItemClick
 * 
 */
class FileChildItemClickListener implements AdapterView.OnItemClickListener{

    final FileChildFragment fragment;

    FileChildItemClickListener(FileChildFragment fileChildFragment) {
        this.fragment= fileChildFragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // editMode is switched on by a long press, and while it is on a tap changes the selection
        // only and never navigates.
        if (fragment.editMode) {
            //select
            fragment.items.get(index).checked = !fragment.items.get(index).checked;
            fragment.refreshSelection();

        } else {
            //folder
            if (fragment.items.get(index).isDirectory) {
                // Order matters: the old rootItem is saved into parentItem before being
                // overwritten with the tapped folder, so one level of parent is kept for the new
                // screen.
                MainActivity.parentItem = MainActivity.rootItem;
                MainActivity.rootItem = fragment.items.get(index);
                fragment.replaceFragment(new FileChildFragment(), true);

            } 
            //file
            else {
                //image
                if(CommonUtils.isImageFile(CommonUtils.getFileExtension(fragment.items.get(index).fileId))){
                    // Rebuild the shared image list from the images in this list, in list order.
                    // imageIndex becomes the tapped image's position in it, matched by fileName.
                    // Example: [a.jpg, b.txt, c.jpg] with c.jpg tapped gives imageIndex 1.
                    MainActivity.imageItems.clear();
                    for (int i = 0; i < fragment.items.size(); i++) {
                        // The image test uses the extension of fileId, not fileName, so a row
                        // counts as an image only if its fileId carries an image extension.
                        if(CommonUtils.isImageFile(CommonUtils.getFileExtension(fragment.items.get(i).fileId))){
                            MainActivity.imageItems.add(fragment.items.get(i));
                            if(fragment.items.get(i).fileName.equals(fragment.items.get(index).fileName)){
                                MainActivity.imageIndex = MainActivity.imageItems.size()-1;
                            }
                        }
                    }
                }
                // Runs for every file tap; for a non-image file, imageItems and imageIndex keep
                // whatever the last image tap left in them.
                fragment.openFileNet(fragment.items.get(index));

            }

        }

    }
    
}
