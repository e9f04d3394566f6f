/*
 * Adds nothing to MediaController. Only the Context constructor exists, so it is built in code.
 */
package com.callatix.dbank.ui;

import android.content.Context;
import android.widget.MediaController;

/**
 * Media controller of the in-app player.
 */
public class MymediaController extends MediaController {

	public MymediaController(Context context) {
		super(context);
	}
}
