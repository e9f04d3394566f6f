/*
 * Copies a checkbox state into the selected flag of the FileItemAdapter item at a fixed position,
 * then sends empty message 2 to the adapter's handler.
 */
package com.callatix.dbank.adapter;

import android.widget.CompoundButton;

import com.callatix.dbank.model.DataInfo;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener{
    ItemCheckListener(FileItemAdapter adapter, int position){
        this.adapter=adapter;
        this.position=position;
    }
    final FileItemAdapter adapter;
    /**
     * Captured at bind time. getView installs a new listener on every bind, so the value follows
     * the row's current item.
     */
    final int position;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((DataInfo)adapter.items.get(position)).selected=isChecked;
        adapter.handler.sendEmptyMessage(2);
    }
}
