/*
 * Redraws the image and video list on message 0, which is sent after the items change; all other
 * codes are ignored.
 */
package com.callatix.dbank.fragment.filelist;

import android.os.Handler;
import android.os.Message;

class ImageVideoHandler implements Handler.Callback {

    final ImageVideoFragment fragment;

    ImageVideoHandler(ImageVideoFragment imageVideoFragment) {
        this.fragment = imageVideoFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return false;
    }

}
