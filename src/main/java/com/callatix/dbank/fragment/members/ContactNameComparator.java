/*
 * Orders KeyValueOption contacts by key using the Collator for Locale.CHINA, so sorting follows
 * that locale's collation rather than raw character codes.
 */
package com.callatix.dbank.fragment.members;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.callatix.dbank.model.KeyValueOption;

public class ContactNameComparator implements Comparator {
    final ContactF fragment;

    public ContactNameComparator(ContactF contactF) {
        fragment = contactF;
    }

    public int compare(Object o1, Object o2) {
        KeyValueOption contact1 = (KeyValueOption) o1;
        KeyValueOption contact2 = (KeyValueOption) o2;
        return compareContacts(contact1, contact2);
    }

    public int compareContacts(KeyValueOption first, KeyValueOption second) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        // The collator's result is reduced to -1, 0 or 1, and equal keys give 0.
        return (collator.compare(first.key, second.key) < 0 ? -1 : (collator.compare(first.key, second.key) > 0 ? 1 : 0));
    }
}
