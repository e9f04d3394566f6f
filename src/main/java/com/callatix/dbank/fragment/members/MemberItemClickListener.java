package com.callatix.dbank.fragment.members;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.DataInfo;

class MemberItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final MemberF fragment;

    MemberItemClickListener(MemberF memberf)
    {
        fragment = memberf;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The position indexes fragment.members directly, so the adapter must show that list in
        // the same order. The detail screen is given the member through MainActivity.currentMember.
        MainActivity.currentMember = (DataInfo)fragment.members.get(position);
        fragment.replaceFragment(new MemberDetaileF(), true);
    }
}
