/*
 * Caches the six child views of a MemberRoleAdapter row, found once at inflation, with a reference
 * to the owning adapter.
 */
package com.callatix.dbank.adapter;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class MemberRoleHolder{
    MemberRoleHolder(MemberRoleAdapter owner){
        this.owner=owner;
    }
    final MemberRoleAdapter owner;
    TextView title;
    TextView role;
    CircleImageView icon;
    TextView subtitle;
    Button editButton;
    Button deleteButton;
}
