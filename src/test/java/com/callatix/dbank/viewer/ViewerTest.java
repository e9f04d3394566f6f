/*
 * Drives each file viewer end to end under Robolectric. A Peer uploads real files, the test logs
 * in, taps a row, and waits until the matching viewer fragment becomes the top visible fragment.
 * The helpers at the bottom build file contents (a one-colour PNG, a minimal multi-page PDF, a
 * tone WAV), find rows and viewers in the fragment stack, and synthesize touch gestures. Most
 * checks poll with waitUntil because downloads finish off the main thread. tap leaves the main
 * looper alone, so a dialog shown at once can be read before later work runs. Two private fields
 * are reached by reflection: the server's store, used as a lock, and the media viewer's player.
 */
package com.callatix.dbank.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.JobTest;
import com.callatix.dbank.MyApplication;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.readfile.CommentF;
import com.callatix.dbank.fragment.readfile.ReadHtmlF;
import com.callatix.dbank.fragment.readfile.ReadImageF;
import com.callatix.dbank.fragment.readfile.ReadMediaF;
import com.callatix.dbank.fragment.readfile.ReadOtherF;
import com.callatix.dbank.fragment.readfile.ReadPdfF;
import com.callatix.dbank.model.FileInfo;
import com.joanzapata.pdfview.PDFView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** J22-J27: a tap on a file in the list downloads its preview and opens the viewer its type calls for. The files
 *  are real ones uploaded to the stand-in server first. LEGACY graphics: the app decodes the cached image with
 *  BitmapFactory.decodeFile, which in NATIVE mode needs java.io opened to Robolectric. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ViewerTest extends JobTest {

    // ---- the viewers, opened from the list ----

    @Test
    public void imageOpensWithProgressThenSwipesThroughTheFoldersImages() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        // Two single-colour images; shownPixel later reads their centre pixel and compares it with
        // these same ARGB values.
        byte[] blue = png(0xff0000ff), red = png(0xffff0000);
        alice.upload(null, "blue.png", blue);
        // A non-image in the same folder, so the 1/2 and 2/2 counters show that only images are
        // paged.
        alice.upload(null, "notes.txt", "not an image".getBytes(StandardCharsets.UTF_8));
        alice.upload(null, "red.png", red);
        MainActivity main = login("alice@example.com", "alice123");
        // Waiting for the last uploaded row ensures the whole listing has arrived before any tap.
        waitForRow(main, "red.png");

        // tap does not run the looper, so the progress dialog is still showing when it is read
        // next.
        tap(main, "blue.png");
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Downloading", progress.getTitleView().getText().toString());
        assertEquals("Cancel", progress.getActionButton(DialogAction.POSITIVE).getText().toString());
        // waitForViewer polls until ReadImageF is on top; by then the progress dialog must already
        // have been dismissed.
        ReadImageF viewer = waitForViewer(main, ReadImageF.class);
        assertFalse(progress.isShowing());
        // The preview is cached under localPath in an image subfolder and is byte-identical to the
        // upload.
        assertArrayEquals(blue, Files.readAllBytes(new File(MainActivity.localPath + "/Boxpro/cache/image/blue.png").toPath()));
        View v = viewer.getView();
        assertEquals("1/2", text(v, R.id.comment_title));
        assertEquals("blue.png", text(v, R.id.tv_item_name));
        // The size is the raw byte count with one decimal and a B suffix; for example, 70 bytes
        // shows as 70.0B.
        assertEquals(blue.length + ".0B", text(v, R.id.item_size));
        ViewPager pager = v.findViewById(R.id.imagegallery);
        assertEquals(0xff0000ff, shownPixel(pager, 0));

        // a tap on the picture hides the bars, a second one brings them back
        Screen.show(main, "viewer-image");
        // tapImage idles the looper before and after the touch, so any delayed tap handling has
        // run before the visibility checks.
        tapImage(pager, 0);
        assertEquals(View.GONE, v.findViewById(R.id.comment_top).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_bottom).getVisibility());
        tapImage(pager, 0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.comment_top).getVisibility());

        // a swipe to the next image of the folder (the text file is not one of them)
        pager.setCurrentItem(1);
        // Running the main looper lets the page-change handling update the counter and the name
        // before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", text(v, R.id.comment_title));
        assertEquals("red.png", text(v, R.id.tv_item_name));
        // A red pixel on page 1 shows that the second image was decoded into the second page
        // rather than reused.
        assertEquals(0xffff0000, shownPixel(pager, 1));

        // the comments shown are those of the image on screen
        click(v, R.id.btn_comment);
        // The comment page opened from this button names the image now on screen, red.png, not the
        // one first tapped.
        assertEquals("red.png", text(waitForViewer(main, CommentF.class).getView(), R.id.item_name));
    }

    @Test
    public void cancelOnTheProgressDialogStopsThePreviewDownload() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        // A one-page PDF with no padding.
        alice.upload(null, "report.pdf", pdf(1, 0));
        MainActivity main = login("alice@example.com", "alice123");
        waitForRow(main, "report.pdf");
        // The list fragment is kept so the test can prove later that no viewer replaced it.
        Fragment list = visible(main);
        synchronized (serverState()) { // the server answers nothing until the user has pressed Cancel
            tap(main, "report.pdf");
            MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
            // The click happens while the lock is still held, so the download cannot have
            // completed before Cancel.
            progress.getActionButton(DialogAction.POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(progress.isShowing());
        }
        // Cancelling clears the static MainActivity.downloadHandler; it is polled only after the
        // lock is released and the server can answer again.
        waitUntil("cancelled", () -> MainActivity.downloadHandler == null);
        Thread.sleep(500); // time enough for a download that went on anyway to arrive
        ShadowLooper.idleMainLooper();
        // The list is still on top, so no viewer opened from a late reply.
        assertEquals(list, visible(main));
        // The cached copy would be named with .pdf appended to the file name; it must not exist.
        assertFalse(new File(MainActivity.localPath + "/Boxpro/cache/report.pdf.pdf").exists());
    }

    @Test
    public void largeFileWithoutWifiAsksBeforeOpening() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        // Padding of 10 × 1024 × 1024 = 10485760 bytes makes the file large enough to trigger the
        // no-Wi-Fi question.
        alice.upload(null, "big.pdf", pdf(1, 10 * 1024 * 1024));
        MainActivity main = login("alice@example.com", "alice123");
        waitForRow(main, "big.pdf");
        // The network type is switched only after the listing has loaded, so the question concerns
        // the tap alone.
        network(ConnectivityManager.TYPE_MOBILE);
        Fragment list = visible(main);

        tap(main, "big.pdf");
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_wifi_open_alert), ask.getContentView().getText().toString());
        // NEGATIVE declines: nothing is downloaded and the list stays on top.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(list, visible(main));
        // A null downloadHandler shows that no download was started.
        assertNull(MainActivity.downloadHandler);

        tap(main, "big.pdf");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Downloading", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        ReadPdfF viewer = waitForViewer(main, ReadPdfF.class);
        assertEquals("big.pdf", text(viewer.getView(), R.id.left_view_text));
        // Idling around onBackPressed lets the viewer settle and the back navigation finish before
        // the network type changes.
        ShadowLooper.idleMainLooper();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();

        network(ConnectivityManager.TYPE_WIFI); // on Wi-Fi the cached copy opens without a question
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main, "big.pdf");
        // The latest dialog is the same before and after the tap, so neither the question nor a
        // progress dialog was shown.
        assertEquals(before, ShadowDialog.getLatestDialog());
        waitForViewer(main, ReadPdfF.class);
    }

    @Test
    public void pdfShowsTheDocumentTurnsPagesAndItsButtonsWork() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        byte[] doc = pdf(2, 0);
        alice.upload(null, "report.pdf", doc);
        MainActivity main = login("alice@example.com", "alice123");
        waitForRow(main, "report.pdf");

        tap(main, "report.pdf");
        ReadPdfF viewer = waitForViewer(main, ReadPdfF.class);
        View v = viewer.getView();
        assertEquals("report.pdf", text(v, R.id.left_view_text));
        PDFView pdf = v.findViewById(R.id.pdfview);
        // PDFView's drawn texts include the cached name, with .pdf appended, and a page indicator;
        // the assert message prints all texts on failure.
        assertTrue(Screen.texts(pdf).toString(), Screen.texts(pdf).contains("report.pdf.pdf\n1 / 2"));
        Screen.show(main, "viewer-pdf");
        // swipeUp drags 450 pixels upward in three moves, enough to reach page 2; getCurrentPage
        // then returns 2, matching the 2 / 2 indicator.
        swipeUp(pdf);
        assertEquals(2, pdf.getCurrentPage());
        assertTrue(Screen.texts(pdf).contains("report.pdf.pdf\n2 / 2"));
        // A click on the document hides both bars, and a second click brings them back.
        pdf.performClick();
        assertEquals(View.GONE, v.findViewById(R.id.topBar).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.bottomBar).getVisibility());
        pdf.performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.bottomBar).getVisibility());

        // comment: the file's comment page
        click(v, R.id.comment_linear);
        CommentF comments = waitForViewer(main, CommentF.class);
        assertEquals("report.pdf", text(comments.getView(), R.id.item_name));
        main.onBackPressed();
        // viewer is reassigned from the fragment now on top, since the later clicks go through its
        // view.
        viewer = waitForViewer(main, ReadPdfF.class);

        // share (the owner may): a public link is made on the server and the share targets open
        click(viewer.getView(), R.id.share_linear);
        // The share targets appear in a PopupWindow only after the server has answered, so the
        // test polls for it.
        waitUntil("share targets", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(targets.getContentView().findViewById(R.id.share_mail));
        // The server's collaborate listing now names the file, showing that the link was created
        // there.
        assertTrue(alice.get("/app/collaborate").contains("\"name\":\"report.pdf\""));
        targets.dismiss();

        // download (the owner may): the file itself lands in the download folder and the viewer closes
        click(viewer.getView(), R.id.download_linear);
        // The toast is shown at once, before the file has arrived.
        assertTrue(ShadowToast.showedToast("Download started"));
        File target = new File(MainActivity.localPath + "/Boxpro/DownLoad/report.pdf");
        // The target file grows while it is written, so the test polls for its full length and
        // only then compares the content.
        waitUntil("downloaded", () -> target.length() == doc.length);
        assertArrayEquals(doc, Files.readAllBytes(target.toPath()));
        // Starting the download removed the viewer from the activity.
        assertFalse(viewer.isAdded());
    }

    @Test
    public void spreadsheetLoadsTheServersPreviewPageWithTheSessionCookies() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        byte[] csv = "region,total\nnorth,12\nsouth,7\n".getBytes(StandardCharsets.UTF_8);
        // upload returns the node id, which appears in both the preview URL and the content URL
        // below.
        String id = alice.upload(null, "sales.csv", csv);
        MainActivity main = login("alice@example.com", "alice123");
        waitForRow(main, "sales.csv");
        Dialog before = ShadowDialog.getLatestDialog();

        tap(main, "sales.csv");
        ReadHtmlF viewer = waitForViewer(main, ReadHtmlF.class);
        assertEquals(before, ShadowDialog.getLatestDialog()); // no preview download for a spreadsheet
        assertEquals("sales.csv", text(viewer.getView(), R.id.comment_title));
        WebView web = viewer.getView().findViewById(R.id.wv_read);
        String url = shadowOf(web).getLastLoadedUrl();
        // The node id comes after the hash, so it stays in the page's URL fragment and is not part
        // of the request the WebView sends.
        assertEquals("https://" + address + "/boxpro/preview?isImage=false&isMobile=true#workspace/SpacesStore/" + id, url);
        String cookies = CookieManager.getInstance().getCookie(url);
        // Both session cookies were set in CookieManager for the preview URL.
        assertTrue(cookies, cookies.contains("connect.sid=") && cookies.contains("ucap_dm="));
        // what the page gets with the WebView's cookies: the preview page, and the file its script tabulates
        assertTrue(new String(Peer.download(url.substring(0, url.indexOf('#')), cookies), StandardCharsets.UTF_8).contains("<table>"));
        // The content URL the page's script reads returns the uploaded bytes unchanged when sent
        // the same cookies.
        assertArrayEquals(csv, Peer.download("https://" + address + "/boxpro/api/node/workspace/SpacesStore/" + id + "/content/abc", cookies));

        // opened again: the app's cookie string (sent with uploads) still holds each session pair once
        main.onBackPressed();
        waitForRow(main, "sales.csv");
        tap(main, "sales.csv");
        waitForViewer(main, ReadHtmlF.class);
        // MyApplication.token is joined with ";" while CookieManager uses "; ". Sorting both lists
        // compares them regardless of order but counts repeats, so a pair added twice on the
        // second open fails.
        assertEquals(sorted(java.util.Arrays.asList(cookies.split("; "))), sorted(java.util.Arrays.asList(MyApplication.token.split(";"))));
    }

    @Test
    public void mediaPlaysPausesSeeksAndLeavesCleanly() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata")); // times are durations in any zone
        try {
            // The body runs in a helper so the zone switch and its restore stay separate from the
            // steps.
            playPauseSeekAndLeave();
        } finally {
            // Restoring the zone keeps it from leaking into later tests in the same JVM.
            java.util.TimeZone.setDefault(zone);
        }
    }

    private void playPauseSeekAndLeave() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        // 3 seconds at 8000 one-byte samples per second gives 24000 data bytes after a 44-byte
        // header.
        byte[] wav = wav(3);
        alice.upload(null, "tone.wav", wav);
        MainActivity main = login("alice@example.com", "alice123");
        waitForRow(main, "tone.wav");

        tap(main, "tone.wav");
        ReadMediaF viewer = waitForViewer(main, ReadMediaF.class);
        View v = viewer.getView();
        assertEquals("tone.wav", text(v, R.id.my_file_text));
        String path = MainActivity.currentItem.cachePath;
        assertArrayEquals(wav, Files.readAllBytes(new File(path).toPath()));
        // The shadow player needs media info registered for this exact data source; here it is a
        // 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        SurfaceView surface = v.findViewById(R.id.surface);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric creates no real surface, so the test calls surfaceCreated on every
        // registered callback itself; the player is set up from there.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        ShadowLooper.idleMainLooper();
        ShadowMediaPlayer player = shadowOf(viewerPlayer(viewer));
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a real player
        assertEquals(DataSource.toDataSource(path), player.getDataSource());
        assertTrue(player.isReallyPlaying());
        // The registered 3000 ms duration shows as 00:03, and the position starts at 00:00.
        assertEquals("00:03", text(v, R.id.total_time));
        assertEquals("00:00", text(v, R.id.current_time));

        // play_pause pauses and reveals play_pause2, which resumes playback and hides itself
        // again.
        click(v, R.id.play_pause);
        assertFalse(player.isReallyPlaying());
        assertEquals(View.VISIBLE, v.findViewById(R.id.play_pause2).getVisibility());
        click(v, R.id.play_pause2);
        assertTrue(player.isReallyPlaying());
        assertEquals(View.GONE, v.findViewById(R.id.play_pause2).getVisibility());

        Screen.show(main, "viewer-media");
        SeekBar seek = v.findViewById(R.id.play_seek);
        // A touch two thirds along the bar maps to 2000 ms of the 3000 ms track, shown as 00:02;
        // the seek lands through the looper, hence the wait.
        touchAt(seek, seek.getWidth() * 2 / 3f);
        waitUntil("the seek", () -> text(v, R.id.current_time).equals("00:02"));
        // 100 ms either side allows for rounding when the touch position becomes bar progress.
        assertEquals(2000, viewerPlayer(viewer).getCurrentPosition(), 100);

        // Clicks on the video surface toggle the top bar.
        click(v, R.id.surface);
        assertEquals(View.GONE, v.findViewById(R.id.topBar).getVisibility());
        click(v, R.id.surface);
        assertEquals(View.VISIBLE, v.findViewById(R.id.topBar).getVisibility());

        // leaving: the player is let go and the surface going away afterwards does no harm
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The END state means release() was called on the player when leaving.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // surfaceDestroyed arrives after the release, as it can on a device, and must be handled
        // without touching the released player.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceDestroyed(holder);
        // Two seconds of simulated time let any delayed posts run after the release before the
        // final check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(viewer.isAdded());
    }

    @Test
    public void fileWithNoViewerShowsNameSizeAndDate() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        alice.upload(null, "backup.zip", new byte[2048]);
        MainActivity main = login("alice@example.com", "alice123");
        waitForRow(main, "backup.zip");
        // The row's fileUrl field holds the date text that the viewer shows.
        String date = row(main, "backup.zip").fileUrl;
        Dialog before = ShadowDialog.getLatestDialog();

        tap(main, "backup.zip");
        ReadOtherF viewer = waitForViewer(main, ReadOtherF.class);
        assertEquals(before, ShadowDialog.getLatestDialog());
        View v = viewer.getView();
        assertEquals("backup.zip", text(v, R.id.my_file_text));
        assertEquals("backup.zip", text(v, R.id.other_name_text));
        // 2048 bytes shows as 2.00KB (2048 / 1024 with two decimals), followed by two spaces and
        // the date.
        assertEquals("2.00KB  " + date, text(v, R.id.other_info_text));
        Screen.show(main, "viewer-other");
    }

    // ---- the buttons follow the item's permissions ----

    @Test
    public void aViewerMayNeitherShareNorDownloadInTheViewers() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        String folder = alice.createFolder(alice.home, "team");
        alice.upload(folder, "a.png", png(0xff00ff00));
        alice.upload(folder, "b.pdf", pdf(1, 0));
        alice.upload(folder, "c.csv", "x,y\n".getBytes(StandardCharsets.UTF_8));
        alice.upload(folder, "d.zip", new byte[10]);
        alice.upload(folder, "e.wav", wav(1));
        // Bob gets the Previewer role on the folder, under which every viewer must refuse both
        // share and download.
        alice.share(folder, "bob", "Previewer");
        MainActivity main = login("bob@example.com", "bob12345");
        waitForRow(main, "team");
        tap(main, "team");
        waitForRow(main, "e.wav");

        // Each case gives the file, the expected viewer, the share and download button ids, and
        // the two toast texts; the image and spreadsheet viewers use btn_ ids and other wording.
        Object[][] cases = {
                {"a.png", ReadImageF.class, R.id.btn_share, R.id.btn_download, "This file cannot be shared", "This file cannot be downloaded"},
                {"b.pdf", ReadPdfF.class, R.id.share_linear, R.id.download_linear, "You do not have permission to share this file", "You do not have permission to download this file"},
                {"c.csv", ReadHtmlF.class, R.id.btn_share, R.id.btn_download, "This file cannot be shared", "This file cannot be downloaded"},
                {"d.zip", ReadOtherF.class, R.id.share_linear, R.id.download_linear, "You do not have permission to share this file", "You do not have permission to download this file"},
                {"e.wav", ReadMediaF.class, R.id.share_linear, R.id.download_linear, "You do not have permission to share this file", "You do not have permission to download this file"},
        };
        for (Object[] c : cases) {
            tap(main, (String) c[0]);
            @SuppressWarnings("unchecked")
            Fragment viewer = waitForViewer(main, (Class<Fragment>) c[1]);
            click(viewer.getView(), (Integer) c[2]);
            assertEquals(c[0] + " share", c[4], latestToast());
            click(viewer.getView(), (Integer) c[3]);
            assertEquals(c[0] + " download", c[5], latestToast());
            // The viewer stays open after the refused download, unlike the owner's download, which
            // closed it.
            assertTrue(viewer.isVisible());
            main.onBackPressed();
            // The folder listing must be back before the next tap, because tap looks the row up in
            // the visible list.
            waitForRow(main, "e.wav");
        }
        // Nothing was published on the server and no file reached the download folder.
        assertFalse(alice.get("/app/collaborate").contains("\"published\":true"));
        assertFalse(new File(MainActivity.localPath + "/Boxpro/DownLoad/b.pdf").exists());
    }

    // ---- helpers ----

    /** The server's state lock: while a test holds it, the server answers no request. */
    private Object serverState() throws Exception {
        // getDeclaredField looks only at the runtime class of server, so store must be declared
        // there and not in a superclass; otherwise NoSuchFieldException is thrown.
        Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        return f.get(server);
    }

    static byte[] png(int color) {
        // An 8×8 bitmap filled with one colour, so the pixel (4,4) read by shownPixel has that
        // colour; PNG is lossless, so the quality argument has no effect.
        Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        return o.toByteArray();
    }

    /** A small valid PDF with the given number of empty pages, padded with a comment to at least minSize bytes. */
    static byte[] pdf(int pages, int minSize) {
        StringBuilder kids = new StringBuilder();
        // Pages are objects 3 onwards, because 1 and 2 are the catalog and the page tree; with
        // pages = 2 this gives "3 0 R 4 0 R ".
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        String[] objs = new String[2 + pages];
        objs[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objs[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        for (int i = 0; i < pages; i++) objs[2 + i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>";
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        // at records each object's byte offset for the xref table.
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            // The StringBuilder length equals the byte offset because every character is ASCII and
            // is written as one byte in ISO-8859-1.
            at[i] = s.length();
            s.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        // The comment line adds minSize + 2 bytes before the xref, so the file is always larger
        // than minSize.
        if (minSize > 0) s.append('%').append("x".repeat(minSize)).append('\n');
        int xref = s.length();
        // Entry 0 is the free-list head. Each following entry is a 10-digit offset, generation and
        // "n", 20 bytes long as the xref format requires.
        s.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) s.append(String.format("%010d 00000 n \n", a));
        // startxref gives the xref's byte offset, so readers can locate the table from the end of
        // the file.
        s.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A PCM WAV file of the given length: 8 kHz, 8 bit, mono. */
    static byte[] wav(int seconds) {
        // One byte per sample at 8000 samples a second.
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Standard RIFF header fields: size 36 + n, a 16-byte fmt chunk, format 1 (PCM), 1
        // channel, 8000 Hz, 8000 bytes per second, block align 1, 8 bits, then the data chunk of n
        // bytes.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        // A sine of 440 cycles per second, centred on 128 because 8-bit WAV samples are unsigned;
        // amplitude 100 keeps the values between 28 and 228.
        for (int i = 0; i < n; i++) b.put((byte) (128 + 100 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        return b.array();
    }

    /** The fragment on top: the last visible one (a viewer is added over the list). */
    static Fragment visible(MainActivity main) {
        Fragment f = null;
        // Later entries of getFragments overwrite earlier ones, so the last visible fragment wins;
        // null entries are skipped.
        for (Fragment x : main.getSupportFragmentManager().getFragments()) if (x != null && x.isVisible()) f = x;
        return f;
    }

    static <T extends Fragment> T waitForViewer(MainActivity main, Class<T> type) {
        // Polls until the top fragment has the requested type, then casts it.
        waitUntil(type.getSimpleName(), () -> type.isInstance(visible(main)));
        return type.cast(visible(main));
    }

    static FileInfo row(MainActivity main, String name) {
        Fragment f = visible(main);
        // Returns null instead of throwing while there is no fragment, view, list or adapter yet,
        // so waitForRow can poll it.
        ListView l = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.listView);
        if (l == null || l.getAdapter() == null) return null;
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            Object o = l.getAdapter().getItem(i);
            // Rows are matched by comparing their fileId field with the given name.
            if (o instanceof FileInfo && name.equals(((FileInfo) o).fileId)) return (FileInfo) o;
        }
        return null;
    }

    static void waitForRow(MainActivity main, String name) {
        waitUntil("row " + name, () -> row(main, name) != null);
    }

    /** A tap on the row of that name (the looper is not run, so what the tap shows at once can be seen). */
    static void tap(MainActivity main, String name) {
        ListView l = visible(main).getView().findViewById(R.id.listView);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (l.getAdapter().getItem(i) == row(main, name)) {
                // The click passes a null view and uses the position as both position and id.
                l.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no row " + name);
    }

    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            // A page is a child the adapter accepts whose left edge is at position × pager width;
            // if none matches, the child at that index is used.
            if (pager.getAdapter().isViewFromObject(c, c) && c.getLeft() == position * pager.getWidth()) return c;
        }
        return pager.getChildAt(position);
    }

    /** Waits until the page shows its decoded image and returns a pixel of it. */
    private static int shownPixel(ViewPager pager, int position) {
        // Polls until the image is visible and holds a decoded bitmap, since decoding completes
        // after the page appears.
        waitUntil("image " + position, () -> {
            ImageView iv = page(pager, position).findViewById(R.id.image);
            return iv.getVisibility() == View.VISIBLE && iv.getDrawable() instanceof BitmapDrawable;
        });
        ImageView iv = page(pager, position).findViewById(R.id.image);
        // Reads the centre pixel of the 8×8 source image.
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(4, 4);
    }

    private static void tapImage(ViewPager pager, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a layout pass sizes the zoom view
        ImageView iv = page(pager, position).findViewById(R.id.image);
        float x = iv.getWidth() / 2f, y = iv.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the image centre, 50 ms apart, form a short tap.
        iv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        iv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms of simulated time lets any delayed single-tap handling run before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void swipeUp(View v) {
        float x = v.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Drags from y 600 to 150 in 150-pixel steps, 10 ms apart, so the view sees a fast upward
        // fling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 450, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 150, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void touchAt(View v, float x) {
        float y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Starts 40 pixels left of the target and moves in 20-pixel steps, so the bar sees a drag
        // that ends at x.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 40, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 20, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static android.media.MediaPlayer viewerPlayer(ReadMediaF viewer) throws Exception {
        // Reads the viewer's private mediaPlayer so its shadow can be inspected; the name must
        // match the field in ReadMediaF exactly.
        Field f = ReadMediaF.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (android.media.MediaPlayer) f.get(viewer);
    }
}
