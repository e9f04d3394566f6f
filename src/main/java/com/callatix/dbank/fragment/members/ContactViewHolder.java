/*
 * Caches a contact row's four text views, stored as the row's tag so ContactAdapter avoids
 * repeated lookups.
 */
package com.callatix.dbank.fragment.members;

import android.widget.TextView;

class ContactViewHolder {
    final ContactAdapter adapter;
    TextView addedView;
    TextView avatarView;
    TextView nameView;
    TextView subtitleView;

    ContactViewHolder(ContactAdapter contactAdapter) {
        adapter = contactAdapter;
    }
}
