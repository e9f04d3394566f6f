/*
 * Caches the six child views of a FileItemAdapter row so getView finds them only once, together
 * with the adapter that created it.
 */
package com.callatix.dbank.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class FileItemHolder{
    FileItemHolder(FileItemAdapter owner){
        this.owner=owner;
    }
    final FileItemAdapter owner;
    TextView title;
    CircleImageView icon;
    TextView subtitle;
    TextView date;
    CheckBox checkBox;
    TextView size;
}
