package com.callatix.dbank.fragment.members;

class ContactRefreshRunnable
    implements Runnable
{
    final ContactF fragment;

    ContactRefreshRunnable(ContactF contactf)
    {
        fragment = contactf;
    }

    /**
     * Wraps loadContacts so the reload can be posted and run later.
     */
    @Override
    public void run()
    {
        fragment.loadContacts();
    }
}
