package com.callatix.dbank.act;

import android.view.View;

class ShowBadgeRunnable implements Runnable {

    final MessageCountCallback callback;

    ShowBadgeRunnable(MessageCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.runnable.handlerCallback.activity.msgBadge.setVisibility(View.VISIBLE);
        // messageCount is read when this runs, so the badge shows the latest count, not the one at
        // posting time.
        callback.runnable.handlerCallback.activity.msgBadge.setText(MainActivity.messageCount + "");
    }
}
