/*
 * Runs the first-start flow. A fresh SplashActivity starts the guide, and its intent is used to
 * build LeadActivity. The guide's pager has four pages, a Back press does not finish it, and
 * tapping the image on the last page starts LoginActivity. A second SplashActivity built
 * afterwards starts LoginActivity directly, so the fact that the guide was seen outlives the
 * activity that showed it.
 */
package com.callatix.dbank.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.callatix.dbank.AppTestRunner;
import com.callatix.dbank.R;
import com.callatix.dbank.act.LeadActivity;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** J6 beyond AppStartTest's walk: the guide has four pages, Back can't leave it, and once seen the next start skips it. */
@RunWith(AppTestRunner.class)
public class GuideTest {
    @Test
    public void guideShownOnceAndBackKeyHeld() {
        // On a first start, the splash screen's next started activity is the guide.
        Intent guide = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, guide).setup().get();
        ViewPager pager = lead.findViewById(R.id.lead_page);
        assertEquals(4, pager.getAdapter().getCount());

        // A full Back press, key down then key up.
        lead.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lead.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("Back is held on the guide", lead.isFinishing());

        // Jumps to the last page without animation; idling the main looper runs any pending
        // main-thread work before the tap.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        lead.findViewById(R.id.myImageView).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(lead).getNextStartedActivity().getComponent().getClassName());

        Intent again = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        assertEquals("the next start skips the guide", LoginActivity.class.getName(), again.getComponent().getClassName());
    }
}
