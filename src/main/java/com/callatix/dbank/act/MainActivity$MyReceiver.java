package com.callatix.dbank.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

public class MainActivity$MyReceiver extends BroadcastReceiver {
	final MainActivity activity;

	public  MainActivity$MyReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		if (arg1.getAction().equals("delete")) {
			activity.progressDialog.dismiss();
			if (arg1.getBooleanExtra("success", false)) {
				LocalBroadcastManager.getInstance(
						activity).sendBroadcast(
						new Intent().setAction("notify"));
				Toast.makeText(activity,
						activity.getString(2131034225),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						activity.getString(2131034224),
						Toast.LENGTH_SHORT).show();
			}
		} else if (arg1.getAction().equals("rename")) {
			activity.progressDialog.dismiss();
			if (arg1.getBooleanExtra("success", false)) {
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent().setAction("notify"));
				Toast.makeText(activity,
						activity.getString(2131034350),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity,
						activity.getString(2131034349),
						Toast.LENGTH_SHORT).show();
			}
		} else if (arg1.getAction().equals("upload")) {
			activity.uploadFiles();
		} else if (arg1.getAction().equals("share")) {
			activity.shareFiles();
		} else if (arg1.getAction().equals("down")) {
			activity.downloadSelected();
		} else if (arg1.getAction().equals("msg_success")) {
			activity.msgBadge.setVisibility(View.GONE);
		} else if (arg1.getAction().equals("relogin")) {
		}
	}
}
