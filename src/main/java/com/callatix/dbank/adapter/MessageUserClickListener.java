/*
 * Listener for a message row's sender views that posts what 6 to the MessageAdapter's handler.
 */
package com.callatix.dbank.adapter;

import android.os.Message;
import android.view.View;

/**
 * Sends what 6 to the adapter's handler with the row index in arg2. arg1 stays 0.
 * The avatar and the initials badge both send this same message, so the handler
 * cannot tell the two apart.
 */
class MessageUserClickListener implements View.OnClickListener{
    MessageUserClickListener(MessageAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    final MessageAdapter adapter;
    final int position;
    @Override
    public void onClick(View v) {
        Message message = Message.obtain();
        // Codes 4, 5 and 6 share one handler for the row, comment and sender views, so each code
        // must stay distinct.
        message.what = 6;
        message.arg2 = position;
        adapter.handler.sendMessage(message);
    }
}
