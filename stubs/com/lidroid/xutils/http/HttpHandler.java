// Stand-in for xUtils 2.x com.lidroid.xutils.http.HttpHandler (own code written from the app's callers).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;

/**
 * One request, run on a background thread over the shared client; its events go to the current
 * callback on the main thread. Status &lt; 300 is success (the body as text, or written to the
 * target file for a download); any other status, or an I/O error, is a failure.
 */
public class HttpHandler<T> implements Runnable {
    public enum State { WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS }

    private static final long RATE_MS = 200;

    private final HttpClient client;
    private final String target;
    private HttpRequestBase request;
    private Exception buildError;
    private volatile RequestCallBack<T> callBack;
    private State state = State.WAITING;

    /** Used by HttpUtils: builds the request now, from the params as they are at this moment. */
    public HttpHandler(HttpClient client, HttpRequest.HttpMethod method, String url,
                       RequestParams params, String target, RequestCallBack<T> callBack) {
        this.client = client;
        this.target = target;
        this.callBack = callBack;
        try {
            request = method == HttpRequest.HttpMethod.POST ? new HttpPost(url)
                    : method == HttpRequest.HttpMethod.PUT ? new HttpPut(url) : new HttpGet(url);
            if (params != null) {
                for (Header h : params.headers()) request.addHeader(h);
                HttpEntity body = params.entity();
                if (body != null && request instanceof HttpEntityEnclosingRequestBase) {
                    ((HttpEntityEnclosingRequestBase) request).setEntity(new Counting(body));
                }
            }
        } catch (Exception e) { // bad URL or charset: reported through onFailure
            buildError = e;
        }
    }

    public synchronized State getState() {
        return state;
    }

    public void setRequestCallBack(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** Stops a request that has not finished; the callback then gets onCancelled only. */
    public void cancel() {
        if (!moveTo(State.CANCELLED)) return;
        if (request != null) request.abort();
        post(0, null, null);
    }

    private synchronized boolean moveTo(State next) {
        if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) return false;
        state = next;
        return true;
    }

    @Override
    public void run() {
        if (!moveTo(State.STARTED)) return;
        post(1, null, null);
        try {
            if (buildError != null) throw buildError;
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (code >= 300) {
                EntityUtils.consumeQuietly(entity);
                throw new HttpException(code, response.getStatusLine().getReasonPhrase());
            }
            if (!moveTo(State.LOADING)) return;
            long total = entity == null ? 0 : entity.getContentLength();
            Object result;
            if (target != null) {
                File file = new File(target);
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null && !dir.exists()) dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(entity, out, total, false);
                }
                result = file;
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(entity, out, total, false);
                result = new String(out.toByteArray(), charsetOf(entity));
            }
            @SuppressWarnings("unchecked")
            ResponseInfo<T> info = new ResponseInfo<>(code, (T) result);
            if (moveTo(State.SUCCESS)) post(2, info, null);
        } catch (Exception e) {
            if (request != null) request.abort();
            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
            if (moveTo(State.FAILURE)) post(3, null, error);
        }
    }

    private static Charset charsetOf(HttpEntity entity) {
        try {
            ContentType type = entity == null ? null : ContentType.get(entity);
            if (type != null && type.getCharset() != null) return type.getCharset();
        } catch (RuntimeException ignored) {
        }
        return StandardCharsets.UTF_8;
    }

    private void copy(HttpEntity entity, OutputStream out, long total, boolean uploading) throws IOException {
        if (entity == null) return;
        try (InputStream in = entity.getContent()) {
            progress(total, 0, uploading, true);
            byte[] buf = new byte[8192];
            long current = 0, last = System.currentTimeMillis();
            for (int n; (n = in.read(buf)) != -1; ) {
                if (getState() == State.CANCELLED) throw new IOException("cancelled");
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - last >= RATE_MS) {
                    last = now;
                    progress(total, current, uploading, false);
                }
            }
            progress(total, current, uploading, true);
        }
    }

    private void progress(long total, long current, boolean uploading, boolean force) {
        // A zero total has nothing to report (and callers divide by it).
        if (total != 0 && (force || current > 0)) post(4, new long[] {total, current, uploading ? 1 : 0}, null);
    }

    /** 0 cancelled, 1 start, 2 success, 3 failure, 4 loading; only onCancelled follows a cancel. */
    @SuppressWarnings("unchecked")
    private void post(final int what, final Object arg, final HttpException error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RequestCallBack<T> cb = callBack;
            if (cb == null || (what != 0 && getState() == State.CANCELLED)) return;
            switch (what) {
                case 0: cb.onCancelled(); break;
                case 1: cb.onStart(); break;
                case 2: cb.onSuccess((ResponseInfo<T>) arg); break;
                case 3: cb.onFailure(error, error.getMessage() == null ? "" : error.getMessage()); break;
                default:
                    long[] p = (long[]) arg;
                    cb.onLoading(p[0], p[1], p[2] == 1);
            }
        });
    }

    /** Reports upload progress while the request body is written. */
    private final class Counting extends HttpEntityWrapper {
        Counting(HttpEntity body) {
            super(body);
        }

        @Override
        public void writeTo(final OutputStream out) throws IOException {
            final long total = getContentLength();
            progress(total, 0, true, true);
            wrappedEntity.writeTo(new OutputStream() {
                long current, last = System.currentTimeMillis();

                @Override public void write(int b) throws IOException {
                    write(new byte[] {(byte) b}, 0, 1);
                }

                @Override public void write(byte[] b, int off, int len) throws IOException {
                    if (getState() == State.CANCELLED) throw new IOException("cancelled");
                    out.write(b, off, len);
                    current += len;
                    long now = System.currentTimeMillis();
                    if (now - last >= RATE_MS || (total > 0 && current == total)) {
                        last = now;
                        progress(total, current, true, true);
                    }
                }

                @Override public void flush() throws IOException {
                    out.flush();
                }
            });
        }
    }
}
