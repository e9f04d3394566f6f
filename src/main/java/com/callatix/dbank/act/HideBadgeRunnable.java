/*
 * Hides the message badge; MessageCountCallback posts it to messageHandler when the polled count
 * is not positive.
 */
package com.callatix.dbank.act;

import android.view.View;

class HideBadgeRunnable implements Runnable {

    final MessageCountCallback callback;

    HideBadgeRunnable(MessageCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.runnable.handlerCallback.activity.msgBadge.setVisibility(View.GONE);
    }
}
