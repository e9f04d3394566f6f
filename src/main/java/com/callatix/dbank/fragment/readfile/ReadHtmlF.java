/*
 * Builds the preview screen in onCreateView. It wires the back, comment, share and download
 * buttons and clears the WebView's cookies. It then copies the ucap_dm and connect.sid session
 * cookies from MyApplication.cookieStore into the WebView, rebuilding MyApplication.token from the
 * same cookies. Finally it loads a preview URL made from UrlCollection.baseUrl and
 * currentItem.fileName. Share and download pass currentItem on through MainActivity.selectedItems
 * and a local "share" or "down" broadcast. A MyReceiver is registered for "startDown" while the
 * view exists and switches to TransportF when that broadcast arrives.
 */
package com.callatix.dbank.fragment.readfile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.base.BaseFileFragment;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.UrlCollection;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Previews MainActivity.currentItem as a page rendered by the server in a WebView, and copies the
 * app's session cookies into it.
 */
public class ReadHtmlF extends BaseFileFragment implements View.OnClickListener {

    private RelativeLayout topBar;
    private LinearLayout bottomBar;
    private LinearLayout commentButton, shareButton, downloadButton;
    private ImageButton backButton;
    private WebView webView;
    private TextView titleText;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only hears "startDown"
     * while this fragment has a view.
     */
    private MyReceiver downloadReceiver = new MyReceiver(this);

    private Handler handler = new Handler(new HtmlHandlerCallback(this));

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_html_web, null);
        topBar = (RelativeLayout) root.findViewById(R.id.comment_top);
        bottomBar = (LinearLayout) root.findViewById(R.id.ll_bottom);

        webView = (WebView) root.findViewById(R.id.wv_read);

        backButton = (ImageButton) root.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        commentButton = (LinearLayout) root.findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(this);
        shareButton = (LinearLayout) root.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        downloadButton = (LinearLayout) root.findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);

        titleText = (TextView) root.findViewById(R.id.comment_title);
        // The title shows fileId, while the preview URL below is built from fileName.
        titleText.setText(MainActivity.currentItem.fileId);

        // CookieSyncManager.getInstance, called in the loop below, needs createInstance to have
        // run first. removeAllCookie clears the WebView's earlier cookies before the session
        // cookies are set.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();

        // The document path follows '#', so it is not sent in the HTTP request and only code
        // running in the page can read it. For example, fileName abc ends the URL with
        // "#workspace/SpacesStore/abc".
        String url = UrlCollection.baseUrl + "/preview?isImage=false&isMobile=true#workspace/SpacesStore/" + MainActivity.currentItem.fileName;

        DebugLog.log("webview url", url);
        List<Cookie> cookies = MyApplication.cookieStore.getCookies();
        String cookiePair;
        // The app's cookie string is made again from the session cookies, each pair ending in ';'.
        MyApplication.token = new String();

        // pass the session cookies on to the WebView
        for (int i = 0; i < cookies.size(); i++) {

            // Only these two cookie names are copied. Any other cookie in the store is skipped and
            // left out of token.
            if (cookies.get(i).getName().equals("ucap_dm")) {
                cookiePair = "ucap_dm=" + cookies.get(i).getValue();
                // For example, connect.sid=y followed by ucap_dm=x gives "connect.sid=y;ucap_dm=x;".
                MyApplication.token = MyApplication.token + cookiePair + ";";
                cookieManager.setCookie(url, cookiePair);
            } else if (cookies.get(i).getName().equals("connect.sid")) {
                cookiePair = "connect.sid=" + cookies.get(i).getValue();
                MyApplication.token += cookiePair + ";";
                cookieManager.setCookie(url, cookiePair);
            }
            CookieSyncManager.getInstance().sync();
        }

        // JavaScript is enabled and zoom is allowed with its on-screen controls hidden.
        // setZoomControlGone also hides the controller's buttons through reflection.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        setZoomControlGone(webView);

        webView.setWebViewClient(new HtmlWebViewClient(this));
        sendToMain(-1);

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("startDown");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, downloadFilter);

        return root;
    }

    /**
     * Puts a new ZoomButtonsController with its zoom controls set to GONE into WebView's private
     * mZoomButtonsController field. The field is found by reflection. If it does not exist,
     * NoSuchFieldException is printed and the WebView is left as it was; the other caught
     * exceptions are also only printed.
     */
    public void setZoomControlGone(View view)
    {
        Field field;

        try
        {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomController = new ZoomButtonsController(view);
            zoomController.getZoomControls().setVisibility(View.GONE);
            try
            {
                field.set(view, zoomController);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.btn_comment:
                // CommentF reads MainActivity.currentItem, which here is already the item being
                // previewed.
                replaceFragment(new CommentF(), true);
                break;
            case R.id.btn_share:
                // Share and download are refused with a toast unless currentItem allows them.
                if (!MainActivity.currentItem.canShare) {
                    showToastCanCancel(getString(R.string.cannot_share));
                } else {
                    // selectedItems is cleared first, so it holds only this item when "share" is
                    // sent.
                    MainActivity.selectedItems.clear();
                    MainActivity.selectedItems.add(MainActivity.currentItem);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("share"));
                }
                break;
            case R.id.btn_download:
                if (!MainActivity.currentItem.canDownload) {
                    showToastCanCancel(getString(R.string.cannot_download));
                } else {
                    MainActivity.selectedItems.clear();
                    MainActivity.selectedItems.add(MainActivity.currentItem);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("down"));
                    // After sending "down", this preview is popped off the back stack.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {

        // This mirrors the registration in onCreateView. Without it, a later "startDown" could
        // call replaceFragment on a fragment that has no view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name "ReadHtmlF" goes to MobclickAgent, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ReadHtmlF");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReadHtmlF");
    }

    /**
     * On "startDown", sets MainActivity.showDownloads and switches the owning fragment to
     * TransportF.
     */
    public static class MyReceiver extends BroadcastReceiver {
        final ReadHtmlF fragment;

        public MyReceiver(ReadHtmlF fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any action other than "startDown" is ignored.
            switch (intent.getAction()) {
                case "startDown":
                    MainActivity.showDownloads = true;
                    fragment.replaceFragment(new TransportF(), true);
                    break;
            }
        }
    }
}
