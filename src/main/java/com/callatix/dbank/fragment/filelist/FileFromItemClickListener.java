/*
 * Handles a tap on a FileFromFragment row. In edit mode the tap flips the row's checked flag and
 * refreshes the selection display. Otherwise a folder becomes MainActivity.rootItem and a new
 * FileChildFragment replaces this screen. A file is opened through openFileNet, after the shared
 * image list is rebuilt when the file is an image.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.utiles.CommonUtils;

class FileFromItemClickListener implements AdapterView.OnItemClickListener{

    final FileFromFragment fragment;

    FileFromItemClickListener(FileFromFragment fileFromFragment) {
        this.fragment= fileFromFragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (fragment.editMode) {
            //select
            fragment.items.get(index).checked = 
                    !fragment.items.get(index).checked;
            fragment.refreshSelection();
        } else{
            //folder
            if (fragment.items.get(index).isDirectory) {
                // Unlike the child-list listener, parentItem is left as it was here; only rootItem
                // is set before the child fragment is created.
                MainActivity.rootItem = fragment.items.get(index);
                fragment.replaceFragment(new FileChildFragment(),true);
            } 
            //file
            else {
                // The image test reads the extension of fileId, not fileName.
                if(CommonUtils.isImageFile(CommonUtils.getFileExtension(fragment.items.get(index).fileId))){
                    // Rebuild the shared image list in list order. imageIndex is the tapped
                    // image's position in it, matched by fileName. With duplicate names, the last
                    // match wins.
                    MainActivity.imageItems.clear();
                    for (int i = 0; i < fragment.items.size(); i++) {
                        if(CommonUtils.isImageFile(CommonUtils.getFileExtension(fragment.items.get(i).fileId))){
                            MainActivity.imageItems.add(fragment.items.get(i));
                            if(fragment.items.get(i).fileName.equals(fragment.items.get(index).fileName)){
                                MainActivity.imageIndex = MainActivity.imageItems.size()-1;
                            }
                        }
                    }
                }
                // Runs for every file tap; for a non-image file, imageItems and imageIndex keep
                // their values from the last image tap.
                fragment.openFileNet(fragment.items.get(index));
            }
        }
    }
    
}
