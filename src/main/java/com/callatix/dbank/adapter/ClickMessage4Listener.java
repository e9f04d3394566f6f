package com.callatix.dbank.adapter;

import android.os.Message;
import android.view.View;

/**
 * Sends what 4 to the adapter's handler with the row index in arg2. arg1 stays 0.
 */
class ClickMessage4Listener implements View.OnClickListener{
    ClickMessage4Listener(MessageAdapter adapter,int current){
        this.adapter=adapter;
        this.current=current;
    }
    final MessageAdapter adapter;
    final int current;
    @Override
    public void onClick(View v) {
        Message message = Message.obtain();
        message.what = 4;
        message.arg2 = current;
        adapter.handler.sendMessage(message);
    }
}
