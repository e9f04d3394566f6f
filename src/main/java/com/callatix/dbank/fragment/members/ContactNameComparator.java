package com.callatix.dbank.fragment.members;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.callatix.dbank.model.KeyValueOption;

public class ContactNameComparator implements Comparator {
    final ContactF fragment;

    public ContactNameComparator(ContactF node) {
        fragment = node;
    }

    public int compare(Object o1, Object o2) {
        KeyValueOption cheese1 = (KeyValueOption) o1;
        KeyValueOption cheese2 = (KeyValueOption) o2;
        return compareContacts(cheese1, cheese2);
    }

    /**
     * Orders contacts by key using the Chinese-locale collator, so names sort by that locale's
     * rules; the result is clamped to -1, 0 or 1.
     */
    public int compareContacts(KeyValueOption contacts1, KeyValueOption contacts2) {
        Collator instance = Collator.getInstance(Locale.CHINA);
        return (instance.compare(contacts1.key, contacts2.key) < 0 ? -1 : (instance.compare(contacts1.key, contacts2.key) > 0 ? 1 : 0));
    }
}
