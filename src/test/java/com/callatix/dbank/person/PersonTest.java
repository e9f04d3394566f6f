/*
 * Tests the Me tab and the screens it opens. Each test prepares server data through a Peer where
 * needed, logs in through the app, and reaches the tab with openMe. The storage test first
 * registers volumes with addVolume and lays out the dialog with layout so that its list has child
 * views to click. Tests that wait on toasts or files use waitUntil, because the app's loads finish
 * asynchronously.
 */
package com.callatix.dbank.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.ListView;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.person.AboutF;
import com.callatix.dbank.fragment.person.PersonF;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

/** The "Me" tab and the screens it opens (J44-J47, J52). */
public class PersonTest extends JobTest {

    static View openMe(MainActivity main) {
        // li_books is the tab that shows PersonF, and the assertion right after it shows that the
        // switch needs no waiting.
        click(main.getWindow().getDecorView(), R.id.li_books);
        assertTrue(shown(main) instanceof PersonF);
        return shown(main).getView();
    }

    /** J44: the account card shows the name, its initials and the bound phone (else the e-mail), and the storage used of the quota. */
    @Test
    public void accountCardAndStorageUsage() throws Exception {
        // 5 × 1048576 bytes is 5 MB, shown as "5.0MB" below.
        new Peer(address, "alice@example.com", "alice123").upload("home-alice", "big.bin", new byte[5 * 1048576]);
        MainActivity main = login("alice@example.com", "alice123");
        View me = openMe(main);
        Screen.show(main, "me");
        assertEquals("Li", text(me, R.id.user_avatar_text));
        assertEquals("Alice Li", text(me, R.id.user_name_text));
        assertEquals("13800000001", text(me, R.id.user_vip_text));
        assertEquals("5.0MB/10GB", text(me, R.id.used_size_text));
        // Integer arithmetic on a 10000-step bar with a 10 GB (10240 MB) quota: 10000 × 5 / 10240
        // gives 4, with the fraction dropped.
        assertEquals(10000 * 5 / 10240, ((ProgressBar) me.findViewById(R.id.person_usage_bar)).getProgress());

        // carol has uploaded nothing, so her usage reads 0.0MB and the bar stays at 0.
        me = openMe(login("carol@example.com", "carol123"));
        assertEquals("Carol Chen", text(me, R.id.user_name_text));
        assertEquals("no phone bound: the e-mail", "carol@example.com", text(me, R.id.user_vip_text));
        assertEquals("0.0MB/10GB", text(me, R.id.used_size_text));
        assertEquals(0, ((ProgressBar) me.findViewById(R.id.person_usage_bar)).getProgress());
    }

    /** J46: the dialog shows the cache size; clearing empties the folder, and the waiting dialog closes also with no folder. */
    @Test
    public void clearCache() throws Exception {
        MainActivity main = login("alice@example.com", "alice123");
        File cache = new File(MainActivity.localPath + "/Boxpro/cache/image");
        // mkdirs returns true only if it created the folder, so the folder did not exist before.
        assertTrue(cache.mkdirs());
        // 2048 bytes is shown as "2.00KB" in the first pass.
        Files.write(new File(cache, "a.png").toPath(), new byte[2048]);
        View me = openMe(main);

        // Two passes: the first clears the 2 KB file, and the second runs with the folder already
        // gone, expects "0.0B", and checks that the waiting dialog still closes.
        for (String size : new String[] {"2.00KB", "0.0B"}) {
            click(me, R.id.cache_layout);
            MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.cache_size) + size + "\n" + main.getString(R.string.clear_cache_dialog),
                    ask.getContentView().getText().toString());
            ask.getActionButton(DialogAction.POSITIVE).performClick();
            waitUntil("cleared", () -> main.getString(R.string.setting_cache_clearcomplete).equals(latestToast()));
            // The whole cache folder is removed, not just the image folder that held the file.
            assertFalse(new File(MainActivity.localPath + "/Boxpro/cache").exists());
            assertFalse("waiting dialog closed", ShadowDialog.getLatestDialog().isShowing());
            // Without the reset, the second pass would find the first pass's toast and stop
            // waiting at once.
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    /** J47: rating opens the store's page for the app, or says that no store is installed. */
    @Test
    public void rateTheApp() throws Exception {
        MainActivity main = login("alice@example.com", "alice123");
        View me = openMe(main);
        // With checkActivities on, starting an activity that nothing resolves throws instead of
        // being recorded, so the first tap finds no store and shows no_market.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(me, R.id.rate);
        assertEquals(main.getString(R.string.no_market), latestToast());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.callatix.dbank"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        // Registering a handler for the market URI lets the second tap start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        click(me, R.id.rate);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The app asked for the same market page the test registered.
        assertEquals(market.getData(), next.getData());
    }

