/*
 * Shows a drop-down menu, half the screen wide, whose three rows send the local broadcasts
 * "folder_comment", "cooperate" or "selectall" through the fragment's activity and then close the
 * menu. Building it dims the activity window to half opacity at once, and the dismiss listener
 * attached at the end restores full opacity. A tap on a row never acts on the folder here;
 * whatever receives the broadcast does the work.
 */
package com.callatix.dbank.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callatix.dbank.R;

public class FolderActionPopup extends PopupWindow implements OnClickListener {
	private LinearLayout folderCommentItem, cooperateItem, selectAllItem;

	private TextView hintText;

	private Context context;
	private View contentView;

	final BaseFileFragment fragment;

	public FolderActionPopup(BaseFileFragment fragment, Activity context, boolean isOwner) {
		this.fragment = fragment;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.action_folder_layout, null);
		cooperateItem = (LinearLayout) contentView.findViewById(R.id.cooperate_item);
		cooperateItem.setOnClickListener(this);

		folderCommentItem = (LinearLayout) contentView.findViewById(R.id.folder_comment_item);
		folderCommentItem.setOnClickListener(this);

		selectAllItem = (LinearLayout) contentView.findViewById(R.id.select_all_item);
		selectAllItem.setOnClickListener(this);

		hintText = (TextView) contentView.findViewById(R.id.hintText);

		int mScreenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
		int mScreenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(contentView);
		// Half the display width, e.g. 1080 px gives 540 px, with the height wrapping the content.
		this.setWidth(mScreenWidth / 2);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// 设置动画效果
		this.setAnimationStyle(R.style.AnimationPreview);

		// Dims already at construction, so a popup built but never shown leaves the window dimmed
		// until it is dismissed.
		setWindowAlpha(0.5f);
		setOnDismissListener(new FolderActionDismissListener(this, fragment));
	}

	public void toggle(View view) {
		if (!this.isShowing()) {
			// A third of the anchor's layout width, e.g. 300 px gives 100, and WRAP_CONTENT or
			// MATCH_PARENT give 0.
			int xOffset = view.getLayoutParams().width / 3;
			this.showAsDropDown(view, xOffset, 0);
		} else {
			dismiss();
		}
	}

	public void setWindowAlpha(float alpha) {
		// Alters the entire activity window's alpha and needs the fragment to still be attached.
		Window window = fragment.getActivity().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = alpha;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.folder_comment_item:
			// The broadcast carries only its action and no extras.
			LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent().setAction("folder_comment"));
			dismiss();
			break;

		case R.id.cooperate_item:
			LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent().setAction("cooperate"));
			dismiss();
			break;

		case R.id.select_all_item:
			// TransferPopup sends the same "selectall" action, so any receiver for it reacts to
			// either menu alike.
			LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent().setAction("selectall"));
			dismiss();
			break;
		default:
			break;
		}
	}
}
