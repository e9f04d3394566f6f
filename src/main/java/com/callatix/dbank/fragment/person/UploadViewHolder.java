/*
 * Keeps the fragment and the name, date, size, thumbnail and more-button views of one upload row,
 * so they can be reused.
 */
package com.callatix.dbank.fragment.person;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class UploadViewHolder {
    final UpLoadFragment fragment;
    TextView nameView;
    TextView dateView;
    TextView sizeView;
    ImageView thumbnailView;
    ImageButton moreButton;


    UploadViewHolder(UpLoadFragment fragment) {

        this.fragment = fragment;
    }
}