    /** J52: the About page opens from the Me tab and Back returns to it. */
    @Test
    public void aboutPage() throws Exception {
        MainActivity main = login("alice@example.com", "alice123");
        click(openMe(main), R.id.person_about);
        assertTrue(shown(main) instanceof AboutF);
        List<String> texts = Screen.show(main, "about");
        assertTrue(texts.containsAll(List.of(main.getString(R.string.person_about), main.getString(R.string.about_app_name),
                main.getString(R.string.about_version))));
        click(shown(main).getView(), R.id.about_back_button);
        assertTrue(shown(main) instanceof PersonF);
    }

    static void layout(View root) {
        // Width exactly 480 and height up to 800, then laid out at the measured height; without
        // this the dialog's list would have no child views, and getChildAt would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
    }

    static void addVolume(File path, boolean primary) {
        StorageManager sm = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // Each volume is mounted; the primary one is not removable, and any other one is.
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder(path.getName(), path, path.getName(), Process.myUserHandle(), "mounted")
                .setIsPrimary(primary).setIsRemovable(!primary).build());
    }

    /** J45: the storage dialog lists the device's volumes with their free space; the one chosen keeps what is opened later. */
    @Test
    public void chooseStorage() throws Exception {
        // A real 8×8 PNG, so the app can handle it as an image; the byte count of the upload is
        // later compared with the cached copy.
        Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, png);
        new Peer(address, "alice@example.com", "alice123").upload("home-alice", "photo.png", png.toByteArray());
        // inner is the device's primary storage, and card is a temporary folder registered as a
        // removable volume.
        File inner = Environment.getExternalStorageDirectory(), card = tmp.newFolder("card");
        inner.mkdirs();
        addVolume(inner, true);
        addVolume(card, false);
        MainActivity main = login("alice@example.com", "alice123");

        click(openMe(main), R.id.storage_layout);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        layout(dialog.getWindow().getDecorView());
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // each with its free space, e.g. "228.62GB"
        assertTrue(list.getAdapter().getItem(0).toString().matches(Pattern.quote(main.getString(R.string.inner_storage)) + "[0-9.]+[KMGT]?B"));
        assertTrue(list.getAdapter().getItem(1).toString().matches(Pattern.quote(main.getString(R.string.external_storage)) + "[0-9.]+[KMGT]?B"));
        // Picks the second entry, the card; idling the looper lets the choice be stored before the
        // preference is read.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        // The chosen volume is kept under the key localpath.
        assertEquals(card.getPath(), prefs().getString("localpath", null));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());

        click(main.getWindow().getDecorView(), R.id.li_files);
        ListView files = shown(main).getView().findViewById(R.id.listView);
        waitUntil("file list", () -> files.getAdapter().getCount() == 1);
        // Tapping the photo makes the app fetch it. The wait ends when the copy under the card's
        // Boxpro/cache/image has the uploaded size, which shows that the chosen volume is the one
        // used.
        files.performItemClick(null, 0, 0);
        File cached = new File(card, "Boxpro/cache/image/photo.png");
        waitUntil("photo kept on the card", () -> cached.length() == png.size());
    }
}
