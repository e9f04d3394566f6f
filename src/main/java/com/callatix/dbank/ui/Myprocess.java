/*
 * Builds its layout in code: one horizontal row with 16dp of padding, converted to pixels for the
 * given context.
 */
package com.callatix.dbank.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callatix.dbank.utiles.CommonUtils;

/**
 * Modal progress dialog: a spinner and a one-line message.
 */
public class Myprocess extends Dialog {

	public Myprocess(Context context, String message) {
		super(context);
		// Must come before setContentView, because Android requires window features to be
		// requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Taps outside do not close the dialog; the back key still can, since the dialog stays
		// cancelable by default.
		setCanceledOnTouchOutside(false);
		int padding = CommonUtils.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView messageText = new TextView(context);
		messageText.setText(message);
		messageText.setPadding(padding, 0, 0, 0);
		layout.addView(messageText);
		setContentView(layout);
	}
}
