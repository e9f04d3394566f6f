/*
 * Caches the views of a MessageAdapter row. The callbacks here read only thumbnail, icon and
 * initials, and they compare the image views' tags with a loaded path before drawing.
 */
package com.callatix.dbank.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ListItemHolder {
    ListItemHolder(MessageAdapter owner){
        this.owner=owner;
    }
    final MessageAdapter owner;
    LinearLayout row;
    RelativeLayout container;
    TextView initials;
    ImageView icon;
    TextView subtitle;
    TextView date;
    TextView userName;
    TextView size;
    TextView extra;
    TextView status;
    ImageView thumbnail;
    TextView role;
}
