/*
 * Forwards each pull-to-refresh gesture to the fragment's handler as an empty message 7, so the
 * refresh work runs when the handler processes that message.
 */
package com.callatix.dbank.fragment.members;

class AddCooperateRefreshListener
    implements jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout.OnRefreshListener
{
    final AddCooperateF fragment;

    AddCooperateRefreshListener(AddCooperateF addcooperatef)
    {
        fragment = addcooperatef;
    }

    @Override
    public void onRefresh()
    {
        fragment.handler.sendEmptyMessage(7);
    }
}
