/*
 * Processes messages sent to a FileFromFragment's handler on that handler's thread, updating the
 * fragment's list, toasts and select-all button. Code 7 starts a fresh listing with a new
 * FileFromRequestCallback bound to the same fragment. Code 2 passes the handler itself into
 * downthumbnail. The select-all label compares items with MainActivity.selectedItems, a static
 * list shared across screens.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;

/**
 * HandlerCallBack
 * 
 */
class FileFromHandlerCallback implements Handler.Callback{


    final FileFromFragment fragment;

    FileFromHandlerCallback(FileFromFragment fileFromFragment) {
        this.fragment= fileFromFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes handled here: 0 result toast, 1 reload finished, 2 thumbnail, 3 select-all label,
        // 7 reload, 8 row error, 404 request failure. Any other code is ignored.
        switch (msg.what) {
        case 0:
            // isAdded guards getString, which needs the fragment attached to an activity, so a
            // detached fragment shows no toast.
            if (fragment.isAdded()) {
                // An empty list is reported with the failure text, so an empty folder gets the
                // same toast as a failed result.
                if(fragment.items.size()>0){
                    fragment.showToastCanCancel(fragment.getString(R.string.files_sort_success));
                }else{
                    fragment.showToastCanCancel(fragment.getString(R.string.files_sort_fail));
                }
            }
            break;
        case 1:
            // Edit mode is cleared first, so the refresh runs with it off.
            fragment.editMode = false;
            fragment.refreshSelection();
            break;
        case 7:
            // Always lists MyApplication.homeFolderId with a null second argument, whatever folder
            // the fragment showed before.
            DbankApi.listAllFiles(MyApplication.homeFolderId, null, new FileFromRequestCallback(fragment));
            break;
        case 404:
            fragment.showToastCanCancel("" + msg.obj);
            break;
        case 2:
            // arg1 is a row index, and a message whose index no longer exists is dropped; with 3
            // items, arg1 3 is ignored.
            if(fragment.adapter != null
                    && fragment.items != null
                    && fragment.items.size() > msg.arg1){
                if (fragment.items.size()>msg.arg1) {                               
                    fragment.downthumbnail(fragment.items.get(msg.arg1),msg.arg1,fragment.handler);
                }
            }
            break;
        case 3:
            // Only counts are compared: with 5 items and 5 selected, arg1 -1 leaves the label
            // unchanged and arg1 1 sets the unselect-all text.
            if(msg.arg1 == -1){
                if(fragment.items.size() > MainActivity.selectedItems.size()){
                    fragment.btnSelect.setText(fragment.getString(R.string.btn_choose_all));
                }
            }else if(msg.arg1 == 1){
                if(fragment.items.size() == MainActivity.selectedItems.size()){
                    fragment.btnSelect.setText(fragment.getString(R.string.btn_un_choose_all));
                }
            }
            break;
        case 8:
            if(fragment.adapter != null
                    && fragment.items != null
                    && fragment.items.size() > msg.arg1){
                // obj carries the string stored as the row's thumbnailPath, and
                // notifyDataSetChanged redraws the list so the new value shows.
                fragment.items.get(msg.arg1).thumbnailPath = (String) msg.obj;
                fragment.adapter.notifyDataSetChanged();
            }
        default:
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
