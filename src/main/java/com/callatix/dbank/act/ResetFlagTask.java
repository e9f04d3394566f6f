/*
 * Timer task that clears the activity's exitPending flag when it fires.
 */
package com.callatix.dbank.act;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {

	final MainActivity activity;

	ResetFlagTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.exitPending = false;
	}

}
