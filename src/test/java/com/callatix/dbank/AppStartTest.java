/*
 * Drives a first launch through the real activities with Robolectric. The intent the splash screen
 * started is fed into a newly built LeadActivity. That activity's pager is jumped to its last page
 * and the image there is clicked, and the intent this starts builds the LoginActivity. Each step
 * uses the previous activity's recorded next intent, so the steps cannot be reordered.
 */
package com.callatix.dbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.callatix.dbank.act.LeadActivity;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: a fresh install launches SplashActivity, which shows the first-run guide (J6); its last page opens
 *  the login form. Also the README's start command. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void freshLaunchOpensLoginForm() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(LeadActivity.class.getName(), guide.getComponent().getClassName());

        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, guide).setup().get();
        ViewPager pager = lead.findViewById(R.id.lead_page);
        // Index 3 is the page taken as the guide's last. The jump is not animated (false), and the
        // looper is idled so that page's views are in place before the click.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        lead.findViewById(R.id.myImageView).performClick();
        Intent next = shadowOf(lead).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The click must also have stored isFirst as false in the "config" preferences. The
        // default of true makes this fail if the key was never written.
        assertEquals(false, JobTest.prefs().getBoolean("isFirst", true));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(login.findViewById(R.id.edt_email));
        assertNotNull(login.findViewById(R.id.edt_password));
        assertNotNull(login.findViewById(R.id.btn_complete));
        assertNotNull(login.findViewById(R.id.forget_password_link));
        assertNotNull(login.findViewById(R.id.set_url_link));
        // Writes target/start.png and prints the texts of the login form.
        Screen.show(login, "start");
    }
}
