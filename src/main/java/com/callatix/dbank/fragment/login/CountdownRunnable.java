package com.callatix.dbank.fragment.login;

import android.os.Message;

class CountdownRunnable implements Runnable {
	final ForgetPswHandlerCallback owner;

	CountdownRunnable(ForgetPswHandlerCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 60秒后恢复重发验证码按钮
		owner.owner.handler.sendEmptyMessage(3);
		for (int i = 60; i > 0; i--) {
			Message m = Message.obtain();
			m.what = 4;
			m.arg1 = i;
			owner.owner.handler.sendMessage(m);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (owner.owner.destroyed)
				break;
		}
		owner.owner.handler.sendEmptyMessage(5);
	}
}
