/*
 * Receives the node fetched for one message and opens it. The reply is parsed into a FileInfo, and
 * a toast reports a parse failure. On success the item becomes both the root and current item in
 * MainActivity, and type chooses the screen: 0 opens a folder listing or the file itself, and 1
 * opens the comment screen.
 */
package com.callatix.dbank.fragment.message;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.R;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.filelist.FileChildFragment;
import com.callatix.dbank.fragment.readfile.CommentF;
import com.callatix.dbank.model.FileInfo;
import com.callatix.dbank.utiles.CommonUtils;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

class OpenMessageCallBack extends RequestCallBack {
    final MsgFragment fragment;
    final int position;
    final int type;

    OpenMessageCallBack(MsgFragment msgFragment, int position, int type) {
        super();
        fragment = msgFragment;
        this.position = position;
        this.type = type;
    }

    public void onSuccess(ResponseInfo responseinfo) {
        DebugLog.log("onSuccess()", "reply: " + responseinfo.result);
        FileInfo item = new FileInfo();
        // On a parse failure the dialog is dismissed directly, and MainActivity's root and current
        // items are left unchanged.
        if (!JsonUtils.parseFileInfo((String) responseinfo.result, item)) {
            fragment.dismissPdDialog();
            fragment.showToastCanCancel(fragment.getString(R.string.error_info_null));
        } else {
            // Both are set before message 3 and the screen switch, so they already hold the
            // fetched item when the next screen is created.
            MainActivity.rootItem = item;
            MainActivity.currentItem = item;
            DebugLog.log("n", position + "");
            Message message = Message.obtain();
            message.what = 3;
            fragment.handler.sendMessage(message);
            if (type == 0) {
                if (item.isDirectory) {
                    fragment.replaceFragment(new FileChildFragment(), true);
                } else {
                    // The image check uses the extension taken from fileId.
                    if (CommonUtils.isImageFile(CommonUtils.getFileExtension(MainActivity.currentItem.fileId))) {
                        // An image file becomes the only pending item, with imageIndex 0, before
                        // it is opened.
                        MainActivity.imageItems.clear();
                        MainActivity.imageItems.add(MainActivity.currentItem);
                        MainActivity.imageIndex = 0;
                    }
                    fragment.openFileNet(MainActivity.currentItem);
                }
            } else if (type == 1) {
                fragment.replaceFragment(new CommentF(), true);
            }
        }
    }

    public void onFailure(HttpException httpexception, String s) {
        DebugLog.log("onFailure()", s);
        // The handler's 404 case shows this toast again and also stops the refresh animation and
        // closes the dialog.
        fragment.showToastCanCancel(s);
        Message message = Message.obtain();
        message.what = 404;
        message.obj = s + "";
        fragment.handler.sendMessage(message);
    }
}
