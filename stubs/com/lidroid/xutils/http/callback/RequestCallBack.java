// Stand-in for xUtils 2.x com.lidroid.xutils.http.callback.RequestCallBack (own code written from the app's callers).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Receives a request's events, all on the main thread. */
public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    /** Bytes sent (isUploading) or received so far; total is -1 when unknown. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
