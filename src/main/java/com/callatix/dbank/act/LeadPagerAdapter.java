/*
 * Feeds a fixed list of guide views to a ViewPager and sends the user to login from the last one.
 * instantiateItem adds the view for a position to the pager and returns that same view, which is
 * why isViewFromObject can compare by identity; destroyItem removes it again. On the last page the
 * image is wired to GuideClickListener, which calls markFirstRunDone and then startLogin.
 */
package com.callatix.dbank.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.callatix.dbank.R;

import java.util.List;

/**
 * 引导页适配器
 *
 */
public class LeadPagerAdapter extends PagerAdapter {

	private List pageViews;
    private Activity activity;
	final LeadActivity leadActivity;

    public LeadPagerAdapter(LeadActivity leadActivity, List pageViews, Activity activity) {
        this.leadActivity = leadActivity;
    	this.pageViews = pageViews;
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        if (pageViews != null) {
            return pageViews.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pageViews.get(position), 0);
        if (position == pageViews.size() - 1) {
            // findViewById searches the whole container, so the last page's view must hold an
            // ImageView with id myImageView.
            ImageView view = (ImageView) container.findViewById(R.id.myImageView);
            view.setOnClickListener(new GuideClickListener(this));
        }

        return pageViews.get(position);

    }
    
    final void startLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final void markFirstRunDone() {
    	SharedPreferences pref = leadActivity.getSharedPreferences("config", leadActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isFirst", false);
        // commit writes synchronously, so the flag is stored before startLogin finishes the
        // activity.
        editor.commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
    	return null;
    }

    @Override
    public void startUpdate(View container) {
    }
    
}
