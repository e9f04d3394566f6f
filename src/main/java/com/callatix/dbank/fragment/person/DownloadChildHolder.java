/*
 * Holds the views of one download row and is stored as the row's tag, so a recycled row skips the
 * findViewById lookups.
 */
package com.callatix.dbank.fragment.person;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class DownloadChildHolder {

    final DownLoadFragment fragment;
    ImageView icon;
    TextView name;
    TextView sizeText;
    TextView dateText;
    ImageButton actionButton;

    DownloadChildHolder(DownLoadFragment fragment) {
        this.fragment = fragment;
    }
}
