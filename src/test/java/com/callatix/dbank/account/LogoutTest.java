/*
 * Logs in, opens the "Me" tab and presses logout. It checks that the login activity is started,
 * the main one finishes and isLogin is stored true. A fresh SplashActivity is then built to show
 * that the stored flag sends the next launch to the login form, and that both of its fields are
 * empty.
 */
package com.callatix.dbank.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.act.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J5: logging out on the "Me" tab goes back to the login form, and the next launch starts there. */
public class LogoutTest extends AccountTest {

    @Test
    public void logoutReturnsToLoginFormAndNextLaunchStartsThere() throws Exception {
        MainActivity main = login("alice@example.com", "alice123");
        click(main.getWindow().getDecorView(), R.id.li_books);
        click(main.getWindow().getDecorView(), R.id.logout_button);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The fallback is false, so only a stored true passes.
        assertEquals(true, prefs().getBoolean("isLogin", false));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen decides from the stored flag alone, since no login happens between
        // logout and this launch.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = startAtLogin();
        View form = top(login);
        // The bracketed empty-field messages appear among the form's texts only while the fields
        // are empty, so neither field was refilled on the new start.
        assertTrue(Screen.texts(form).contains("[" + login.getString(R.string.user_name_empty) + "]"));
        assertTrue(Screen.texts(form).contains("[" + login.getString(R.string.login_password_empty) + "]"));
    }
}
