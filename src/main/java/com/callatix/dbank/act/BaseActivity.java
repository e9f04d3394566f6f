/*
 * Abstract fragment host; subclasses implement switchBar, and handleAction routes to it.
 */
package com.callatix.dbank.act;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the activities that host the app's fragments. Fragments reach their host through it.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Switches the host's bottom area: -1 hides everything, 0 shows the file list, 1 shows the
	 * multi-select action bar.
	 */
	public abstract void switchBar(int type);

	/**
	 * Forwards the code unchanged, so it takes switchBar's values.
	 */
	public void handleAction(int action) {
		switchBar(action);
	}
}
