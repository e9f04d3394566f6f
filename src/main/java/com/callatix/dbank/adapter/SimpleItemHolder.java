/*
 * Caches a SimpleItemAdapter row's five child views, found once at inflation, together with the
 * owning adapter.
 */
package com.callatix.dbank.adapter;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class SimpleItemHolder{
    SimpleItemHolder(SimpleItemAdapter owner){
        this.owner=owner;
    }
    final SimpleItemAdapter owner;
    TextView title;
    CircleImageView icon;
    TextView subtitle;
    TextView date;
    TextView size;
}
