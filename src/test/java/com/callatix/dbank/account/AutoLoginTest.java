/*
 * Tests automatic sign-in. After a login and leaving the app, a new SplashActivity must hand on to
 * MainActivity, which signs in with the saved credentials. The second test reuses that relaunch
 * intent three times, each time breaking one thing the sign-in needs: a password changed through
 * the server's API, the cleared "login" preferences, then no network. Each time it expects a
 * return to LoginActivity and a matching toast.
 */
package com.callatix.dbank.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.act.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J3: after a login, the next launch signs in by itself (SplashActivity -> MainActivity -> autoLogin). */
public class AutoLoginTest extends AccountTest {

    /** Logs alice in, leaves with a double Back, and launches the app again; returns the screen Splash hands on to. */
    private Intent relaunchAfterLogin() {
        MainActivity first = login("alice@example.com", "alice123");
        // Two Back presses leave the main screen, and the assertion confirms it is finishing
        // before the relaunch.
        first.onBackPressed();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The test waits for the splash screen's next intent instead of reading it at once, then
        // requires it to target MainActivity rather than the login form.
        waitUntil("splash", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void nextLaunchSignsInBySavedCredentials() throws Exception {
        aliceMadeFolder("Reports");
        Intent intent = relaunchAfterLogin();
        MainActivity main = open(MainActivity.class, intent);
        // The folder made through the server before the login only shows once the automatic
        // sign-in has succeeded and the root list has loaded.
        waitUntil("root list", () -> Screen.texts(main.getWindow().getDecorView()).contains("Reports"));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.loginOK)));
        // No activity was started, so the main screen stays instead of going back to login.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void changedPasswordNothingSavedOrNoNetworkLeadsToLogin() throws Exception {
        Intent intent = relaunchAfterLogin();
        // meanwhile the password was reset on another device
        Peer device = Peer.anonymous(address);
        // The reset uses the server's API without a session: request an SMS code for the phone,
        // read the code the server kept, then set the new password with that code.
        device.post("/appCreateCode", "telephone", "13800000001", "flag", "true");
        String code = server.smsCode("13800000001");
        device.post("/appChangePass", "code", code, "newPass", "alice456", "rePass", "alice456", "telephone", "13800000001");
        MainActivity main = open(MainActivity.class, intent);
        Intent[] next = new Intent[1];
        waitUntil("back to login", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The server's refusal reaches the user as this toast.
        assertEquals("wrong account or password", latestToast());
        assertTrue(main.isFinishing());

        // no saved e-mail and password to sign in with
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
        // With the "login" preferences cleared, the same intent must end at the login form with
        // the empty-password message.
        MainActivity unsaved = open(MainActivity.class, intent);
        waitUntil("back to login", () -> (next[0] = shadowOf(unsaved).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(unsaved.getString(R.string.login_password_empty), latestToast());

        // The preferences stay cleared. With no network as well, the toast shows that the network
        // check answers first.
        offline();
        MainActivity offline = open(MainActivity.class, intent);
        waitUntil("back to login", () -> (next[0] = shadowOf(offline).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(offline.getString(R.string.network_unavailable), latestToast());
    }
}
