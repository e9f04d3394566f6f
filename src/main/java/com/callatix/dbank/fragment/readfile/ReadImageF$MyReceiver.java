package com.callatix.dbank.fragment.readfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.person.TransportF;

/**
 * On "startDown", sets MainActivity.showDownloads and switches the owning fragment to
 * TransportF.
 */
public class ReadImageF$MyReceiver extends BroadcastReceiver {
    final ReadImageF fragment;

    public ReadImageF$MyReceiver(ReadImageF fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only "startDown" is acted on, and the filter this receiver is handed over with admits
        // only that action.
        switch (intent.getAction()) {
            case "startDown":
                MainActivity.showDownloads = true;
                fragment.replaceFragment(new TransportF(), true);
                break;
        }
    }
}
