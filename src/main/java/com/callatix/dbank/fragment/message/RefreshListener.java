/*
 * Turns a pull-to-refresh gesture into message 7 on the fragment's handler, which starts the
 * server fetch through loadMessages.
 */
package com.callatix.dbank.fragment.message;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

class RefreshListener implements WaveSwipeRefreshLayout.OnRefreshListener {
    final MsgFragment fragment;

    RefreshListener(MsgFragment msgFragment) {
        fragment = msgFragment;
    }

    public void onRefresh() {
        fragment.handler.sendEmptyMessage(7);
    }
}
