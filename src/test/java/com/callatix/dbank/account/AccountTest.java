package com.callatix.dbank.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.callatix.dbank.JobTest;
import com.callatix.dbank.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Helpers of the account tests: what users did before through the server's own API, no network, the login flow's top screen. */
abstract class AccountTest extends JobTest {

    /** POSTs a body to the stand-in server and returns the reply (cookie: null or "connect.sid=..."). */
    String post(String path, String type, String body, String cookie, StringBuilder sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + address + "/boxpro" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        for (int i = 1; sid != null && c.getHeaderFieldKey(i) != null; i++)
            if (c.getHeaderField(i).startsWith("connect.sid=")) sid.append(c.getHeaderField(i).split(";")[0]);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String form(String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        return b.toString();
    }

    /** alice made a folder in her home folder before. */
    void aliceMadeFolder(String name) throws Exception {
        StringBuilder sid = new StringBuilder();
        post("/app/login", "application/x-www-form-urlencoded", form("user[email]", "alice@example.com", "user[pw]", "alice123"), null, sid);
        post("/file/createFolder", "application/json", new JSONObject().put("alf_destination", "workspace://SpacesStore/home-alice")
                .put("prop_cm_name", name).toString(), sid.toString(), null);
    }

    /** The device has no network. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** The screen on top of the login flow: a fragment put over the login form, else the form itself. */
    static View top(FragmentActivity login) {
        android.support.v4.app.Fragment f = login.getSupportFragmentManager().findFragmentById(R.id.container);
        if (f == null) f = login.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        return f.getView();
    }
}
