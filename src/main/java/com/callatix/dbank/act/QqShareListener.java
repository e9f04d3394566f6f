package com.callatix.dbank.act;

import com.callatix.dbank.utiles.DebugLog;

class QqShareListener implements com.tencent.tauth.b_2 {

    final MainActivity activity;

    QqShareListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs only when viewMode isn't 5; the other two callbacks always log.
     */
    @Override
    public void a() {
        if (activity.viewMode != 5) {
            DebugLog.log("onCancel: ", "onCancel");
        }
    }

    @Override
    public void a(Object response) {
        DebugLog.log("onComplete: ", response.toString());
    }

    @Override
    public void a(com.tencent.tauth.d e) {
        DebugLog.log("onError: ", e.b);
    }
}
