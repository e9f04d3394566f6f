/*
 * Forwards each pull-to-refresh gesture as empty message 7 to the fragment's handler, whose case 7
 * calls loadCollaborators.
 */
package com.callatix.dbank.fragment.members;

class CheckCooperateRefreshListener
    implements jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout.OnRefreshListener
{
    final CheckCooperateF fragment;

    CheckCooperateRefreshListener(CheckCooperateF checkcooperatef)
    {
        fragment = checkcooperatef;
    }

    @Override
    public void onRefresh()
    {
        fragment.handler.sendEmptyMessage(7);
    }
}
