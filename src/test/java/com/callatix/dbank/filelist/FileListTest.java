/*
 * Tests the file lists of the main screen: the root list with its row texts and icons, opening
 * folders and going back, multi-select with its bottom bar, and the "shared to / from" lists. Each
 * test sets up files and shares on the test server through Peer, logs in with start(), then drives
 * rows with tap and longPress. It reads the screen back with names, row, checks and enabled. These
 * helpers read the list's child views, not adapter items, so they see only rows that are laid out.
 * Native graphics is the class default, and one test switches to legacy.
 */
package com.callatix.dbank.filelist;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.filelist.FileChildFragment;
import com.callatix.dbank.fragment.filelist.FileFragment;
import com.callatix.dbank.fragment.filelist.FileFromFragment;
import com.callatix.dbank.fragment.filelist.FileToFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** J8-J12: the root list, folders, multi-select and its bottom bar, and the "shared to / from" lists. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileListTest extends JobTest {

    /** Decoding a file into a bitmap needs java.io opened to Robolectric in native graphics; the legacy shadows read its size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void rootListShowsEachItemAndPullReloadsIt() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123"), bob = new Peer(address, "bob@example.com", "bob12345");
        // png(24, 12) makes an image whose width can later be matched exactly in the thumbnail.
        alice.upload("home-alice", "photo.png", png(24, 12));
        // The folder bob creates is shared with alice as Previewer, so it shows in her root list
        // with bob as owner.
        bob.share(bob.createFolder("home-bob", "Budget"), "alice", "Previewer");
        MainActivity main = start();
        // Plans is made through the app's own add button, not on the server, so the list must show
        // it without a manual reload.
        newFolder(main, R.id.btn_add, "Plans");
        waitUntil("new folder listed", () -> names(main).contains("Plans"));

        // Alice's folder comes first, then her file, then the folder shared with her; the reload
        // below shows her files in name order.
        assertEquals(List.of("Plans", "photo.png", "Budget"), names(main));
        assertEquals(List.of("Plans", "Alice Li"), row(main, "Plans"));
        assertEquals(R.drawable.dbank_icon_folder, iconRes(main, "Plans"));
        assertEquals(List.of("Budget", "Bob Wang"), row(main, "Budget"));
        assertEquals(R.drawable.dbank_icon_from, iconRes(main, "Budget"));
        List<String> photo = row(main, "photo.png");
        assertEquals("Alice Li", photo.get(1));
        // The third text must be a date and time made of two-digit month-day and hour:minute
        // groups.
        assertTrue(photo.get(2), photo.get(2).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // the image's thumbnail, fetched from the server, replaces its icon
        waitUntil("thumbnail", () -> {
            Drawable d = icon(main, "photo.png");
            // Only the loaded thumbnail is a BitmapDrawable with the uploaded image's width of 24.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 24;
        });

        alice.upload("home-alice", "notes.txt", "n".getBytes(UTF_8));
        // The file is uploaded on the server after the list loaded, so only the pull's reload can
        // show it.
        pull(main);
        // Also waits for the spinner to stop, so the reload has finished before order and toast
        // are checked.
        waitUntil("reloaded", () -> names(main).contains("notes.txt") && !refreshing(main));
        assertEquals(List.of("Plans", "notes.txt", "photo.png", "Budget"), names(main));
        assertEquals(main.getString(R.string.files_sort_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openFolderThenSubFolderAndGoBackUp() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        String projects = alice.createFolder("home-alice", "Projects");
        // createFolder returns the new folder's id, so draft.txt goes into 2015, which sits in
        // Projects beside a.txt.
        alice.upload(alice.createFolder(projects, "2015"), "draft.txt", "d".getBytes(UTF_8));
        alice.upload(projects, "a.txt", "a".getBytes(UTF_8));
        alice.upload("home-alice", "notes.txt", "n".getBytes(UTF_8));
        MainActivity main = start();

        tap(main, "Projects");
        waitUntil("Projects opened", () -> shown(main) instanceof FileChildFragment && !refreshing(main));
        assertEquals("Projects", title(main));
        assertEquals(List.of("2015", "a.txt"), names(main));
        Screen.show(main, "filelist-folder");
        tap(main, "2015");
        waitUntil("2015 opened", () -> title(main).equals("2015") && !refreshing(main));
        assertEquals(List.of("draft.txt"), names(main));

        // The header's back button goes up one folder level; the system Back below goes from
        // Projects to the root.
        click(shown(main).getView(), R.id.btn_back);
        waitUntil("back in Projects", () -> title(main).equals("Projects") && !refreshing(main));
        assertEquals(List.of("2015", "a.txt"), names(main));
        main.onBackPressed();
        waitUntil("back at the root", () -> shown(main) instanceof FileFragment && !refreshing(main));
        assertEquals(List.of("Projects", "notes.txt"), names(main));
    }

    @Test
    public void longPressSelectsAndTheBarFollowsPermissionsAndSelection() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123"), bob = new Peer(address, "bob@example.com", "bob12345");
        String docs = alice.createFolder("home-alice", "Docs");
        alice.upload(docs, "c.txt", "c".getBytes(UTF_8));
        alice.upload(docs, "d.txt", "d".getBytes(UTF_8));
        alice.upload("home-alice", "a.txt", "a".getBytes(UTF_8));
        alice.upload("home-alice", "b.txt", "b".getBytes(UTF_8));
        // Bob gives alice only Downloader access to his file, which the bar reflects below.
        bob.share(bob.upload("home-bob", "bob.txt", "b".getBytes(UTF_8)), "alice", "Downloader");
        MainActivity main = start();
        assertEquals(List.of("Docs", "a.txt", "b.txt", "bob.txt"), names(main));
        assertFalse(barShown(main));

        longPress(main, "a.txt");
        assertTrue(barShown(main));
        // checks lists only rows that show a box; a.txt, the second row, is the only one ticked.
        assertEquals(List.of(false, true, false, false), checks(main));
        assertTrue(shown(main).getView().findViewById(R.id.btn_file_list_select_all).isShown());
        // With one file of her own picked, every action is enabled.
        assertEquals(List.of(SHARE, DOWNLOAD, MOVE, DELETE, RENAME), enabled(main));
        Screen.show(main, "filelist-select");
        tap(main, "b.txt");
        // rename is for one item
        assertEquals(List.of(SHARE, DOWNLOAD, MOVE, DELETE), enabled(main));
        tap(main, "a.txt");
        tap(main, "b.txt");
        // With nothing selected, no button is enabled.
        assertEquals(List.of(), enabled(main));
        tap(main, "bob.txt");
        // bob let alice download his file, nothing more
        assertEquals(List.of(DOWNLOAD), enabled(main));
        tap(main, "bob.txt");
        tap(main, "Docs");
        // a folder is not downloaded
        assertEquals(List.of(SHARE, MOVE, DELETE, RENAME), enabled(main));

        click(shown(main).getView(), R.id.btn_file_list_select_all);
        assertEquals(List.of(true, true, true, true), checks(main));
        assertEquals(main.getString(R.string.pop_deselect_all), selectAllText(main));
        // Selecting everything, including bob's file, leaves no button enabled.
        assertEquals(List.of(), enabled(main));
        click(shown(main).getView(), R.id.btn_file_list_select_all);
        assertEquals(List.of(false, false, false, false), checks(main));
        assertEquals(main.getString(R.string.pop_select_all), selectAllText(main));
        click(shown(main).getView(), R.id.btn_file_list_cancel);
        assertFalse(barShown(main));
        // Cancel hides the boxes, and since checks skips hidden boxes, the list is empty.
        assertEquals(List.of(), checks(main));

        // the menus' "Select all" ticks every row: the root list's, then a folder's
        click(shown(main).getView(), R.id.btn_more);
        // The root list's "more" popup offers its own select-all item, which starts selection mode
        // with every row ticked.
        click(popup(), R.id.transfer_select_all_item);
        assertTrue(barShown(main));
        assertEquals(List.of(true, true, true, true), checks(main));
        assertEquals(main.getString(R.string.pop_deselect_all), selectAllText(main));
        click(shown(main).getView(), R.id.btn_file_list_cancel);
        tap(main, "Docs");
        waitUntil("Docs opened", () -> shown(main) instanceof FileChildFragment && !refreshing(main));
        click(shown(main).getView(), R.id.btn_add);
        // In a folder, the select-all item sits in the add button's popup.
        click(popup(), R.id.select_all_item);
        assertEquals(List.of(true, true), checks(main));
        assertEquals(main.getString(R.string.pop_deselect_all), selectAllText(main));
        // Both files in Docs are alice's; rename is off because two items are picked.
        assertEquals(List.of(SHARE, DOWNLOAD, MOVE, DELETE), enabled(main));
    }

    @Test
    public void selectAllOnAnEmptyListIsRefused() {
        MainActivity main = start();
        assertEquals(List.of(), names(main));
        click(shown(main).getView(), R.id.btn_more);
        // Select all on an empty list is refused with a toast, and no bar button becomes enabled.
        popup().findViewById(R.id.transfer_select_all_item).performClick();
        assertEquals(main.getString(R.string.pop_select_no_items), latestToast());
        assertEquals(List.of(), enabled(main));
    }

    @Test
    public void listsDoNotLoadWithoutNetwork() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        alice.upload(alice.createFolder("home-alice", "Projects"), "a.txt", "a".getBytes(UTF_8));
        MainActivity main = start();
        offline();
        // The file is uploaded after going offline, so a successful reload would have shown it.
        alice.upload("home-alice", "notes.txt", "n".getBytes(UTF_8));
        pull(main);
        assertEquals(main.getString(R.string.alert_network), latestToast());
        assertEquals(List.of("Projects"), names(main));
        tap(main, "Projects");
        // Offline, opening a folder still switches to the folder screen, but its list stays empty
        // and the same toast appears.
        assertTrue(shown(main) instanceof FileChildFragment);
        assertEquals(main.getString(R.string.alert_network), latestToast());
        assertEquals(List.of(), names(main));
    }

    @Test
    public void sharedByMeListsWhatIShareAndReloads() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        String team = alice.createFolder("home-alice", "Team");
        alice.share(team, "bob", "Previewer");
        alice.share(alice.upload("home-alice", "memo.txt", "m".getBytes(UTF_8)), "carol", "Downloader");
        alice.upload("home-alice", "private.txt", "p".getBytes(UTF_8));
        String plan = alice.upload(team, "plan.txt", "p".getBytes(UTF_8));
        MainActivity main = start();
        // Team, which alice shares, shows the "to" icon in her root list.
        assertEquals(R.drawable.dbank_icon_to, iconRes(main, "Team"));

        click(shown(main).getView(), R.id.btn_more);
        popup().findViewById(R.id.file_to_item).performClick();
        waitUntil("shared-by-me list", () -> shown(main) instanceof FileToFragment);
        // The header's first text is the list's title.
        assertEquals(main.getString(R.string.pop_shared_to_others), Screen.texts(shown(main).getView()).get(0));
        // private.txt is shared with nobody, and plan.txt is not shared yet, so neither is listed.
        assertEquals(List.of("Team", "memo.txt"), names(main));
        Screen.show(main, "filelist-to");

        // deleting memo.txt here reloads the list from the server, which also knows of plan.txt inside Team
        alice.share(plan, "carol", "Previewer");
        longPress(main, "memo.txt");
        click(main.getWindow().getDecorView(), R.id.deleteImageButton);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("reloaded", () -> !names(main).contains("memo.txt"));
        // Sorted, because the order after the reload is not what this test checks.
        assertEquals(List.of("Team", "plan.txt"), sorted(names(main)));
        assertTrue(shown(main) instanceof FileToFragment);
    }

    @Test
    public void sharedWithMeListsWhatOthersShareAndReloads() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123"), bob = new Peer(address, "bob@example.com", "bob12345");
        Peer carol = new Peer(address, "carol@example.com", "carol123");
        alice.upload("home-alice", "mine.txt", "m".getBytes(UTF_8));
        bob.share(bob.createFolder("home-bob", "Bob Plans"), "alice", "Previewer");
        bob.share(bob.upload("home-bob", "bob.txt", "b".getBytes(UTF_8)), "alice", "Contributor");
        bob.upload("home-bob", "secret.txt", "s".getBytes(UTF_8));
        MainActivity main = start();

        click(shown(main).getView(), R.id.btn_more);
        popup().findViewById(R.id.file_from_item).performClick();
        waitUntil("shared-with-me list", () -> shown(main) instanceof FileFromFragment);
        assertEquals(main.getString(R.string.pop_shared_from_me), title(main));
        assertEquals(List.of("Bob Plans", "bob.txt"), names(main));
        Screen.show(main, "filelist-from");
        // The first two texts are name and owner; the date is left out.
        assertEquals(List.of("bob.txt", "Bob Wang"), row(main, "bob.txt").subList(0, 2));

        // renaming bob.txt here reloads the list, with what carol shared meanwhile
        carol.share(carol.upload("home-carol", "carol.txt", "c".getBytes(UTF_8)), "alice", "Previewer");
        longPress(main, "bob.txt");
        click(main.getWindow().getDecorView(), R.id.renameImageButton);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The new name is typed without an extension, and the list then shows minutes.txt, so the
        // extension is kept.
        d.getInputEditText().setText("minutes");
        d.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("reloaded", () -> names(main).contains("carol.txt"));
        // The renamed file keeps its place in the list, and carol's file is added at the end.
        assertEquals(List.of("Bob Plans", "minutes.txt", "carol.txt"), names(main));
        assertTrue(shown(main) instanceof FileFromFragment);
    }

    // ---- driving the app ----

    private static MainActivity start() {
        // Every test here logs in as alice and starts at the root list.
        MainActivity main = login("alice@example.com", "alice123");
        // Waits until the spinner stops, so callers see a fully loaded root list.
        waitUntil("root list", () -> shown(main) instanceof FileFragment && !refreshing(main));
        return main;
    }

    /** The pull-down gesture's end: the layout shows its spinner and tells its refresh listener (Robolectric does not
     *  run the spinner's settle animation that makes the support library call it). */
    private static void pull(MainActivity main) throws Exception {
        SwipeRefreshLayout s = main.findViewById(R.id.swipe);
        // The listener is kept in the private field mListener, so it is read by reflection.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner is turned on first, so refreshing() reports true until the reload turns it
        // off.
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
    }

    /**
     * Labels that enabled() returns for the five bottom-bar buttons, in bar order.
     */
    private static final String SHARE = "share", DOWNLOAD = "download", MOVE = "move", DELETE = "delete", RENAME = "rename";

    private static View popup() {
        // Popups live in their own window, so the latest one is taken from Robolectric's
        // application shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void tap(MainActivity main, String name) {
        ListView l = listView(main);
        int i = position(l, name);
        // The child index is also passed as the adapter position, which holds while the first row
        // shown is the first item.
        l.performItemClick(l.getChildAt(i), i, i);
        // Runs the work the tap posted to the main looper before the test reads the screen.
        ShadowLooper.idleMainLooper();
    }

    private static void longPress(MainActivity main, String name) {
        ListView l = listView(main);
        int i = position(l, name);
        l.getChildAt(i).performLongClick();
        // A long click on the row view itself starts selection mode with that row ticked.
        ShadowLooper.idleMainLooper();
    }

    private static int position(ListView l, String name) {
        for (int i = 0; i < l.getChildCount(); i++)
            if (((TextView) l.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(name)) return i;
        // Fails with the name when no laid-out row shows it.
        throw new AssertionError(name + " not listed");
    }

    /** The screen's header title (the first tv_title in the fragment, above its list). */
    private static String title(MainActivity main) {
        TextView t = shown(main).getView().findViewById(R.id.tv_title);
        // Returns an empty string when the shown screen has no tv_title.
        return t == null ? "" : t.getText().toString();
    }

    /** The rows' ticks as shown; empty while the rows show no check boxes. */
    private static List<Boolean> checks(MainActivity main) {
        ListView l = listView(main);
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < l.getChildCount(); i++) {
            android.widget.CheckBox c = l.getChildAt(i).findViewById(R.id.cbItem);
            if (c.isShown()) out.add(c.isChecked());
        }
        return out;
    }

    private static boolean barShown(MainActivity main) {
        // The bottom bar is found through the fileLoading view, and isShown also needs every
        // parent to be visible.
        return main.findViewById(R.id.fileLoading).isShown();
    }

    /** The bottom bar's buttons a person can press (not dimmed). */
    private static List<String> enabled(MainActivity main) {
        List<String> out = new ArrayList<>();
        int[] ids = {R.id.shareImageButton, R.id.downloadImageButton, R.id.moveImageButton, R.id.deleteImageButton, R.id.renameImageButton};
        String[] names = {SHARE, DOWNLOAD, MOVE, DELETE, RENAME};
        for (int i = 0; i < ids.length; i++) {
            View b = main.findViewById(ids[i]);
            // A button counts only if it is clickable and fully opaque, so a clickable but faded
            // button is left out.
            if (b.isClickable() && b.getAlpha() == 1f) out.add(names[i]);
        }
        return out;
    }

    private static String selectAllText(MainActivity main) {
        return ((TextView) shown(main).getView().findViewById(R.id.btn_file_list_select_all)).getText().toString();
    }

    /** The rows' names, top to bottom, as shown. */
    private static List<String> names(MainActivity main) {
        ListView l = listView(main);
        List<String> out = new ArrayList<>();
        // The null check lets names return an empty list while the shown screen has no listView.
        for (int i = 0; l != null && i < l.getChildCount(); i++)
            out.add(((TextView) l.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return out;
    }

    private static View rowView(MainActivity main, String name) {
        ListView l = listView(main);
        for (int i = 0; i < l.getChildCount(); i++)
            if (((TextView) l.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(name)) return l.getChildAt(i);
        // The failure message lists the rows that are shown, to help find a wrong name.
        throw new AssertionError(name + " not listed in " + names(main));
    }

    /** The texts a row shows: name, owner, then the date for a file. */
    private static List<String> row(MainActivity main, String name) {
        return Screen.texts(rowView(main, name));
    }

    private static Drawable icon(MainActivity main, String name) {
        return ((ImageView) rowView(main, name).findViewById(R.id.iv_icon)).getDrawable();
    }

    private static int iconRes(MainActivity main, String name) {
        // getCreatedFromResId gives the resource a drawable was loaded from, to compare with
        // R.drawable ids.
        return shadowOf(icon(main, name)).getCreatedFromResId();
    }

    private static byte[] png(int w, int h) {
        // A blank RGB image of the given size, encoded as PNG with ImageIO; only its size is
        // checked later.
        java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(b, "png", out);
        } catch (IOException e) {
            // The checked exception is rethrown unchecked, so png can be used inside upload calls.
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
