/*
 * Drives the upload screens (gallery, camera, device storage) and the transfer list against a live
 * test server. A registered in-memory media provider stands in for the device's media index. A
 * request interceptor, the wire, records every HTTP request into sent and can hold a named upload
 * until a latch opens. The tests read sent to count uploads and batch messages, and read the
 * server's listing through a separate peer to check names, versions and bytes. listen() and
 * unlisten() must run around every test: they install and remove the interceptor and reset the
 * static hold and latch, which the tests share with the network thread.
 */
package com.callatix.dbank.upload;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.callatix.dbank.DbankApi;
import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.filelist.FileChildFragment;
import com.callatix.dbank.fragment.filelist.FileFragment;
import com.callatix.dbank.fragment.filelist.UpExF;
import com.callatix.dbank.fragment.person.TransportF;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.fragment.filelist.ImageVideoFragment;
import com.callatix.dbank.model.MediaItem;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Upload jobs (J14-J16) and the transfer list (J48-J51). */
public class UploadTest extends JobTest {

    /** The device's media index as the app queries it: images and videos with name, path, size and date. */
    public static class MediaTable extends ContentProvider {
        /**
         * An in-memory database, created in onCreate, that lives as long as this provider
         * instance.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates a database that exists only in memory, so each test run starts
            // with empty tables.
            db = SQLiteDatabase.create(null);
            // One table per media kind, named after the second path segment of the MediaStore URIs
            // ("images", "video").
            for (String t : new String[] {"images", "video"})
                db.execSQL("create table " + t + " (_id integer primary key, _display_name text, _data text,"
                        + " _size integer, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A row URI carries the id as a fourth segment, as in external/images/media/5 (four
            // segments); the caller's selection is replaced by an id match.
            if (uri.getPathSegments().size() > 3) { // one row: .../media/<id>
                selection = "_id = ?";
                args = new String[] {uri.getLastPathSegment()};
            }
            // Segment 1 picks the table, so both image and video queries are answered by the same
            // code.
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the table URI, mirroring how a content provider
            // answers an insert.
            return Uri.withAppendedPath(uri, "" + db.insert(uri.getPathSegments().get(1), null, values));
        }

        /** MediaStore.scanFile, as the framework calls it for a file:// camera output: index the file, answer its content Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The indexed size is 0 because the photo has not been written yet; the date is stored
            // in seconds, as in the other rows.
            ContentValues v = new ContentValues();
            v.put("_display_name", new File(arg).getName());
            v.put("_data", arg);
            v.put("_size", 0);
            v.put("date_modified", System.currentTimeMillis() / 1000);
            Bundle out = new Bundle();
            // Always indexed as an image, and the content URI is returned under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
            return out;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Deletes and updates are accepted and ignored, reporting zero rows changed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** What the app sends: method, path and (for plain bodies) the body of each request. */
    static final List<String> sent = new ArrayList<>();
    /** An upload of this file name waits (a slow network) until {@link #release} opens; "held <name>" in sent says it waits. */
    static volatile String hold;
    /**
     * Replaced after each held upload and in unlisten, so each held upload is released by its own
     * latch.
     */
    static CountDownLatch release = new CountDownLatch(1);
    /**
     * Records every request as "METHOD path" on the app's shared HTTP client, so all app traffic
     * passes through here.
     */
    static final HttpRequestInterceptor wire = (HttpRequest r, HttpContext c) -> {
        // Only the path is kept, so query parameters never change the recorded line.
        String line = r.getRequestLine().getMethod() + " " + Uri.parse(r.getRequestLine().getUri()).getPath();
        if (r instanceof HttpEntityEnclosingRequest) {
            // Read as ISO-8859-1, which maps every byte to one character, so a binary multipart
            // body can be searched for its filename header.
            String body = EntityUtils.toString(((HttpEntityEnclosingRequest) r).getEntity(), ISO_8859_1);
            // Plain bodies are appended to the line; upload bodies are not, so upload lines stay
            // "POST /upload…" for counting.
            if (!line.endsWith("/upload")) line += " " + body;
            else if (hold != null && body.contains("filename=\"" + hold + "\"")) try {
                synchronized (sent) {
                    // "held <name>" is recorded before blocking, so a test can wait for the upload
                    // to be in flight.
                    sent.add("held " + hold);
                }
                // The wait is capped at 30 seconds, so a forgotten latch cannot hang the run for
                // good.
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait surfaces as an IOException, which the HTTP client treats as
                // a failed request.
                throw new IOException(e);
            }
        }
        synchronized (sent) {
            sent.add(line);
        }
    };

