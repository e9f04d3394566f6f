/*
 * Keeps link navigation inside ReadHtmlF's WebView: each clicked URL is loaded into the same view,
 * and returning true marks the load as handled.
 */
package com.callatix.dbank.fragment.readfile;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtmlWebViewClient extends WebViewClient {
	final ReadHtmlF fragment;

	HtmlWebViewClient(ReadHtmlF f) {
		super();
		fragment = f;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {

		view.loadUrl(url);
		return true;
	}

}
