/*
 * The timer thread must not touch views, so it only posts message 0 for MediaHandlerCallback to
 * apply.
 */
package com.callatix.dbank.fragment.readfile;

import java.util.TimerTask;

/**
 * Runs on progressTimer's thread and hands each tick to the fragment's handler as message 0.
 */
class ProgressTimerTask extends TimerTask {
	final ReadMediaF fragment;

	ProgressTimerTask(ReadMediaF f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.handler.sendEmptyMessage(0);
	}

}
