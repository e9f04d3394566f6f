/*
 * Handler that hands the bitmap carried in a message's obj field to one listener, together with
 * the URL fixed at construction, so each handler serves a single request.
 */
package com.callatix.dbank.utiles;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final ImageLoader imageLoader;
    final BitmapCallback listener;
    final String url;

    CallbackHandler(ImageLoader loader, BitmapCallback listener, String url) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so
        // handleMessage and the listener run on that thread.
        super();

        this.imageLoader = loader;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        listener.onBitmapLoaded((Bitmap) msg.obj, url);
    }
}
