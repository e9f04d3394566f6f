package com.callatix.dbank.fragment.members;

import android.view.View;
import android.widget.AdapterView;

import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.model.KeyValueOption;

class ContactItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final ContactF fragment;

    ContactItemClickListener(ContactF contactf)
    {
        fragment = contactf;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Only contacts that are not yet added open AddMemberF. The chosen contact is handed
        // over through MainActivity.currentFolder.
        if (!((KeyValueOption)fragment.contacts.get(i)).added)
        {
            MainActivity.currentFolder = (KeyValueOption)fragment.contacts.get(i);
            fragment.replaceFragment(new AddMemberF(), true);
        }
    }
}
