// Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseInfo (own code written from the app's callers).
package com.lidroid.xutils.http;

/** A successful reply: the HTTP status and the result (body text, or the downloaded file). */
public final class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    /**
     * xUtils's also carries headers and content length.
     */
    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
