// Stand-in for the QQ share SDK's com.tencent.tauth.Tencent: no QQ app is present, so every share ends in onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Share entry points of the app. Each share answers, on the main thread, through the listener. */
public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * The context is ignored here, while the QQ SDK's createInstance makes use of it.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener, "QQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener, "Qzone");
    }

    private void answer(Bundle params, final IUiListener listener, String target) {
        if (listener == null) return;
        final UiError error = params == null || params.getString("targetUrl") == null
                ? new UiError(-5, "share to " + target + ": targetUrl missing", null)
                : new UiError(-6, "share to " + target + ": QQ is not installed", "appId " + appId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
