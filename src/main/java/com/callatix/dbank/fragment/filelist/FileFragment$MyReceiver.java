package com.callatix.dbank.fragment.filelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.model.ItemRegistry;

public class FileFragment$MyReceiver extends BroadcastReceiver {
    final FileFragment fragment;

    public FileFragment$MyReceiver(FileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles the local broadcasts registered in FileFragment.onCreateView. New folders and
     * uploads go under MyApplication.homeFolderId rather than a folder.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "newFolder":
                String folderName = intent.getStringExtra("folderName");
                fragment.Creatfolder(folderName, MyApplication.homeFolderId);
                break;
            case "selectall":
                // editMode is set first, so the refresh inside toggleSelectAll shows the edit bar.
                fragment.editMode = true;
                fragment.selectAll = false;
                fragment.toggleSelectAll();
                break;
            case "move":
                // addAll appends, so anything already in ItemRegistry.items is kept.
                ItemRegistry.items.addAll(MainActivity.selectedItems);
                fragment.replaceFragment(new ChoiceTargetF(), true);
                break;
            case "startUpload":
                // destinationId is set even when "which" is missing (-1) or matches no case.
                MainActivity.destinationId = MyApplication.homeFolderId;
                switch (intent.getIntExtra("which", -1)) {
                    case 0:
                        fragment.replaceFragment(new ImageVideoFragment(), true);
                        break;
                    case 1:
                        fragment.takePicture();
                        ;
                        break;
                    case 2:
                        fragment.replaceFragment(new UpExF(), true);
                        break;
                    default:
                        break;
                }
                break;
            case "startDown":
                MainActivity.showDownloads = true;
                fragment.replaceFragment(new TransportF(), true);
                break;
            case "notify":
                fragment.swipeRefresh.setRefreshing(true);
                fragment.handler.sendEmptyMessage(7);
                break;
            case "fileto":
                // fileToItems is cleared and refilled with only the loaded items whose remark is
                // "to". This happens before FileToFragment replaces this screen.
                MainActivity.fileToItems.clear();
                for (int i = 0; i < fragment.items.size(); i++) {
                    if ((((FileInfo) fragment.items.get(i)).remark).equals("to")) {
                        MainActivity.fileToItems.add(fragment.items.get(i));
                    }
                }
                fragment.replaceFragment(new FileToFragment(), true);
                break;
            case "filefrom":
                // fileFromItems is cleared and refilled with only the items whose remark is "from".
                // FileFromFragment uses this same list object as its items, so it must be filled
                // before the switch.
                MainActivity.fileFromItems.clear();
                for (int i = 0; i < fragment.items.size(); i++) {
                    if ((((FileInfo) fragment.items.get(i)).remark).equals("from")) {
                        MainActivity.fileFromItems.add(fragment.items.get(i));
                    }
                }
                fragment.replaceFragment(new FileFromFragment(), true);
                break;
            case "create":
                fragment.dismissPdDialog();
                // The dialog is dismissed whatever the result. A missing "success" extra counts as
                // failure.
                boolean success = intent.getBooleanExtra("success", false);
                if (success) {
                    fragment.swipeRefresh.setRefreshing(true);
                    fragment.handler.sendEmptyMessage(7);
                    fragment.showToastCanCancel(fragment
                            .getString(R.string.pop_create_success));
                } else {
                    fragment.showToastCanCancel(fragment
                            .getString(R.string.pop_create_failure));
                }
                break;
        }
    }
}
