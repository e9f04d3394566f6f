// Stand-in for the WaveSwipeRefreshLayout widget: pull-to-refresh done by the support library's SwipeRefreshLayout.
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh. setRefreshing(boolean), isRefreshing() and setColorSchemeColors(int...) are
 * SwipeRefreshLayout's own; the "wave" colour becomes the spinner's background colour.
 */
public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Told when the user pulls the list down to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public WaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }
}
