// Stand-in for xUtils 2.x com.lidroid.xutils.HttpUtils (own code written from the app's callers).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Starts requests on background threads. Every HttpUtils shares one Apache DefaultHttpClient, so
 * one cookie store serves all requests. No response cache is kept.
 */
@SuppressWarnings("deprecation")
public class HttpUtils {
    static final DefaultHttpClient CLIENT;
    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    static {
        PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
        connections.setMaxTotal(32);
        connections.setDefaultMaxPerRoute(16);
        HttpParams params = new BasicHttpParams();
        DefaultHttpClient.setDefaultHttpParams(params);
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 15000);
        CLIENT = new DefaultHttpClient(connections, params);
    }

    public HttpUtils() {
    }

    /** Socket read timeout in ms (for the shared client). */
    public HttpUtils configSoTimeout(int timeout) {
        HttpConnectionParams.setSoTimeout(CLIENT.getParams(), timeout);
        return this;
    }

    /** Accepted for the callers; this stand-in keeps no cache, so every GET goes to the server. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    /** Uses the given cookie store from now on; null keeps the current one. */
    public HttpUtils configCookieStore(CookieStore cookieStore) {
        if (cookieStore != null) CLIENT.setCookieStore(cookieStore);
        return this;
    }

    /** The shared client (a DefaultHttpClient). */
    public HttpClient getHttpClient() {
        return CLIENT;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return start(new HttpHandler<>(CLIENT, method, url, params, null, callBack));
    }

    /** GET url and write the body to target; the result is that File. */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return start(new HttpHandler<>(CLIENT, HttpRequest.HttpMethod.GET, url, null, target, callBack));
    }

    private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
        POOL.execute(handler);
        return handler;
    }
}
