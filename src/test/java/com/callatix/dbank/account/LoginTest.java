/*
 * Drives the login form against the test server in three ways: a correct login that reaches the
 * main screen, a wrong password that leaves the user on the form, and empty fields or a missing
 * network that are refused before any request. Each test starts through inherited helpers. It then
 * checks toasts, the texts on screen, the stored isLogin preference and whether another activity
 * was started.
 */
package com.callatix.dbank.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2: log in with e-mail and password. */
public class LoginTest extends AccountTest {

    @Test
    public void loginOpensRootFolder() throws Exception {
        // The folder is created first so the root list has a known row to wait for, which shows
        // the list has finished loading.
        aliceMadeFolder("Reports");
        MainActivity main = login("alice@example.com", "alice123");
        waitUntil("root list", () -> Screen.texts(main.getWindow().getDecorView()).contains("Reports"));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.loginOK)));
        // The fallback passed is true, so this only passes if the login really stored false under
        // isLogin.
        assertEquals(false, prefs().getBoolean("isLogin", true));
        // the session's cookie string (sent with uploads): both pairs, each ending in ';'
        assertEquals(2, MyApplication.token.split(";").length);
        assertTrue(MyApplication.token.endsWith(";"));
        Screen.show(main, "account-login");
    }

    @Test
    public void wrongPasswordShowsServerError() {
        LoginActivity login = startAtLogin();
        View root = top(login);
        submitLogin(root, "alice@example.com", "alice124");
        // The reply arrives asynchronously, so the test waits for the server's own message as a
        // literal. The form's failure text, checked next, comes from resources.
        waitUntil("error toast", () -> "wrong account or password".equals(latestToast()));
        assertTrue(Screen.texts(root).contains(login.getString(R.string.login_fail)));
        assertNull(shadowOf(login).getNextStartedActivity());
        // With true as the fallback, this fails only if a false was stored, so a failed login must
        // not mark the session as logged in.
        assertEquals(true, prefs().getBoolean("isLogin", true));
    }

    @Test
    public void emptyFieldsAndNoNetworkAreRefused() {
        LoginActivity login = startAtLogin();
        View root = top(login);
        submitLogin(root, "", "alice123");
        // No wait here: an empty field is refused right away, so the toast exists as soon as the
        // click returns.
        assertEquals(login.getString(R.string.user_name_empty), latestToast());

        submitLogin(root, "alice@example.com", "");
        assertEquals(login.getString(R.string.login_password_empty), latestToast());

        // The e-mail is still in its field from the submit above, so only the password is retyped
        // before the network is cut.
        type(root, R.id.edt_password, "alice123");
        offline();
        click(root, R.id.btn_complete);
        // Offline, the tap is refused locally with a network toast and no activity is started.
        assertEquals(login.getString(R.string.login_network_error), latestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
