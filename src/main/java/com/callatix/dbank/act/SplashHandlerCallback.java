/*
 * Handler callback for the splash screen. On message code 3, which SplashThread posts after its
 * delay, it opens MainActivity and finishes the splash activity.
 */
package com.callatix.dbank.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandlerCallback implements  Handler.Callback{
	final SplashActivity activity;
	SplashHandlerCallback(SplashActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			// Finishing removes the splash from the back stack, so Back from MainActivity does not
			// return to it.
			activity.finish();
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

}
