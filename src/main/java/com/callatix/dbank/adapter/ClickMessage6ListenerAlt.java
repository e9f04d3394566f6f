package com.callatix.dbank.adapter;

import android.os.Message;
import android.view.View;

/**
 * Sends the same message as ClickMessage6Listener, what 6 with the index in arg2, so the handler
 * cannot tell the two apart.
 */
class ClickMessage6ListenerAlt implements View.OnClickListener{
    ClickMessage6ListenerAlt(MessageAdapter adapter,int current){
        this.adapter=adapter;
        this.current=current;
    }
    final MessageAdapter adapter;
    final int current;
    @Override
    public void onClick(View v) {
        Message message = Message.obtain();
        message.what = 6;
        message.arg2 = current;
        adapter.handler.sendMessage(message);
    }
}
