/*
 * Listener for a MemberRoleAdapter row's delete control; what the deletion does is left to the
 * adapter's handler.
 */
package com.callatix.dbank.adapter;

import android.os.Message;
import android.view.View;

/**
 * Sends what 9 to the adapter's handler with the row index in arg1. arg2 stays 0.
 */
class MemberDeleteClickListener implements View.OnClickListener{
    MemberDeleteClickListener(MemberRoleAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    final MemberRoleAdapter adapter;
    /**
     * Fixed at construction, so a row bound to another index needs a new listener.
     */
    final int position;
    @Override
    public void onClick(View v) {
        Message message = Message.obtain();
        message.what = 9;
        // Carries the index in arg1, like MemberEditClickListener, not in arg2.
        message.arg1=position;
        adapter.handler.sendMessage(message);
    }
}