    @Before
    public void listen() throws Exception {
        // sent is static, so it has to be cleared or one test's requests would count in the next.
        sent.clear();
        ((DefaultHttpClient) DbankApi.httpUtils.getHttpClient()).addRequestInterceptor(wire);
        // Registers MediaTable under the authority "media", the authority of the MediaStore URIs
        // the app queries.
        Robolectric.setupContentProvider(MediaTable.class, "media");
    }

    @After
    public void unlisten() {
        // Opening the latch first frees any upload thread still blocked, before the interceptor is
        // removed and the latch replaced.
        release.countDown();
        hold = null;
        release = new CountDownLatch(1);
        ((DefaultHttpClient) DbankApi.httpUtils.getHttpClient()).removeRequestInterceptorByClass(wire.getClass());
    }

    /**
     * Writes a file with size bytes and indexes it with the given date in seconds; a larger date
     * means newer.
     */
    static File media(Uri table, File dir, String name, int size, long seconds) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        byte[] b = new byte[size];
        // The byte pattern depends on the name length, so files of different name lengths differ:
        // for "beach.jpg" (9 characters) the bytes begin 9, 16, 23.
        for (int i = 0; i < size; i++) b[i] = (byte) (i * 7 + name.length());
        Files.write(f.toPath(), b);
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("_data", f.getPath());
        v.put("_size", size);
        v.put("date_modified", seconds);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
        return f;
    }

