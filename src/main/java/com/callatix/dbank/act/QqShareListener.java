/*
 * Share-result listener that only logs: completion with the response, errors with their message,
 * and cancellation only when the activity's viewMode is not 5.
 */
package com.callatix.dbank.act;

import com.callatix.dbank.utiles.DebugLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final MainActivity activity;

    QqShareListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (activity.viewMode != 5) {
            DebugLog.log("onCancel: ", "onCancel");
        }
    }

    @Override
    public void onComplete(Object response) {
        DebugLog.log("onComplete: ", response.toString());
    }

    @Override
    public void onError(UiError e) {
        DebugLog.log("onError: ", e.errorMessage);
    }
}
