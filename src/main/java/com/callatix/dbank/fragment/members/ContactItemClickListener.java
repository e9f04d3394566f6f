package com.callatix.dbank.fragment.members;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.act.MainActivity;

class ContactItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final ContactF fragment;

    ContactItemClickListener(ContactF contactf)
    {
        fragment = contactf;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // Only contacts that are not yet added open AddMemberF. The chosen contact is handed
        // over through MainActivity.currentContact.
        if (!fragment.contacts.get(position).added)
        {
            MainActivity.currentContact = fragment.contacts.get(position);
            fragment.replaceFragment(new AddMemberF(), true);
        }
    }
}
