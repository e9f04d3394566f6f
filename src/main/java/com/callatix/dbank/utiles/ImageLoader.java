package com.callatix.dbank.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.callatix.dbank.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton that serves thumbnails from memory. Missing ones are decoded on a single
 * background thread, so decodes run one at a time in submission order.
 */
public class ImageLoader {

    private ExecutorService executor;
    private LruCache<String, Bitmap> memoryCache;

    private static ImageLoader instance = new ImageLoader();
    private static Context context;

    private ImageLoader() {
        executor = Executors.newFixedThreadPool(1);

        // The cache budget is a quarter of the heap limit in kilobytes. For example, a 64 MB heap
        // gives 65536/4 = 16384 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 4;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // counted in kilobytes, like the cache size
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    /**
     * Every call replaces the shared context, so queued tasks use the context of the most recent
     * caller.
     */
    public static ImageLoader getInstance(Context ctx) {
        context = ctx;
        return instance;
    }

    public Bitmap loadBitmap(String id, BitmapCallback callback) {
        return loadBitmap(id, null, callback);
    }

    /**
     * Returns the cached bitmap at once, or null while a decode is queued, and the callback later
     * receives the result. The handler binds to the calling thread's Looper, so that thread must
     * have one.
     */
    public Bitmap loadBitmap(String id, Point size,
                             BitmapCallback callback) {
        Bitmap bmp = null;
        // The Camera id skips the cache and the callback and decodes the resource on every call.
        if ("Camera".equals(id))
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.camera);
        bmp = getBitmap(id);
        CallbackHandler notifier = new CallbackHandler(callback, id);
        if (bmp == null) {
            // Each miss queues a task, even when one is already pending for the same id.
            executor.execute(new LoadTask(id, size, notifier));
        }

        return bmp;
    }

    private class LoadTask implements Runnable {

        private String id;
        private Point size;
        private CallbackHandler handler;

        public LoadTask(String id, Point size, CallbackHandler handler) {
            this.id = id;
            this.size = size;
            this.handler = handler;
        }

        @Override
        public void run() {
            File f = new File(id);
            Bitmap src = null;
            if (f.exists()) {
                if (size != null) { // load a scaled bitmap if system return a size.
                    src = decodeSampledBitmap(f.getPath(), size.x, size.y);
                } else { // load the bitmap scaled down to the thumbnail height.
                    BitmapFactory.Options opts=new BitmapFactory.Options();
                    opts.inJustDecodeBounds=true;  

                    BitmapFactory.decodeFile(f.getPath(),opts);  
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The sample size is the height divided by mThMaxHeight. For example, 1200/200
                    // gives 6, and results below 1 decode at full size.
                    options.inSampleSize = opts.outHeight/CommonUtils.mThMaxHeight;  
                    
                    src = BitmapFactory.decodeFile(f.getPath(),options);
                    
                }
            } else {
                // A missing thumbnail file is answered with default_image, which is not cached
                // under this id, so a later call decodes the file once it has been downloaded.
                src = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
            }
            if (src != null && f.exists())
                putBitmap(id, src);
            // The callback is notified even when decoding returned null.
            Message msg = Message.obtain(handler, 0, src);
            handler.sendMessage(msg);
        }

    }

    void putBitmap(String id, Bitmap bmp) {
        // An existing entry is kept, so the first bitmap stored under an id wins.
        if (getBitmap(id) == null && bmp != null)
            memoryCache.put(id, bmp);
    }

    private Bitmap getBitmap(String id) {
        return memoryCache
                .get(id);
    }

    /**
     * Delivers the decoded bitmap to the callback on the thread that called loadBitmap.
     */
    private class CallbackHandler extends Handler {

        private BitmapCallback callback;
        private String id;

        public CallbackHandler(BitmapCallback callback, String id) {
            this.callback = callback;
            this.id = id;
        }

        @Override
        public void handleMessage(Message msg) {
            callback.onBitmapLoaded((Bitmap) msg.obj, id);
        }

    }


    Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Picks the smaller of the two rounded ratios. For example, a 1600x1200 image requested at
     * 400x400 gives ratios 4 and 3, so the result is 3.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        if (reqWidth == 0 || reqWidth == 0) return 1;

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            // Calculate ratios of height and width to requested height and width
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

}
