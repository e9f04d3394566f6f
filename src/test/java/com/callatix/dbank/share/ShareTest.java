/*
 * Checks the public-link sharing job against a live test server. seedFiles() puts two root files
 * and a same-named file in a subfolder. The tests select items in the root list or open one in the
 * viewer, tap share, wait for the progress dialog to give way to the share sheet, and then press
 * each target. The captured intents are checked for the message text and the link. The link is
 * fetched without a session, and contents() follows its page's hrefs to read back exactly which
 * files were shared. The remaining test covers a failed request and the offline refusal.
 */
package com.callatix.dbank.share;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J21: publish items and share the public link (WeChat, Moments, SMS, e-mail, QQ, Qzone). */
public class ShareTest extends JobTest {
    /**
     * The sheet's labels in display order; the test compares them with all texts of the sheet's
     * content view.
     */
    static final List<String> TARGETS = Arrays.asList("WeChat", "Moments", "SMS", "E-mail", "QQ", "Qzone");

    /** alice's notes.txt and budget.zip, and a newer notes.txt of the same name in her folder Old. */
    void seedFiles() throws Exception {
        // The subfolder's notes.txt shares its name with the root one but has different bytes, so
        // contents() can tell whether the link points at the chosen node or only at a name.
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        alice.upload(null, "notes.txt", "meeting notes".getBytes(UTF_8));
        alice.upload(null, "budget.zip", "zipped budget".getBytes(UTF_8));
        alice.upload(alice.createFolder("home-alice", "Old"), "notes.txt", "old draft".getBytes(UTF_8));
    }

