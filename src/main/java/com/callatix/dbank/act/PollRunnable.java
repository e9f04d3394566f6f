/*
 * Loop that requests the message count every 120000 ms until the activity sets isDestroyed.
 */
package com.callatix.dbank.act;

import com.callatix.dbank.DbankApi;

class PollRunnable implements Runnable {

    final MainHandlerCallback handlerCallback;

    PollRunnable(MainHandlerCallback handlerCallback) {
        this.handlerCallback = handlerCallback;
    }

    @Override
    public void run() {
        while (!handlerCallback.activity.isDestroyed) {
            DbankApi.getMessageCount(new MessageCountCallback(this));
            try {
                // 2分钟刷新一次
                Thread.sleep(1000 * 60 * 2);
            } catch (InterruptedException e) {
                // An interrupt is only logged. Since isDestroyed is read once per cycle, the loop
                // may run up to two minutes after it is set.
                e.printStackTrace();
            }
        }
    }
}
