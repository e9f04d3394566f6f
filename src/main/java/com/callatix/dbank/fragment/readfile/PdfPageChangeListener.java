/*
 * Page listener for ReadPdfF's PDFView that only writes a log line such as "3/12". It keeps the
 * fragment reference but reads nothing from it.
 */
package com.callatix.dbank.fragment.readfile;

import com.callatix.dbank.utiles.DebugLog;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

/**
 * Notes each page PDFView turns to. PDFView shows the page itself; page is 1-based.
 */
class PdfPageChangeListener implements OnPageChangeListener {
	final ReadPdfF fragment;

	PdfPageChangeListener(ReadPdfF f) {
		fragment = f;
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		DebugLog.log("onPageChanged", page + "/" + pageCount);
	}

}