    @Test
    public void sharesTwoSelectedFilesByPublicLink() throws Exception {
        seedFiles();
        MainActivity main = login("alice@example.com", "alice123");
        ListView list = rootList(main);
        // A long press enters selection mode with notes.txt selected; the tap that follows adds
        // budget.zip to the selection.
        longPress(list, "notes.txt");
        tap(list, "budget.zip");
        // Full opacity means the share button is active once items are selected.
        assertEquals(1.0f, main.findViewById(R.id.shareImageButton).getAlpha(), 0);

        click(main.getWindow().getDecorView(), R.id.shareImageButton);
        // The progress dialog appears as soon as share is pressed, before the short link comes
        // back.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(List.of(main.getString(R.string.please_wait)), Screen.texts(progress.getWindow().getDecorView()));
        // waitForSheet polls until the sheet shows, so the short-link request has completed by
        // this point.
        PopupWindow sheet = waitForSheet();
        assertFalse(progress.isShowing());
        assertEquals(TARGETS, Screen.texts(sheet.getContentView()));
        Screen.show(main, "share-sheet");

        click(sheet.getContentView(), R.id.share_sms);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        String text = sms.getStringExtra("sms_body");
        // The message names the first selected file in 《》 brackets and gives the total count; 。
        // ends the sentence before the link.
        assertTrue(text, text.startsWith("《notes.txt》 and others (2 files in total)。"));
        String link = link(text);
        // the link opens, without a session, exactly the two chosen files (by node id, not by name)
        String[] page = Peer.fetch(link);
        assertEquals("200", page[0]);
        // The page lists budget.zip before notes.txt, and the root copy of notes.txt is the one
        // served.
        assertEquals(List.of("zipped budget", "meeting notes"), contents(page[1]));

        click(sheet.getContentView(), R.id.share_mail);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // SENDTO with a bare mailto: URI lets any mail app handle it without a fixed recipient.
        assertEquals("mailto:", mail.getDataString());
        assertEquals(main.getString(R.string.share_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Compared after extraction because the surrounding mail text may differ from the SMS
        // text.
        assertEquals(link, link(mail.getStringExtra(Intent.EXTRA_TEXT)));

        // no WeChat app here: the served SDK says so and the app tells the user
        click(sheet.getContentView(), R.id.share_wechat);
        // The same error toast is used for both WeChat targets.
        assertEquals(main.getString(R.string.share_error), latestToast());
        click(sheet.getContentView(), R.id.share_moments);
        assertEquals(main.getString(R.string.share_error), latestToast());
        // QQ and Qzone answer through the app's listener; nothing else is started
        click(sheet.getContentView(), R.id.share_qq);
        click(sheet.getContentView(), R.id.share_qzone);
        // QQ results arrive on the main looper through a listener, so the looper is run before
        // asserting.
        ShadowLooper.idleMainLooper();
        // No activity may be started by either QQ target.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The sheet stays open after each target, so several can be used in turn.
        assertTrue(sheet.isShowing());
    }

    @Test
    public void sharesTheViewedFileFromTheViewer() throws Exception {
        seedFiles();
        MainActivity main = login("alice@example.com", "alice123");
        tap(rootList(main), "budget.zip");
        // Tapping a file opens the viewer, which shows the file name.
        assertTrue(Screen.texts(main.getWindow().getDecorView()).contains("budget.zip"));
        click(main.getWindow().getDecorView(), R.id.share_linear);
        PopupWindow sheet = waitForSheet();
        click(sheet.getContentView(), R.id.share_sms);
        String text = shadowOf(main).getNextStartedActivity().getStringExtra("sms_body");
        // A single file is named plainly, without brackets or a count.
        assertTrue(text, text.startsWith("budget.zip。"));
        assertEquals(List.of("zipped budget"), contents(Peer.fetch(link(text))[1]));

        // a device without an SMS app: the user is told so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(sheet.getContentView(), R.id.share_sms);
        assertEquals(main.getString(R.string.share_error_sms), latestToast());
        // The sheet stays open after the error as well.
        assertTrue(sheet.isShowing());
    }

    @Test
    public void aFailedRequestClosesTheProgressAndNoNetworkIsRefused() throws Exception {
        seedFiles();
        MainActivity main = login("alice@example.com", "alice123");
        longPress(rootList(main), "budget.zip");
        // the server is gone: the short-name request fails
        server.stop();
        // Taken before the click so that assertNotSame proves a new progress dialog was created.
        Dialog before = ShadowDialog.getLatestDialog();
        click(main.getWindow().getDecorView(), R.id.shareImageButton);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(before, progress);
        assertEquals(List.of(main.getString(R.string.please_wait)), Screen.texts(progress.getWindow().getDecorView()));
        // On failure the dialog is closed and no share sheet is ever shown.
        waitUntil("progress closed", () -> !progress.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        offline();
        click(main.getWindow().getDecorView(), R.id.shareImageButton);
        // Offline, the app refuses before any request is made.
        assertEquals(main.getString(R.string.network_unavailable), latestToast());
        // No new progress dialog: the latest is still the one from the failed attempt.
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    static ListView rootList(MainActivity main) {
        ListView list = main.findViewById(R.id.listView);
        // Waits for at least three rows: the two root files and the Old folder.
        waitUntil("root list", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        return list;
    }

    static PopupWindow waitForSheet() {
        // A one-element array lets the lambda keep the popup it found, since lambdas cannot assign
        // local variables.
        PopupWindow[] p = new PopupWindow[1];
        waitUntil("share sheet", () -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && p[0].isShowing());
        return p[0];
    }

    static String link(String text) {
        // A share link is https, any host, then /boxpro/p/ and a word token; the match stops at
        // whitespace or the closing text.
        Matcher m = Pattern.compile("https://\\S+/boxpro/p/\\w+").matcher(text);
        // The failure message is the whole text, so an unexpected message format shows up in the
        // report.
        assertTrue(text, m.find());
        return m.group();
    }

    /** The contents of the files a share page links to, in page order. */
    List<String> contents(String page) throws Exception {
        List<String> out = new ArrayList<>();
        // Each href on the share page is a server-relative path; it is fetched on the test
        // server's address in page order.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        while (m.find()) out.add(Peer.fetch("https://" + address + m.group(1))[1]);
        return out;
    }

    static void longPress(ListView list, String name) {
        int i = row(list, name);
        // The long-click listener is called directly, with a freshly rendered row standing in as
        // the clicked view.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        // Runs the main looper so that the selection state is updated before the next step.
        ShadowLooper.idleMainLooper();
    }

    static void tap(ListView list, String name) {
        int i = row(list, name);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        ShadowLooper.idleMainLooper();
    }

    static int row(ListView list, String name) {
        // Returns the first row whose rendered texts contain the name, so a folder and a file with
        // the same name would resolve to the earlier row.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (Screen.texts(list.getAdapter().getView(i, null, list)).contains(name)) return i;
        throw new AssertionError("no row " + name);
    }
}
