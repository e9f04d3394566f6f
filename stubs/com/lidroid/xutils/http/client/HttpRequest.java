// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest (only its HttpMethod enum is used by the app).
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    /**
     * Only GET, POST and PUT, while xUtils's HttpMethod also has DELETE, HEAD, OPTIONS and others.
     */
    public enum HttpMethod { GET, POST, PUT }
}
