/*
 * Click handler for the last guide page. It saves the first-run flag before opening login, since
 * startLogin finishes the activity.
 */
package com.callatix.dbank.act;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final LeadPagerAdapter adapter;

    GuideClickListener(LeadPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.markFirstRunDone();
        adapter.startLogin();
    }
}
