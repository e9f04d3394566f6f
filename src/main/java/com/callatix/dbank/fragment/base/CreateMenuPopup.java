/*
 * Builds a drop-down action sheet, half the screen wide, with an upload row and a new-folder row
 * that are greyed out and made unclickable when creation is not allowed. Building it dims the host
 * activity window to half opacity right away, before it is shown, and the dismiss listener
 * attached at the end restores full opacity. The upload row opens a dialog whose three rows each
 * get their own listener, holding this popup and that dialog. The new-folder row opens an input
 * dialog whose callback works through this popup's fragment. Both rows close the popup after
 * opening their dialog.
 */
package com.callatix.dbank.fragment.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.callatix.dbank.R;

public class CreateMenuPopup extends PopupWindow implements OnClickListener
{
	private LinearLayout newFolderItem;
	private LinearLayout uploadItem;

	private Context context;
	private View contentView;

	final BaseFileFragment fragment;

	public CreateMenuPopup(final BaseFileFragment fragment, Activity context, boolean isOwner, boolean ableCreate)
	{
		this.fragment = fragment;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.action_sheet_layout, null);

		uploadItem = (LinearLayout) contentView.findViewById(R.id.upload_item);
		uploadItem.setOnClickListener(this);

		newFolderItem = (LinearLayout) contentView.findViewById(R.id.new_folder_item);
		newFolderItem.setOnClickListener(this);

		// The click listeners are set first, and setOnClickListener makes a view clickable, so
		// setClickable(false) has to come after it to take effect.
		if (ableCreate)
		{
			uploadItem.setAlpha(1.0F);
			newFolderItem.setAlpha(1.0F);
			uploadItem.setClickable(true);
			newFolderItem.setClickable(true);
		}
		else
		{
			uploadItem.setAlpha(0.3F);
			newFolderItem.setAlpha(0.3F);
			uploadItem.setClickable(false);
			newFolderItem.setClickable(false);
		}

		int mScreenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
		int mScreenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(contentView);
		// Width is half the display width, e.g. a 1080 px display gives 540 px, while the height
		// wraps the inflated layout.
		this.setWidth(mScreenWidth / 2);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// 设置动画效果
		this.setAnimationStyle(R.style.AnimationPreview);

		// Dimming happens at construction, not when shown, and only the dismiss listener set next
		// brings the window back to 1.0.
		setWindowAlpha(0.5f);
		setOnDismissListener(new CreateMenuDismissListener(this, fragment));
	}

	public void toggle(View view)
	{
		if (!this.isShowing())
		{
			// Shifts the popup right by a third of the anchor's layout width, e.g. 300 px gives
			// 100; WRAP_CONTENT or MATCH_PARENT (-2 or -1) give 0 after integer division.
			int xOffset = view.getLayoutParams().width / 3;
			this.showAsDropDown(view, xOffset, 0);
		}
		else
		{
			dismiss();
		}
	}

	public void setWindowAlpha(float alpha)
	{
		// Changes the alpha of the whole activity window, not just the popup, and needs the
		// fragment to be attached so getActivity returns its activity.
		Window window = fragment.getActivity().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = alpha;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// The dialog's rows send "startUpload" with "which" set to 0 for gallery, 1 for camera and 2
		// for storage.
		case R.id.upload_item:
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			View ucapDialog = inflater.inflate(R.layout.dialog_layout_upload, null);
			Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity()).setView(ucapDialog);

			// The shown dialog is passed to each row listener together with this popup.
			AlertDialog dialog = dialogBuilder.show();
			LinearLayout galleryUpload = (LinearLayout) ucapDialog.findViewById(R.id.ucap_dialog_file_upload);
			LinearLayout cameraUpload = (LinearLayout) ucapDialog.findViewById(R.id.ucap_dialog_photo_upload);
			LinearLayout storageUpload = (LinearLayout) ucapDialog.findViewById(R.id.ucap_dialog_cancel);

			galleryUpload.setOnClickListener(new GalleryUploadListener(this, dialog));
			cameraUpload.setOnClickListener(new CameraUploadListener(this, dialog));
			storageUpload.setOnClickListener(new StorageUploadListener(this, dialog));
			// The popup closes right after its dialog appears, and the dialog stays up on its own.
			dismiss();
			break;
		case R.id.new_folder_item:
			// input dialog asking for the new folder's name
			new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity()).title(fragment.getString(R.string.ucap_new_folder)).inputType(8289).positiveText(fragment.getString(R.string.ucap_cancel)).negativeText(fragment.getString(R.string.ucap_create)).input(fragment.getString(R.string.ucap_set), "", false, new NewFolderInputCallback(this)).show();
			dismiss();
			break;
		default:
			break;
		}
	}
}
