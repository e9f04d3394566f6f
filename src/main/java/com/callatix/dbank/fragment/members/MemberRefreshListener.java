/*
 * Forwards each pull-to-refresh gesture as empty message 7 to MemberF's handler, whose case 7
 * calls loadMembers.
 */
package com.callatix.dbank.fragment.members;

class MemberRefreshListener
    implements jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout.OnRefreshListener
{
    final MemberF fragment;

    MemberRefreshListener(MemberF memberf)
    {
        fragment = memberf;
    }

    @Override
    public void onRefresh()
    {
        fragment.handler.sendEmptyMessage(7);
    }
}
