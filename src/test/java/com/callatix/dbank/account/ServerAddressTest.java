/*
 * Checks that an address typed on the server-address screen, opened from the login form, is
 * trimmed, saved under login_url and used by the next login. The first test saves an unreachable
 * address, resets the field and goes back without saving, then saves the test server's address and
 * logs in. The second test starts a local HTTPS server that answers every path with a plain HTML
 * page, and expects the login to fail with a network error.
 */
package com.callatix.dbank.account;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.LoginActivity;
import com.callatix.dbank.act.MainActivity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import server.DocServer;

/** J1: the server address set on SeturlF (saved, or reset to the default) is where the next requests go. */
public class ServerAddressTest extends AccountTest {

    /**
     * Reads the address field from the view top() returns, which is the address screen while it is
     * open.
     */
    private static String field(LoginActivity login) {
        return ((TextView) top(login).findViewById(R.id.seturl_edittext)).getText().toString();
    }

    @Test
    public void savedAddressIsUsedAndResetGivesDefault() throws Exception {
        LoginActivity login = startAtLogin();
        View form = top(login);
        click(form, R.id.set_url_link);
        // On first open, the field shows the address the inherited tests use to reach the server.
        assertEquals(address, field(login));

        // a server that is not there: saved, and the next login goes to it and fails
        type(top(login), R.id.seturl_edittext, " 127.0.0.1:1 ");
        click(top(login), R.id.savebutton);
        // Saving closes the address screen and brings back the very same form view.
        assertEquals(form, top(login));
        assertEquals("127.0.0.1:1", prefs().getString("login_url", null));
        submitLogin(form, "alice@example.com", "alice123");
        waitUntil("failure", () -> Screen.texts(form).contains(login.getString(R.string.login_fail)));
        String failure = latestToast();
        // The toast text depends on how the connection failed, so the test only checks that there
        // is one.
        assertTrue(failure, failure != null && !failure.isEmpty());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // reset puts the default in the field; back leaves without saving
        click(form, R.id.set_url_link);
        assertEquals("127.0.0.1:1", field(login));
        click(top(login), R.id.resetbutton);
        Screen.show(login, "account-seturl");
        // Reset only fills the field with the default resource string; the stored address is still
        // the old one, as checked after Back.
        assertEquals(login.getString(R.string.setURL_default_Url), field(login));
        click(top(login), R.id.back);
        assertEquals(form, top(login));
        // Back leaves the stored address unchanged, so the reset value was never saved.
        assertEquals("127.0.0.1:1", prefs().getString("login_url", null));

        // the stand-in's address saved again: the login reaches it
        click(form, R.id.set_url_link);
        type(top(login), R.id.seturl_edittext, address);
        click(top(login), R.id.savebutton);
        submitLogin(form, "alice@example.com", "alice123");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because a lambda can
        // only capture effectively final locals.
        waitUntil("main screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored value equals what was typed, so login_url holds the address in the same
        // host:port form as the field.
        assertEquals(address, prefs().getString("login_url", null));
    }

    @Test
    public void aWebSiteAtTheAddressIsNoServer() throws Exception {
        // the address saved is that of a web site, which answers every request with its page
        HttpsServer site = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.setHttpsConfigurator(new HttpsConfigurator(DocServer.tls(new File("stubs/server/docserver.p12"))));
        site.createContext("/", ex -> {
            byte[] page = "<html><body>Welcome</body></html>".getBytes(UTF_8);
            // The declared length is the page's exact byte count; try-with-resources closes the
            // body, which ends the response.
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        });
        site.start();
        try {
            LoginActivity login = startAtLogin();
            View form = top(login);
            click(form, R.id.set_url_link);
            type(top(login), R.id.seturl_edittext, "127.0.0.1:" + site.getAddress().getPort());
            click(top(login), R.id.savebutton);
            submitLogin(form, "alice@example.com", "alice123");
            waitUntil("failure", () -> Screen.texts(form).contains(login.getString(R.string.login_fail)));
            // An HTML page where the app expects its API reply ends in the upload_network_error
            // text, and the user stays on the form.
            assertEquals(login.getString(R.string.upload_network_error), latestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // stop(0) is in finally so that a failed assertion does not leave the server running.
            site.stop(0);
        }
    }
}
