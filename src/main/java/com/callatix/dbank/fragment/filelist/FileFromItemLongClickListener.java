/*
 * A long press on a FileFromFragment row marks that row checked, switches the fragment into edit
 * mode and refreshes the selection display.
 */
package com.callatix.dbank.fragment.filelist;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListViewItemLongClick
 * 
 */
class FileFromItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final FileFromFragment fragment;

    FileFromItemLongClickListener(FileFromFragment fileFromFragment) {
        this.fragment= fileFromFragment;
    }
    
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
            long id) {
        // Skips an index past the end of items, which can change when a reload replaces the list.
        if(fragment.items.size() > index){
            fragment.items.get(index).checked = true;
            fragment.editMode = true;
            fragment.refreshSelection();
        }
        // Always returns true, so the long press is consumed and no ordinary click follows, even
        // when the index was skipped.
        return true;
    }
    
}
