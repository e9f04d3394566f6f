/*
 * Applies a freshly loaded comment list to CommentF's adapter and scrolls to the newest entry, or
 * shows the no_comment toast when the list is empty.
 */
package com.callatix.dbank.fragment.readfile;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;

class CommentMessageHandler implements Handler.Callback {
	final CommentF fragment;

	CommentMessageHandler(CommentF f) {
		fragment = f;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (fragment.comments.size() > 0) {
				fragment.commentAdapter.setItems(fragment.comments);
				fragment.commentAdapter.notifyDataSetChanged();
				// Selects the last index, for example position 4 when there are five comments.
				fragment.commentList.setSelection(fragment.comments.size() - 1);
			} else {
				fragment.showToastCanCancel(fragment.getString(R.string.no_comment));
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
