package com.callatix.dbank.fragment.filelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.members.CheckCooperateF;
import com.callatix.dbank.fragment.members.CreateCooperateF;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.fragment.readfile.CommentF;
import com.callatix.dbank.model.ItemRegistry;

/**
 * Implements some specified actions when receive broadcast. The details based
 * on the action string attached in receiver.
 */
public class FileChildFragment$MyReceiver extends BroadcastReceiver {
	final FileChildFragment fragment;

	public FileChildFragment$MyReceiver(FileChildFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Handles the local broadcasts registered in FileChildFragment.onCreateView. New folders and
	 * uploads go into rootItem.fileName.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
			case "newFolder":
				String folderName = intent.getStringExtra("folderName");
				fragment.Creatfolder(folderName, MainActivity.rootItem.fileName);
				break;
			case "selectall":
				// editMode is set first, so the refresh inside dismissDownloadDialog shows the
				// edit bar.
				fragment.editMode = true;
				fragment.selectAll = false;
				fragment.dismissDownloadDialog();
				break;
			case "startUpload":
				// destinationId is set to the current folder even when "which" is missing (-1) or
				// matches no case.
				MainActivity.destinationId = MainActivity.rootItem.fileName;
				switch (intent.getIntExtra("which", -1)) {
					case 0:
						fragment.replaceFragment(new ImageVideoFragment(), true);
						break;
					case 1:
						fragment.takePicture();
						break;
					case 2:
						fragment.replaceFragment(new UpExF(), true);
						break;
					default:
						break;
				}
				break;
			case "create":
				fragment.dismissPdDialog();
				// The dialog is dismissed whatever the result. A missing "success" extra counts as
				// failure.
				boolean success = intent.getBooleanExtra("success", false);
				if (success) {
					fragment.swipeRefresh.setRefreshing(true);
					fragment.handler.sendEmptyMessage(7);
					fragment.showToastCanCancel(fragment.getString(R.string.pop_create_success));
				} else {
					fragment.showToastCanCancel(fragment.getString(R.string.pop_create_failure));
				}
				break;
			case "notify":
				fragment.swipeRefresh.setRefreshing(true);
				fragment.handler.sendEmptyMessage(7);
				break;
			case "startDown":
				MainActivity.showDownloads = true;
				fragment.replaceFragment(new TransportF(), true);
				break;
			case "move":
				// addAll appends, so anything already in ItemRegistry.items is kept.
				ItemRegistry.items.addAll(MainActivity.selectedItems);
				fragment.replaceFragment(new ChoiceTargetF(), true);
				break;
			case "cooperate":
				String flag = MainActivity.rootItem.remark;
				MainActivity.pickedCollaborators.clear();
				MainActivity.collaborators.clear();
				MainActivity.folderBackStackCount = fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount();
				// A folder with remark "to" or "from" opens CheckCooperateF. Any other folder
				// opens CreateCooperateF only when its parentId equals MyApplication.loginUserName;
				// otherwise a toast is shown.
				if(flag.equals("to") || flag.equals("from")) {
					MainActivity.fromCheckCooperate = true;
					fragment.replaceFragment(new CheckCooperateF(), true);
				} else {
					if(MyApplication.loginUserName.equals(MainActivity.rootItem.parentId)) {
						MainActivity.fromCheckCooperate = false;
						fragment.replaceFragment(new CreateCooperateF(), true);
					} else {
						fragment.showToastCanCancel(fragment.getString(R.string.pop_only_root_folder));
					}
				}
				break;
			case "folder_comment":
				MainActivity.currentItem = MainActivity.rootItem;
				fragment.replaceFragment(new CommentF(), true);
				break;
		}
	}
}
