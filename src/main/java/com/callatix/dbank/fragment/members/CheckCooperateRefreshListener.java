package com.callatix.dbank.fragment.members;

class CheckCooperateRefreshListener
    implements jp.co.recruit_lifestyle.android.widget.o
{
    final CheckCooperateF fragment;

    CheckCooperateRefreshListener(CheckCooperateF checkcooperatef)
    {
        fragment = checkcooperatef;
    }

    /**
     * Pull-to-refresh goes through message 7, so the reload runs on the handler.
     */
    @Override
    public void a()
    {
        fragment.handler.sendEmptyMessage(7);
    }
}
