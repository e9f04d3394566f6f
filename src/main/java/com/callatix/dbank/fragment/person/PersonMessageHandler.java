/*
 * Carries out the UI steps that CacheClearTask requests, on the handler's thread. Code 0 shows the
 * wait dialog; 1 and 2 close it and show the clear-complete or clear-failure toast.
 */
package com.callatix.dbank.fragment.person;

import android.os.Handler;
import android.os.Message;

import com.callatix.dbank.R;

class PersonMessageHandler implements Handler.Callback {

    final PersonF fragment;

    PersonMessageHandler(PersonF fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            case 0:
                fragment.showPdDialog(fragment.getString(R.string.global_waiting));
                break;
            case 1:
                fragment.dismissPdDialog();
                fragment.showToastCanCancel(fragment.getString(R.string.setting_cache_clearcomplete));
                break;
            case 2:
                fragment.dismissPdDialog();
                fragment.showToastCanCancel(fragment.getString(R.string.setting_cache_clearfailure));
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback; codes
        // other than 0, 1 and 2 do nothing here.
        return false;
    }
}
