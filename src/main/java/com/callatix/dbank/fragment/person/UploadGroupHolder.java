/*
 * Holds the header TextView of one upload group row so a recycled header skips the view lookup.
 */
package com.callatix.dbank.fragment.person;

import android.widget.TextView;

class UploadGroupHolder {

    final UpLoadFragment fragment;
    TextView title;

    UploadGroupHolder(UpLoadFragment fragment) {
        this.fragment = fragment;
    }
}
