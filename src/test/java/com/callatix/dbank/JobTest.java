package com.callatix.dbank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.act.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.DocServer;

/** Base of the job tests: a fresh stand-in server on a free port, the app pointed at it through its own
 *  server-address setting, and helpers that drive the app from its start. */
@RunWith(AppTestRunner.class)
public abstract class JobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected DocServer server;
    protected String address;

    @Before
    public void startServer() throws Exception {
        // the broadcast manager and the database helper outlive a test: this test's app gets its own
        for (Class<?> c : new Class<?>[] {android.support.v4.content.LocalBroadcastManager.class, com.callatix.dbank.bean.DatabaseHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == com.callatix.dbank.bean.DatabaseHelper.class ? "instance" : "mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        server = DocServer.start(0, tmp.newFolder("server"));
        address = "127.0.0.1:" + server.port();
        prefs().edit().putString("login_url", address).putBoolean("isFirst", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (the HTTP stand-in answers on background threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static String latestToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(View root, int id, String text) {
        EditText e = root.findViewById(id);
        e.setText(text);
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + Integer.toHexString(id), v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The app's start once the guide was seen: SplashActivity hands on to the login form. */
    protected static LoginActivity startAtLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** Logs in through the login form and returns the main screen the app opens. */
    protected static MainActivity login(String email, String password) {
        LoginActivity login = startAtLogin();
        View root = login.getWindow().getDecorView();
        type(root, R.id.edt_email, email);
        type(root, R.id.edt_password, password);
        click(root, R.id.btn_complete);
        Intent[] next = new Intent[1];
        waitUntil("login", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return open(MainActivity.class, next[0]);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }
}
