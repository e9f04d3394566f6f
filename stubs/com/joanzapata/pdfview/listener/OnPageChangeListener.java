// Stand-in for android-pdfview's com.joanzapata.pdfview.listener.OnPageChangeListener.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** page is 1-based. */
    void onPageChanged(int page, int pageCount);
}
