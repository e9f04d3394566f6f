/*
 * Receives a loaded bitmap together with the URL it was requested for.
 */
package com.callatix.dbank.utiles;

import android.graphics.Bitmap;

public interface BitmapCallback {
    
    void onBitmapLoaded(Bitmap bmp, String url);
}
