/*
 * LRU bitmap cache keyed by string whose capacity counts kilobytes of pixel data, not the number
 * of entries, so maxSize is given in KB.
 */
package com.callatix.dbank.utiles;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {
    final ImageLoader imageLoader;
    
    BitmapSizeCache(ImageLoader loader, int maxSize) {
        super(maxSize);
        
        this.imageLoader = loader;
    }
    
    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }
    
    protected int sizeOfBitmap(String key, Bitmap value) {
        // Row bytes times height is the pixel buffer size; e.g. 400 rows of 1600 bytes is 640000
        // bytes, or 625 KB after integer division.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
