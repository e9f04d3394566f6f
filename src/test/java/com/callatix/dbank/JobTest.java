/*
 * Gives end-to-end tests a fresh backend for every test. Before each test it clears two
 * process-wide singletons and starts a DocServer on a free port in a temporary folder. It then
 * writes that address into the app's "config" preferences and marks the first-run guide as seen,
 * so SplashActivity goes straight to login; the server is stopped after the test. The static
 * helpers drive activities built by Robolectric. Server replies arrive on background threads, so
 * waitUntil keeps idling the main looper until an expected effect shows. login chains
 * startAtLogin, submitLogin, waitUntil and open.
 */
package com.callatix.dbank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.DocServer;

/** Base of the job tests: a fresh stand-in server on a free port, the app pointed at it through its own
 *  server-address setting, and helpers that drive the app from its start. */
@RunWith(AppTestRunner.class)
public abstract class JobTest {
    /**
     * Each test gets a new directory, removed afterwards, that holds the server's data.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set in startServer and stopped in stopServer; subclasses also read what the server kept from
     * it, such as the SMS codes it sent.
     */
    protected DocServer server;
    /**
     * Host and port without a scheme, the form the login_url setting and Peer's constructor take.
     */
    protected String address;

    @Before
    public void startServer() throws Exception {
        // the broadcast manager and the database helper outlive a test: this test's app gets its own
        for (Class<?> c : new Class<?>[] {android.support.v4.content.LocalBroadcastManager.class, com.callatix.dbank.bean.DatabaseHelper.class}) {
            // The static fields are found by name: instance for the database helper, mInstance for
            // the broadcast manager. Setting them to null means the next use builds a new object
            // instead of reusing the previous test's. If either field is renamed, getDeclaredField
            // throws and every test fails in setup.
            java.lang.reflect.Field f = c.getDeclaredField(c == com.callatix.dbank.bean.DatabaseHelper.class ? "instance" : "mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Port 0 lets the system pick a free port, which server.port() then reports.
        server = DocServer.start(0, tmp.newFolder("server"));
        address = "127.0.0.1:" + server.port();
        // commit writes synchronously, so both values are stored before any activity reads them;
        // isFirst false skips the guide.
        prefs().edit().putString("login_url", address).putBoolean("isFirst", false).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The same "config" file the app reads its server address and first-run flag from, opened
     * through Robolectric's application.
     */
    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (the HTTP stand-in answers on background threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Checks the condition after each idle and sleeps 10 ms between rounds. It fails the test
        // after 15 seconds, and a condition that already holds returns after one idle.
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

    /** Runs the main looper a little longer, so that replies already on their way (a reload a broadcast started) land. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        // Reuses waitUntil with a condition that only turns true after 300 ms, so the looper keeps
        // being idled that long. It cannot hit the 15 s limit.
        waitUntil("a moment", () -> System.currentTimeMillis() >= end);
    }

    protected static String latestToast() {
        // Idles first so that a toast posted to the main looper has been shown before its text is
        // read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(View root, int id, String text) {
        EditText e = root.findViewById(id);
        e.setText(text);
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        // The failure message names the missing view by its resource id in hex, the only
        // identifier the helper has.
        assertNotNull("view " + Integer.toHexString(id), v);
        v.performClick();
        // Idles so that work the click posted has run before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** The app's start once the guide was seen: SplashActivity hands on to the login form. */
    protected static LoginActivity startAtLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric only records the intent the splash screen started; the login screen is built
        // from it here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** Logs in through the login form and returns the main screen the app opens. */
    protected static MainActivity login(String email, String password) {
        LoginActivity login = startAtLogin();
        submitLogin(login.getWindow().getDecorView(), email, password);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. The wait ends once the
        // login screen has started any activity, and that intent is built as MainActivity without
        // checking its target class.
        waitUntil("login", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return open(MainActivity.class, next[0]);
    }

    /** Fills in the login form and presses its button. */
    protected static void submitLogin(View form, String email, String password) {
        type(form, R.id.edt_email, email);
        type(form, R.id.edt_password, password);
        click(form, R.id.btn_complete);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible; the idle then runs
        // work those steps posted.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The device has no network: every network it knows of is disconnected and none is active. Robolectric keeps one
     *  network state for all ConnectivityManagers, so this holds for the screens' as for the application's. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every known network is replaced by a disconnected one of the same type and the active
        // network is cleared. Checks through either getActiveNetworkInfo or getAllNetworkInfo then
        // find no connection.
        for (NetworkInfo n : cm.getAllNetworkInfo())
            shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    n.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The device is connected through a network of this type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE). */
    protected static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is set; per-type entries that offline left disconnected stay as
        // they are.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** The fragment the main screen shows, once pending fragment transactions are done. */
    protected static Fragment shown(MainActivity main) {
        // Applies transactions that were committed but not yet run, so findFragmentById sees a
        // fragment a click or a reply has just put in place.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A layout pass on a screen 480 wide and this high (list views make rows only for what fits). */
    protected static void layout(Activity a, int height) {
        View root = a.getWindow().getDecorView();
        // Both dimensions are EXACTLY, so the decor view gets exactly 480 by height pixels
        // whatever it asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /** The file list shown, laid out on a 480x1600 screen. */
    protected static ListView listView(MainActivity main) {
        // At 1600 pixels high, the list builds rows for as many items as fit in that height.
        layout(main, 1600);
        return main.findViewById(R.id.listView);
    }

    /** Whether the file list is refreshing (its swipe-refresh indicator spins). */
    protected static boolean refreshing(MainActivity main) {
        SwipeRefreshLayout s = main.findViewById(R.id.swipe);
        // A screen without the swipe layout counts as not refreshing.
        return s != null && s.isRefreshing();
    }

    /** The file list's create menu (from the given button), its new-folder item, the name typed and confirmed. */
    protected static void newFolder(MainActivity main, int button, String name) {
        click(main.getWindow().getDecorView(), button);
        // The create menu is a popup, found as the latest one Robolectric recorded. Clicking its
        // new-folder item opens the MaterialDialog, so the dialog can only be fetched after that
        // click. Its input is then filled and confirmed with the positive button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.new_folder_item).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(name);
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static List<String> sorted(List<String> l) {
        // Sorts a copy in natural order (null comparator), leaving the caller's list as it was.
        List<String> s = new ArrayList<>(l);
        s.sort(null);
        return s;
    }
}
