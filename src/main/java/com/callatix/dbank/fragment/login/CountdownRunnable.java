/*
 * Runs on its own thread and drives the resend button's 60-second countdown by posting messages to
 * ForgetPswF's handler.
 */
package com.callatix.dbank.fragment.login;

import android.os.Message;

class CountdownRunnable implements Runnable {
	final ForgetPswHandlerCallback callback;

	CountdownRunnable(ForgetPswHandlerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// 60秒后恢复重发验证码按钮
		callback.owner.handler.sendEmptyMessage(3);
		// Posts counts 60 down to 1, one second apart. destroyed is checked after each sleep, and
		// message 5 is sent even when the loop breaks early.
		for (int i = 60; i > 0; i--) {
			Message m = Message.obtain();
			m.what = 4;
			m.arg1 = i;
			callback.owner.handler.sendMessage(m);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (callback.owner.destroyed)
				break;
		}
		callback.owner.handler.sendEmptyMessage(5);
	}
}
