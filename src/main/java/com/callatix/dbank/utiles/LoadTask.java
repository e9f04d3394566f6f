/*
 * Runnable that decodes a bitmap on whatever thread runs it, posts the result through the given
 * Handler for delivery, then stores it in the loader's cache.
 */
package com.callatix.dbank.utiles;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class LoadTask implements Runnable {
    final ImageLoader imageLoader;
    final String url;
    final Point size;
    final Handler handler;

    LoadTask(ImageLoader imageLoader, String url, Point size, Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null size passes 0 for both target dimensions to decodeSampledBitmap.
        Bitmap bmp = imageLoader.decodeSampledBitmap(url, size == null ? 0 : size.x, size == null ? 0 : size.y);

        Message msg = handler.obtainMessage();
        msg.obj = bmp;

        // The message goes out before caching, so the listener may receive the bitmap before
        // putBitmap runs; a null bitmap is delivered as is.
        handler.sendMessage(msg);

        // 保存缓存
        imageLoader.putBitmap(url, bmp);
    }
}
