/*
 * Holds the header TextView of one group row so a recycled header skips the view lookup.
 */
package com.callatix.dbank.fragment.person;

import android.widget.TextView;

class DownloadGroupHolder {

    final DownLoadFragment fragment;
    TextView title;

    DownloadGroupHolder(DownLoadFragment fragment) {
        this.fragment = fragment;
    }
}
