/*
 * Background thread that waits two seconds, then posts message code 3 to the splash activity's
 * handler; SplashHandlerCallback turns that message into the switch to MainActivity.
 */
package com.callatix.dbank.act;

import android.os.Message;

class SplashThread extends Thread{
	
	final SplashActivity activity;
	SplashThread(SplashActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		try {
			sleep(2000);
			Message msg = Message.obtain();
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
