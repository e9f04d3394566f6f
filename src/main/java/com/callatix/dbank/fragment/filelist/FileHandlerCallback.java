/*
 * Processes messages sent to a FileFragment's handler on that handler's thread. The codes match
 * those posted to fragment.handler by FileParseRunnable (1, then 0), FileRequestCallback (404) and
 * FileRefreshListener (7). Codes 1 and 404 both close the progress dialog and stop the swipe
 * animation, so a load ends with the indicators off whether it succeeds or fails.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;

class FileHandlerCallback implements Handler.Callback{

    final FileFragment fragment;

    FileHandlerCallback(FileFragment fileFragment) {
        this.fragment= fileFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes handled: 0 result toast, 1 reload finished, 2 thumbnail, 3 select-all label, 404
        // request failure, 6 and 7 reload, 8 row error.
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
            fragment.dismissPdDialog();
            fragment.swipeRefresh.setRefreshing(false);
            // The old selection is cleared and sendToMain(0) is called before edit mode is
            // dropped, because the rows selected before the reload are no longer in the new list.
            MainActivity.selectedItems.clear();
            fragment.sendToMain(0);
            fragment.editMode = false;
            fragment.refreshSelection();
            break;
        case 2:
            if(fragment.adapter != null
                    && fragment.items != null
                    && fragment.items.size() > msg.arg1){
                // arg1 is a row index, and a message whose index no longer exists is dropped; with
                // 3 items, arg1 3 is ignored.
                if (fragment.items.size()>msg.arg1) {                               
                    fragment.downthumbnail(fragment.items.get(msg.arg1),msg.arg1,fragment.handler);
                }
            }
            break;
        case 3:
            // Only counts are compared: with 4 items and 4 selected, arg1 -1 leaves the label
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
        case 404:
            // On failure the current items stay in place; only the dialog, the error toast and the
            // swipe animation are handled.
            fragment.dismissPdDialog();
            fragment.showToastCanCancel(""+msg.obj);
            fragment.swipeRefresh.setRefreshing(false);
            break;
        case 6:
            // Code 6 closes the progress dialog before reloading; code 7 reloads without touching
            // the dialog.
            fragment.dismissPdDialog();
            fragment.loadFiles();
            break;
        case 7:
            fragment.loadFiles();
            break;
        case 8:
            if(fragment.adapter != null
                    && fragment.items != null
                    && fragment.items.size() > msg.arg1){
                // obj carries the string stored as the row's thumbnailPath, and
                // notifyDataSetChanged redraws the list so it shows.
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