    /** File list -> "+" menu -> Upload -> the dialog row with the given id. */
    static void uploadDialogRow(MainActivity main, int row) {
        Fragment list = shown(main);
        // Inside a folder the action menu is opened by btn_more, at the root by btn_add.
        click(list.getView(), list instanceof FileChildFragment ? R.id.btn_more : R.id.btn_add);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView(), R.id.upload_item);
        // The upload dialog is the latest dialog, and the row id chooses gallery, camera or device
        // storage.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row);
    }

    /** The texts a person sees in the view, after a layout pass. */
    static List<String> seen(MainActivity main, View v) {
        // A layout pass at 800 is run first; without it the rows of a list or grid have not been
        // laid out yet.
        layout(main, 800);
        return Screen.texts(v);
    }

    /** The host can decode a frame of this video (the file holds no real video). */
    static void videoFrame(File f) {
        // Shadow metadata makes the retriever report a 64×48, 2000 ms video and return a 64×48
        // bitmap for the frame at 1,000,000 µs.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
    }

    /** The folder as the server lists it to this client, by name: name -> node JSON. */
    static Map<String, JSONObject> listing(Peer p, String folder) throws Exception {
        // The server's full listing of the folder node; each entry has name, ver and ref, among
        // other fields.
        JSONArray a = new JSONArray(p.get("/app/file/listAll/workspace/SpacesStore/" + folder));
        // A TreeMap keyed by name gives a sorted, name-indexed view; a repeated name would keep
        // only the last entry.
        Map<String, JSONObject> m = new TreeMap<>();
        for (int i = 0; i < a.length(); i++) m.put(a.getJSONObject(i).getString("name"), a.getJSONObject(i));
        return m;
    }

    /** The server holds exactly these local files in the folder, each sent once (version 1.0), with their bytes. */
    void assertOnServer(String folder, File... files) throws Exception {
        // A fresh session as the owner, separate from the app's own.
        Peer s = new Peer(address, "alice@example.com", "alice123");
        Map<String, JSONObject> listed = listing(s, folder);
        // The listing must hold exactly these files and no others.
        assertEquals(files.length, listed.size());
        for (File f : files) {
            JSONObject n = listed.get(f.getName());
            assertTrue(f.getName() + " listed", n != null);
            // Version 1.0 means each name was stored once and not overwritten by a second upload.
            assertEquals("1.0", n.getString("ver"));
            // The content is fetched by node ref and compared byte for byte with the local file.
            assertArrayEquals(Files.readAllBytes(f.toPath()), s.bytes("/api/node/workspace/SpacesStore/" + n.getString("ref") + "/content/x"));
        }
        List<String> uploads = new ArrayList<>();
        synchronized (sent) {
            for (String r : sent) if (r.startsWith("POST /upload")) uploads.add(r);
        }
        // One POST /upload per file, so the app sent no retries and no duplicates.
        assertEquals(files.length, uploads.size());
    }

    /** The batch message the app posts once all files of a batch are up: their names. */
    static JSONObject batchMessage() throws Exception {
        waitUntil("batch message", () -> batch() != null);
        // The recorded line is "POST /boxpro/messageManage " followed by the JSON body, so the
        // prefix is cut off before parsing.
        return new JSONObject(batch().substring("POST /boxpro/messageManage ".length()));
    }

    static String batch() {
        synchronized (sent) {
            // Returns the first batch message only; batches() returns all of them.
            for (String r : sent) if (r.startsWith("POST /boxpro/messageManage")) return r;
        }
        return null;
    }

    @Test
    public void galleryUpload() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File beach = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(dcim, "Camera"), "beach.jpg", 3000, 1000);
        File clip = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pics, "clip.mp4", 5000, 2000);
        videoFrame(clip);
        // This image lies outside DCIM and Pictures, so the gallery must leave it out.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(Environment.getExternalStorageDirectory(), "Download"), "other.jpg", 10, 3000);
        MainActivity main = login("alice@example.com", "alice123");
        uploadDialogRow(main, R.id.ucap_dialog_file_upload);
        ImageVideoFragment grid = (ImageVideoFragment) shown(main);
        GridView g = grid.getView().findViewById(R.id.gridView);
        // only DCIM and Pictures, newest first: the video, then the photo
        waitUntil("media grid", () -> g.getAdapter().getCount() == 2);
        // "4.88KB" is 5000 / 1024, the clip's size to two decimals.
        assertEquals(List.of("Select all", "4.88KB", "Upload"), seen(main, grid.getView()));
        shadowOf(g).performItemClick(0);
        shadowOf(g).performItemClick(1);
        // With every cell ticked, the toggle offers to deselect all.
        assertEquals("Deselect all", ((TextView) grid.getView().findViewById(R.id.btn_toggle)).getText().toString());
        // On Wi-Fi the upload starts without asking.
        network(ConnectivityManager.TYPE_WIFI);
        click(grid.getView(), R.id.btn_upload_media);
        assertTrue(ShadowToast.showedToast("Upload started"));
        // After starting, the app returns to the file list.
        assertTrue(shown(main) instanceof FileFragment);

        JSONObject batch = batchMessage();
        assertEquals(2, batch.getInt("docCount"));
        // The batch lists the files in grid order, newest first.
        assertEquals("[clip.mp4, beach.jpg]", names(batch.getJSONArray("files")));
        assertOnServer("home-alice", beach, clip);
        ListView list = shown(main).getView().findViewById(R.id.listView);
        // The list reloads with the two new files once they are uploaded.
        waitUntil("uploads listed", () -> list.getAdapter().getCount() == 2);
        List<String> rows = seen(main, list);
        assertTrue(rows.toString(), rows.contains("beach.jpg") && rows.contains("clip.mp4"));
        Screen.show(main, "upload-gallery-done");
    }

    /** The gallery's cells: a video shows its frame, a video the device cannot read keeps the placeholder (the app goes
     *  on), and each picture's cell shows that picture, also after scrolling down, up and down again at once. */
    @Test
    public void galleryThumbnailsStayInTheirCells() throws Exception {
        // Exceptions that reach the default handler from any thread are collected here, so a crash
        // on a loader thread fails the test at the end.
        List<Throwable> died = new ArrayList<>();
        Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The clip has a decodable frame; broken.mp4 has no shadow metadata, so reading it
            // fails.
            videoFrame(media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pics, "clip.mp4", 5000, 3000));
            media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pics, "broken.mp4", 4000, 2999);
            for (int i = 0; i < 60; i++)
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(
                        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pics, "p" + i + ".png", 10, 2000 - i))) {
                    // Each file is overwritten with a real 32×32 PNG so that it decodes to a
                    // 32-wide bitmap.
                    Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            MainActivity main = login("alice@example.com", "alice123");
            uploadDialogRow(main, R.id.ucap_dialog_file_upload);
            GridView g = shown(main).getView().findViewById(R.id.gridView);
            // 62 cells: two videos and sixty pictures.
            waitUntil("media grid", () -> g.getAdapter().getCount() == 62);
            layout(main, 800);
            // settle() lets the thumbnail loads finish before the cells are inspected.
            settle();
            assertCellsShowTheirItems(g);
            // down to the end, back to the top and at once down again: the clip's cell now shows a picture
            for (int down : new int[] {1, -1, 1})
                for (int k = 0; k < 5; k++) g.scrollListBy(down * 700);
            settle();
            assertCellsShowTheirItems(g);
            // No thread may have died along the way.
            assertEquals(List.of(), died);
        } finally {
            // The previous handler is restored even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(crash);
        }
    }

    /** Each shown cell's picture: the photo (32 wide), the clip's frame (96 wide), none (the placeholder) for broken.mp4. */
    static void assertCellsShowTheirItems(GridView g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            // Child i shows adapter position firstVisible + i, so the expected item is read from
            // the adapter at that position.
            String name = ((MediaItem) g.getAdapter().getItem(g.getFirstVisiblePosition() + i)).name;
            Drawable d = ((ImageView) g.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            // A cell with no bitmap drawable counts as width 0, which is what broken.mp4 must
            // show.
            assertEquals(name, name.equals("clip.mp4") ? 96 : name.equals("broken.mp4") ? 0 : 32,
                    d instanceof BitmapDrawable ? d.getIntrinsicWidth() : 0);
        }
    }

    static String names(JSONArray files) throws Exception {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) l.add(files.getJSONObject(i).getString("name"));
        return l.toString();
    }

    static File file(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(UTF_8));
        return f;
    }

    static ListView fileList(MainActivity main) {
        return shown(main).getView().findViewById(R.id.listView);
    }

    /** Waits until the shown file list has these rows among its texts. */
    static List<String> listed(MainActivity main, String... names) {
        ListView list = fileList(main);
        waitUntil("listed " + List.of(names), () -> seen(main, list).containsAll(List.of(names)));
        return seen(main, list);
    }

    static void positive(String content) {
        // Reads the latest dialog as a MaterialDialog, checks its message and confirms it, then
        // runs the looper so the confirmation's effects happen.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cameraUpload() throws Exception {
        // The camera path requires mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = login("alice@example.com", "alice123");
        List<File> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Photos are named by the second, so each round first waits for a new second to keep
            // the two names distinct.
            long second = System.currentTimeMillis() / 1000; // the app names photos by the second
            waitUntil("next second", () -> System.currentTimeMillis() / 1000 > second);
            uploadDialogRow(main, R.id.ucap_dialog_photo_upload);
            Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // the camera writes the photo where the app asked, then answers OK
            File photo = where((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getParentFile());
            // The photo is written only now, acting as the camera writing its output before it
            // answers.
            Files.write(photo.toPath(), ("photo " + i).getBytes(UTF_8));
            shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
            photos.add(photo);
            // Each photo is its own batch, so the count of batch messages rises by one per round.
            waitUntil("batch " + i, () -> batches().size() == photos.size());
        }
        for (int i = 0; i < 2; i++) {
            JSONObject b = new JSONObject(batches().get(i));
            assertEquals(1, b.getInt("docCount"));
            assertEquals("[" + photos.get(i).getName() + "]", names(b.getJSONArray("files")));
        }
        assertOnServer("home-alice", photos.get(0), photos.get(1));
        listed(main, photos.get(0).getName(), photos.get(1).getName());
    }

    /** The file behind a file:// or media content:// Uri. */
    static File where(Uri uri) {
        // A file URI names its path directly; anything else is looked up through the media
        // provider's _data column.
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            // The URI names one row, so the first row is the only one.
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    static List<String> batches() {
        List<String> l = new ArrayList<>();
        synchronized (sent) {
            // 27 is the length of "POST /boxpro/messageManage " including its trailing space, so
            // only the JSON body remains.
            for (String r : sent) if (r.startsWith("POST /boxpro/messageManage ")) l.add(r.substring(27));
        }
        return l;
    }

    @Test
    public void storageUploadIntoFolderOverMobileData() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        File report = file(docs, "report.pdf", "%PDF report");
        File notes = file(docs, "notes.txt", "some notes");
        // An empty folder, to check the browser's response when it is opened.
        new File(docs, "Empty").mkdirs();
        file(Environment.getExternalStorageDirectory(), "elsewhere.txt", "not chosen");
        MainActivity main = login("alice@example.com", "alice123");
        // a folder of alice's, made through the app, is the folder in view
        click(shown(main).getView(), R.id.btn_add);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.new_folder_item);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("Projects");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        listed(main, "Projects");
        shadowOf(fileList(main)).clickFirstItemContainingText("Projects");
        assertTrue(shown(main) instanceof FileChildFragment);
        // The opened folder's fileName is the node id used to list it on the server.
        String projects = MainActivity.rootItem.fileName;

        // The dialog row named cancel is the one that opens the device-storage browser.
        uploadDialogRow(main, R.id.ucap_dialog_cancel);
        UpExF browser = (UpExF) shown(main);
        ListView files = browser.getView().findViewById(R.id.file_listView);
        List<String> root = seen(main, files);
        // Documents is listed before elsewhere.txt in the root of the storage.
        assertTrue(root.toString(), root.indexOf("Documents") < root.indexOf("elsewhere.txt"));
        shadowOf(files).clickFirstItemContainingText("Documents");
        assertTrue(seen(main, files).containsAll(List.of("Empty", "notes.txt", "report.pdf")));
        shadowOf(files).clickFirstItemContainingText("Empty");
        // Opening the empty folder only shows a toast and leaves the browser where it is.
        assertEquals("This folder is empty or cannot be read", latestToast());
        shadowOf(files).clickFirstItemContainingText("notes.txt");
        shadowOf(files).clickFirstItemContainingText("report.pdf");
        // on mobile data the app asks first
        network(ConnectivityManager.TYPE_MOBILE);
        click(browser.getView(), R.id.btn_upload_file);
        // On mobile data the upload waits for the user to confirm.
        positive("You are not on Wi-Fi. Upload over mobile data?");
        assertTrue(ShadowToast.showedToast("Upload started"));
        // The app returns to the folder it was in.
        assertTrue(shown(main) instanceof FileChildFragment);

        assertEquals("[notes.txt, report.pdf]", names(batchMessage().getJSONArray("files")));
        assertOnServer(projects, notes, report);
        listed(main, "notes.txt", "report.pdf");
    }

    @Test
    public void uploadRefusals() throws Exception {
        MainActivity main = login("alice@example.com", "alice123");
        // gallery with no photos or videos
        uploadDialogRow(main, R.id.ucap_dialog_file_upload);
        // With an empty media index the gallery has nothing to select.
        View grid = shown(main).getView();
        // Waits for the adapter, so the refusals below come from an empty grid and not from a grid
        // still loading.
        waitUntil("media loaded", () -> ((GridView) grid.findViewById(R.id.gridView)).getAdapter() != null);
        click(grid, R.id.btn_upload_media);
        assertEquals("No photo or video selected", latestToast());
        click(grid, R.id.btn_toggle);
        assertEquals("There are no files to select", latestToast());
        click(grid, R.id.btn_back);

        // device storage: nothing ticked, on Wi-Fi and on mobile data
        file(new File(Environment.getExternalStorageDirectory(), "Documents"), "a.txt", "a");
        uploadDialogRow(main, R.id.ucap_dialog_cancel);
        View browser = shown(main).getView();
        network(ConnectivityManager.TYPE_WIFI);
        click(browser, R.id.btn_upload_file);
        assertEquals("No file selected", latestToast());
        // The network check comes before the selection check: on mobile data the confirmation
        // comes first and the empty selection is refused only afterwards.
        network(ConnectivityManager.TYPE_MOBILE);
        click(browser, R.id.btn_upload_file);
        positive("You are not on Wi-Fi. Upload over mobile data?");
        assertEquals("Please select at least one file to upload", latestToast());
        assertTrue(shown(main) instanceof UpExF);
        shadowOf((ListView) browser.findViewById(R.id.file_listView)).clickFirstItemContainingText("Documents");
        shadowOf((ListView) browser.findViewById(R.id.file_listView)).clickFirstItemContainingText("a.txt");
        offline();
        click(browser, R.id.btn_upload_file);
        // Offline, the upload is refused even though a file is ticked.
        assertEquals("No network connection, cannot upload", latestToast());
        click(browser, R.id.btn_cancel);
        assertTrue(shown(main) instanceof FileFragment);

        // camera: no storage, then a cancelled and a failed capture
        uploadDialogRow(main, R.id.ucap_dialog_photo_upload);
        // External storage is not mounted yet, so the camera is never started.
        assertEquals("No SD card found", latestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        uploadDialogRow(main, R.id.ucap_dialog_photo_upload);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancelled capture shows the same toast as missing storage.
        assertEquals("No SD card found", latestToast());
        uploadDialogRow(main, R.id.ucap_dialog_photo_upload);
        // Any result other than OK or cancelled is reported as a failed capture.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, null);
        assertEquals("Could not take the photo", latestToast());
        // Gives any stray upload thread a short time to show up before asserting that none ran.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), uploadsSent());
        // The owner's root holds nothing, so no refusal left anything on the server.
        assertEquals(Map.of(), listing(new Peer(address, "alice@example.com", "alice123"), "home-alice"));
    }

    static List<String> uploadsSent() {
        List<String> l = new ArrayList<>();
        synchronized (sent) {
            for (String r : sent) if (r.startsWith("POST /upload")) l.add(r);
        }
        return l;
    }

    /** Device files report.pdf and summary.txt uploaded, notes.txt still uploading (held); the two done ones downloaded:
     *  the transfer list opens by itself on its download page. */
    TransportF transfers() throws Exception {
        // Shared setup for the transfer-list tests: it returns with two uploads done, one upload
        // held and the two done files downloaded.
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        File report = file(docs, "report.pdf", "%PDF report");
        File summary = file(docs, "summary.txt", "a summary");
        file(docs, "notes.txt", "some notes");
        // Set before the upload starts, so the interceptor blocks notes.txt and its record stays
        // in the uploading state.
        hold = "notes.txt";
        MainActivity main = login("alice@example.com", "alice123");
        uploadDialogRow(main, R.id.ucap_dialog_cancel);
        View browser = shown(main).getView();
        shadowOf((ListView) browser.findViewById(R.id.file_listView)).clickFirstItemContainingText("Documents");
        // The toggle selects all three files in Documents.
        click(browser, R.id.btn_toggle);
        network(ConnectivityManager.TYPE_WIFI);
        click(browser, R.id.btn_upload_file);
        SwipeRefreshLayout swipe = shown(main).getView().findViewById(R.id.swipe);
        // An upload is finished when its path is no longer a key of uploadHandlers; the swipe
        // refresh must also have stopped.
        waitUntil("two uploads done", () -> !MainActivity.uploadHandlers.containsKey(report.getPath())
                && !MainActivity.uploadHandlers.containsKey(summary.getPath()) && !swipe.isRefreshing());
        listed(main, "report.pdf", "summary.txt");
        settle(); // each finished upload reloads the list: the last reload must not undo the selection below

        ListView list = fileList(main);
        // A long press on the first row enters selection mode, and select-all then picks both
        // listed files.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        click(shown(main).getView(), R.id.btn_file_list_select_all);
        View download = main.findViewById(R.id.downloadImageButton);
        // The download button is active only while there is a selection.
        assertTrue(download.isClickable());
        download.performClick();
        ShadowLooper.idleMainLooper();
        TransportF transport = (TransportF) shown(main);
        // The transfer list opens by itself on page 1, the download page.
        assertEquals(1, transport.pager.getCurrentItem());
        waitUntil("downloads done", () -> seen(main, page(transport, 1)).contains("Downloaded(2)"));
        return transport;
    }

    static View page(TransportF t, int i) {
        // Page 0 is uploads and page 1 is downloads.
        return t.fragments.get(i).getView();
    }

    /** The row of the transfer list that shows this name. */
    static View row(View page, String name) {
        ArrayList<View> out = new ArrayList<>();
        // Exactly one view on the page may show the name, so the row found is unambiguous.
        page.findViewsWithText(out, name, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(name, 1, out.size());
        View v = out.get(0);
        while (v.findViewById(R.id.upload_main_item_more) == null) v = (View) v.getParent();
        return v;
    }

    @Test
    public void transferListAndOpeningFiles() throws Exception {
        TransportF t = transfers();
        MainActivity main = (MainActivity) t.getActivity();
        File dir = new File(MainActivity.localPath, "Boxpro/DownLoad");
        List<String> downloads = seen(main, page(t, 1));
        // The download page starts with the in-progress header, at zero.
        assertEquals(downloads.toString(), 0, downloads.indexOf("Downloading(0)"));
        assertTrue(downloads.toString(), downloads.indexOf("Downloaded(2)") < downloads.indexOf("report.pdf"));
        // "11.0B" is the 11-byte "%PDF report".
        assertTrue(downloads.contains("summary.txt") && downloads.contains("11.0B"));

        click(t.getView(), R.id.uploadTab);
        List<String> uploads = seen(main, page(t, 0));
        // The held notes.txt is the one running upload; it is shown above the uploaded section.
        assertEquals(uploads.toString(), List.of("Uploading(1)", "notes.txt", "Uploading…", "Uploaded(2)"), uploads.subList(0, 4));
        // "9.0B" is the 9-byte "a summary".
        assertTrue(uploads.toString(), uploads.containsAll(List.of("report.pdf", "summary.txt", "11.0B", "9.0B")));
        Screen.show(main, "transfer-list");

        // J49: a tap opens the file in the device's viewer
        row(page(t, 0), "summary.txt").performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // An uploaded row opens the device's source file, not a copy.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Documents/summary.txt")), view.getData());
        assertEquals("text/plain", view.getType());
        row(page(t, 1), "report.pdf").performClick();
        view = shadowOf(main).getNextStartedActivity();
        // A downloaded row opens the copy in the app's download directory.
        assertEquals(Uri.fromFile(new File(dir, "report.pdf")), view.getData());
        assertEquals("application/pdf", view.getType());
        assertEquals("%PDF report", new String(Files.readAllBytes(new File(dir, "report.pdf").toPath()), UTF_8));
        // ... unless the file is gone
        new File(dir, "summary.txt").delete();
        row(page(t, 1), "summary.txt").performClick();
        // When the copy is gone, a toast replaces the viewer.
        assertEquals("The downloaded file no longer exists", latestToast());
        new File(Environment.getExternalStorageDirectory(), "Documents/report.pdf").delete();
        row(page(t, 0), "report.pdf").performClick();
        // An upload whose source file was deleted is refused the same way.
        assertEquals("The file does not exist", latestToast());
        // Neither missing file started an activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** J48: two uploads still running when the user leaves the transfer list; each is recorded as uploaded when it ends. */
    @Test
    public void uploadsEndingAfterTheTransferListWasLeftAreRecorded() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        file(docs, "a.txt", "first");
        file(docs, "b.txt", "second");
        MainActivity main = login("alice@example.com", "alice123");
        network(ConnectivityManager.TYPE_WIFI);
        Map<String, CountDownLatch> held = new TreeMap<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            // Each upload is held on its own latch: the current one is saved under the name, and a
            // new one is made for the next upload once this one is confirmed held.
            hold = name;
            held.put(name, release);
            uploadDialogRow(main, R.id.ucap_dialog_cancel);
            ListView files = shown(main).getView().findViewById(R.id.file_listView);
            shadowOf(files).clickFirstItemContainingText("Documents");
            shadowOf(files).clickFirstItemContainingText(name);
            click(shown(main).getView(), R.id.btn_upload_file);
            // The upload is in flight once its "held" line appears; only then is the latch
            // replaced.
            waitUntil(name + " held", () -> {
                synchronized (sent) {
                    return sent.contains("held " + name);
                }
            });
            release = new CountDownLatch(1);
        }
        // Opens the person page, whose transport button leads to the transfer list.
        click(main.getWindow().getDecorView(), R.id.li_books);
        click(shown(main).getView(), R.id.transport);
        List<String> rows = seen(main, page((TransportF) shown(main), 0));
        assertEquals("Uploading(2)", rows.get(0));
        // Leaves the transfer list while both uploads are still blocked.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();

        Peer alice = new Peer(address, "alice@example.com", "alice123");
        // The uploads are released in the order their rows were shown, one at a time.
        for (String name : rows.indexOf("a.txt") < rows.indexOf("b.txt") ? List.of("a.txt", "b.txt") : List.of("b.txt", "a.txt")) {
            held.get(name).countDown();
            // Each upload counts as done once the server lists its name.
            waitUntil(name + " up", () -> {
                try {
                    return listing(alice, "home-alice").containsKey(name);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // settle() lets the app record the finished upload before the next one is released.
            settle();
        }
        click(shown(main).getView(), R.id.transport);
        rows = seen(main, page((TransportF) shown(main), 0));
        // Back on the transfer list, both finished uploads are recorded even though the list was
        // closed when they ended.
        assertEquals(rows.toString(), List.of("Uploading(0)", "Uploaded(2)"), List.of(rows.get(0), rows.get(1)));
        assertTrue(rows.toString(), rows.containsAll(List.of("a.txt", "b.txt")));
    }

    @Test
    public void deleteAndClearTransferRecords() throws Exception {
        TransportF t = transfers();
        MainActivity main = (MainActivity) t.getActivity();
        File dir = new File(MainActivity.localPath, "Boxpro/DownLoad");
        // J50: the running upload is cancelled with its record
        row(page(t, 0), "notes.txt").findViewById(R.id.upload_main_item_more).performClick();
        positive("Delete this upload record?");
        // Deleting the running record takes it out of the list at once.
        assertEquals(List.of("Uploading(0)", "Uploaded(2)"), seen(main, page(t, 0)).subList(0, 2));
        // Releases the held request, so it reaches the server as the third upload.
        release.countDown();
        waitUntil("held upload let go", () -> uploadsSent().size() == 3);
        // Gives the server time to store anything; the listing must still hold only the two
        // completed files.
        Thread.sleep(500);
        assertEquals(Set.of("report.pdf", "summary.txt"), listing(new Peer(address, "alice@example.com", "alice123"), "home-alice").keySet());
        // a download record goes with its file
        row(page(t, 1), "summary.txt").findViewById(R.id.upload_main_item_more).performClick();
        positive("Delete this download record?");
        assertTrue(seen(main, page(t, 1)).toString(), seen(main, page(t, 1)).containsAll(List.of("Downloaded(1)", "report.pdf")));
        // Deleting a download record also deletes its downloaded file.
        assertTrue(!seen(main, page(t, 1)).contains("summary.txt") && !new File(dir, "summary.txt").exists());

        // J51: clear each list
        click(t.getView(), R.id.uploadTab);
        // The back button of this page clears all records of the tab shown, after confirmation.
        click(t.getView(), R.id.transport_back_button);
        positive("Clear all upload records?");
        // An empty list shows no texts; the empty-state view is visible instead.
        assertEquals(List.of(), seen(main, page(t, 0))); // the empty-list picture instead
        assertEquals(View.VISIBLE, page(t, 0).findViewById(R.id.emptyView_parseF).getVisibility());
        click(t.getView(), R.id.downloadTab);
        click(t.getView(), R.id.transport_back_button);
        positive("Clear all download records?");
        assertEquals(List.of(), seen(main, page(t, 1)));
        assertEquals(View.VISIBLE, page(t, 1).findViewById(R.id.emptyView_parseF).getVisibility());
        // Clearing the download records deletes the remaining downloaded file as well.
        assertTrue(!new File(dir, "report.pdf").exists());
    }
}
