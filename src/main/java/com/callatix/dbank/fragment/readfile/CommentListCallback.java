/*
 * Receives the comment list for CommentF. On success the parsed list replaces fragment.comments
 * and what-value 0 is sent to fragment.handler, which matches the only case in
 * CommentMessageHandler. On failure only the dialog closes and the earlier list stays.
 */
package com.callatix.dbank.fragment.readfile;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.JsonUtils;

class CommentListCallback extends RequestCallBack<String> {
    final CommentF fragment;

    CommentListCallback(CommentF f) {
        super();
        fragment = f;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DebugLog.log("onSuccess", responseInfo.result);
        // comments is assigned before the message is sent, so whatever handles message 0 sees the
        // new list.
        fragment.comments = JsonUtils.parseCommentList(responseInfo.result);
        fragment.handler.sendEmptyMessage(0);
        fragment.dismissPdDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.log("onFailure", msg);
        fragment.dismissPdDialog();
    }

}
