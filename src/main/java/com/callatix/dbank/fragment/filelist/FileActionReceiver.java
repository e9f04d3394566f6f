/*
 * Turns local broadcast actions into steps on FileToFragment. "move" queues the selection in
 * ItemRegistry and opens a ChoiceTargetF, "notify" posts message 7 to the fragment's handler, and
 * "selectall" enters selection mode before toggling select-all.
 */
package com.callatix.dbank.fragment.filelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.ItemRegistry;

class FileActionReceiver extends BroadcastReceiver {

	final FileToFragment fragment;

	FileActionReceiver(FileToFragment fileToFragment) {
		this.fragment = fileToFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
		case "move":
			// addAll appends, so entries already in ItemRegistry stay ahead of the new ones.
			ItemRegistry.items.addAll(MainActivity.selectedItems);
			fragment.replaceFragment(new ChoiceTargetF(), true);
			break;
		case "notify":
			fragment.messageHandler.sendEmptyMessage(7);
			break;
		case "selectall":
			fragment.selectionMode = true;
			// allSelected is forced to false right before the toggle, so the toggle always starts
			// from the same state.
			fragment.allSelected = false;
			fragment.toggleSelectAll();
			break;
		default:
			break;
		}
	}

}
