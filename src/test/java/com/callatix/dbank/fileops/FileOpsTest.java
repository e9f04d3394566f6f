/*
 * Exercises folder creation, rename, delete, move and download from the app's file lists, then
 * checks the outcome on screen and on the server. The screen side uses the rows, the toasts and
 * the shown fragment; the server side lists folders over HTTP through a Peer client. The UI
 * helpers find rows by their FileInfo name and click them, idling the main looper so the click
 * handlers run before the test continues. The server helpers seed and inspect folders per user
 * through Peers that are created lazily and cached. Tests that need items upload them before
 * loggedIn and select only after that first list has loaded.
 */
package com.callatix.dbank.fileops;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.DatabaseHelper;
import com.callatix.dbank.bean.DownloadDb;
import com.callatix.dbank.fragment.filelist.ChoiceTargetF;
import com.callatix.dbank.fragment.person.TransportF;
import com.callatix.dbank.model.FileInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J13, J17-J20: create folders, download, move, delete and rename items from the file lists. */
public class FileOpsTest extends JobTest {

    @Test
    public void createFolderInRootAndInSubFolder() {
        MainActivity main = loggedIn();
        // At the root the new-folder dialog is reached through btn_add, but inside a sub-folder
        // the test reaches it through btn_more (see the sub-folder step below).
        newFolder(main, R.id.btn_add, "Reports");
        waitUntil("new folder listed", () -> rows(main).contains("Reports"));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.pop_create_success)));

        tap(main, "Reports");
        // Waiting for both the title and the end of the refresh makes sure the sub-folder's own
        // list is loaded before the new folder is added to it.
        waitUntil("sub-folder opened", () -> title(main).equals("Reports") && !refreshing(main));
        newFolder(main, R.id.btn_more, "2015");
        waitUntil("new sub-folder listed", () -> rows(main).contains("2015"));

        assertEquals(List.of("Reports"), onServer(HOME));
        // The sub-folder is looked up by its server reference under the root, so this also shows
        // it was not created at the root.
        assertEquals(List.of("2015"), onServer(id(HOME, "Reports")));
    }

    @Test
    public void renameKeepsTheExtension() throws Exception {
        upload(HOME, "notes.txt", "n".getBytes(UTF_8));
        upload(HOME, "plan.doc", "p".getBytes(UTF_8));
        MainActivity main = loggedIn();
        select(main, "notes.txt");
        click(main.getWindow().getDecorView(), R.id.renameImageButton);
        MaterialDialog d = dialog();
        // The rename dialog is prefilled with the name without its extension.
        assertEquals("notes", d.getInputEditText().getText().toString());
        // Padded input: the expected result "minutes.txt" shows the text is trimmed and the old
        // extension is appended.
        d.getInputEditText().setText(" minutes ");
        d.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("renamed row", () -> rows(main).contains("minutes.txt"));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.rename_succeeded)));
        assertFalse(rows(main).contains("notes.txt"));
        // The server listing is sorted first so the assertion does not depend on the order the
        // server returns.
        assertEquals(List.of("minutes.txt", "plan.doc"), sorted(onServer(HOME)));
    }

    @Test
    public void deleteSeveralAfterConfirming() throws Exception {
        for (String n : new String[] {"a.txt", "b.txt", "c.txt"}) upload(HOME, n, n.getBytes(UTF_8));
        MainActivity main = loggedIn();
        select(main, "a.txt", "c.txt");
        assertFalse("rename is for one item", main.findViewById(R.id.renameImageButton).isClickable());
        click(main.getWindow().getDecorView(), R.id.deleteImageButton);
        MaterialDialog d = dialog();
        assertEquals(main.getString(R.string.delete_confirm), d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // The refresh must also be over, so the rows read next come from the reloaded list and not
        // the old one.
        waitUntil("rows gone", () -> !rows(main).contains("a.txt") && !refreshing(main));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.delete_succeeded)));
        // names() removes the owner and date texts so only file names are compared.
        assertEquals(List.of("b.txt"), names(rows(main)));
        assertEquals(List.of("b.txt"), onServer(HOME));
    }

    @Test
    public void moveIntoAPickedFolder() throws Exception {
        // folder() returns the server's reference for the new folder; it is used both as a parent
        // and for listing later.
        String archive = folder(HOME, "Archive");
        folder(archive, "2014");
        folder(HOME, "Old");
        upload(HOME, "a.txt", "a".getBytes(UTF_8));
        upload(HOME, "b.txt", "b".getBytes(UTF_8));
        MainActivity main = loggedIn();
        select(main, "Old", "a.txt");
        // Because a folder is among the selected items, download is disabled.
        assertFalse("no download of a folder", main.findViewById(R.id.downloadImageButton).isClickable());
        click(main.getWindow().getDecorView(), R.id.moveImageButton);
        waitUntil("folder picker", () -> shown(main) instanceof ChoiceTargetF && pickerRows(main).size() > 0);
        // only folders, and not the folder being moved
        assertEquals(List.of("Archive"), names(pickerRows(main)));
        pick(main, "Archive");
        // Picking a folder in the picker opens it, so its children are now the picker rows.
        waitUntil("Archive opened", () -> pickerRows(main).contains("2014"));
        // Confirming targets the folder currently open in the picker (Archive), not a child row
        // such as 2014.
        click(main.getWindow().getDecorView(), R.id.btn_ok);
        waitUntil("back in the list", () -> !(shown(main) instanceof ChoiceTargetF) && !refreshing(main)
                && !rows(main).contains("a.txt"));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.hh_operation_started)));
        assertEquals(List.of("Archive", "b.txt"), sorted(names(rows(main))));
        // After the move, Archive holds its own child plus the moved folder and file.
        assertEquals(List.of("2014", "Old", "a.txt"), sorted(onServer(archive)));
    }

    @Test
    public void downloadSelectedFiles() throws Exception {
        // One text payload and one non-text byte array, so the check covers exact byte copies of
        // both kinds.
        byte[] text = "some text".getBytes(UTF_8), png = new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        upload(HOME, "a.txt", text);
        upload(HOME, "b.png", png);
        MainActivity main = loggedIn();
        select(main, "a.txt", "b.png");
        click(main.getWindow().getDecorView(), R.id.downloadImageButton);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.download_queued)));
        File a = new File(MainActivity.localPath + "/Boxpro/DownLoad/a.txt");
        // The .png file is expected under an image sub-folder while the .txt file goes straight
        // into DownLoad, so local placement depends on file type.
        File b = new File(MainActivity.localPath + "/Boxpro/DownLoad/image/b.png");
        // done() reads the download records from the local database; both must reach progress
        // "100" before the files are read.
        waitUntil("both records done", () -> done("a.txt") && done("b.png"));
        assertArrayEquals(text, Files.readAllBytes(a.toPath()));
        assertArrayEquals(png, Files.readAllBytes(b.toPath()));
        assertTrue(shown(main) instanceof TransportF);
        ViewPager pager = main.findViewById(R.id.TransportPager);
        // After the download is queued the app shows TransportF with its pager on page index 1.
        assertEquals(1, pager.getCurrentItem());
        layout(main, 1600);
        assertTrue(Screen.texts(pager).containsAll(List.of("a.txt", "b.png")));
    }

    @Test
    public void folderNameMustNotBeBlankAndNeedsTheNetwork() {
        MainActivity main = loggedIn();
        // A name of only spaces is rejected locally with its own toast, before any network use.
        newFolder(main, R.id.btn_add, "   ");
        assertEquals(main.getString(R.string.ucap_folder_name_cannot_be_null), latestToast());
        // Going offline only after the blank-name check makes the second attempt fail on the
        // network, not on validation; the server root stays empty.
        offline();
        newFolder(main, R.id.btn_add, "Reports");
        assertEquals(main.getString(R.string.Network_error_retry), latestToast());
        assertEquals(List.of(), onServer(HOME));
    }

    @Test
    public void withoutNetworkRenameDownloadAndMoveOnlyWarn() throws Exception {
        folder(HOME, "Archive");
        upload(HOME, "a.txt", "a".getBytes(UTF_8));
        MainActivity main = loggedIn();
        select(main, "a.txt");
        click(main.getWindow().getDecorView(), R.id.moveImageButton);
        waitUntil("folder picker", () -> pickerRows(main).contains("Archive"));
        // The picker is opened while online and the connection is dropped only before confirming,
        // so the confirm step is what sees no network.
        offline();
        click(main.getWindow().getDecorView(), R.id.btn_ok);
        assertEquals(main.getString(R.string.hh_no_network), latestToast());
        // Back leaves the picker and returns to the file list.
        main.onBackPressed();
        waitUntil("list again", () -> rows(main).contains("a.txt") && !refreshing(main));

        select(main, "a.txt");
        click(main.getWindow().getDecorView(), R.id.renameImageButton);
        // dialog() returns the latest dialog, so both calls reach the same rename dialog.
        dialog().getInputEditText().setText("b");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(main.getString(R.string.noNetworkReminder), latestToast());
        click(main.getWindow().getDecorView(), R.id.downloadImageButton);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.network_unavailable)));
        // The download created no local file, and the two server listings below show nothing was
        // renamed or moved.
        assertFalse(new File(MainActivity.localPath + "/Boxpro/DownLoad/a.txt").exists());
        assertEquals(List.of("Archive", "a.txt"), sorted(onServer(HOME)));
        assertEquals(List.of(), onServer(id(HOME, "Archive")));
    }

    @Test
    public void refusedRenameAndMoveShowTheFailureToast() throws Exception {
        String archive = folder(HOME, "Archive");
        upload(archive, "a.txt", "old".getBytes(UTF_8));
        // Both Archive and the root hold an a.txt, so renaming b.txt to "a" (giving a.txt) and
        // moving the root's a.txt into Archive both collide with existing names.
        upload(HOME, "a.txt", "new".getBytes(UTF_8));
        upload(HOME, "b.txt", "b".getBytes(UTF_8));
        MainActivity main = loggedIn();
        select(main, "b.txt");
        click(main.getWindow().getDecorView(), R.id.renameImageButton);
        dialog().getInputEditText().setText("a");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("rename refused", () -> ShadowToast.showedToast(main.getString(R.string.rename_failed)));

        select(main, "a.txt");
        click(main.getWindow().getDecorView(), R.id.moveImageButton);
        waitUntil("folder picker", () -> pickerRows(main).contains("Archive"));
        pick(main, "Archive");
        click(main.getWindow().getDecorView(), R.id.btn_ok);
        waitUntil("move refused", () -> ShadowToast.showedToast(main.getString(R.string.hh_operation_fail)));
        // After the refused move the picker stays on screen.
        assertTrue(shown(main) instanceof ChoiceTargetF);
        assertEquals(List.of("Archive", "a.txt", "b.txt"), sorted(onServer(HOME)));
        assertEquals(List.of("a.txt"), onServer(archive));
    }

    @Test
    public void aFolderSharedForViewingTakesNoNewItems() throws Exception {
        String shared = folder("bob", "home-bob", "Bob's plans");
        // The folder belongs to another user and is shared with the default user in the
        // "Previewer" role.
        peer("bob").share(shared, "alice", "Previewer");
        upload(HOME, "a.txt", "a".getBytes(UTF_8));
        MainActivity main = loggedIn();
        select(main, "a.txt");
        click(main.getWindow().getDecorView(), R.id.moveImageButton);
        waitUntil("folder picker", () -> pickerRows(main).contains("Bob's plans"));
        pick(main, "Bob's plans");
        // The picker refuses a folder held only for viewing as soon as it is picked, with a
        // no-permission toast.
        assertEquals(main.getString(R.string.folder_no_permission), latestToast());
        main.onBackPressed();
        waitUntil("list again", () -> rows(main).contains("Bob's plans") && !refreshing(main));

        tap(main, "Bob's plans");
        waitUntil("shared folder opened", () -> title(main).equals("Bob's plans") && !refreshing(main));
        // Inside the shared folder the add button is refused with a toast; the server listing
        // confirms nothing was created there.
        click(main.getWindow().getDecorView(), R.id.btn_more);
        assertEquals(main.getString(R.string.alert_file_not_on_select), latestToast());
        assertEquals(List.of(), onServer(shared));
    }

    // ---- driving the app ----

    private MainActivity loggedIn() {
        MainActivity main = login("alice@example.com", "alice123");
        // Waits for the first root list: no refresh running and a fragment on screen.
        waitUntil("root list", () -> !refreshing(main) && shown(main) != null);
        return main;
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses the first name, then taps the others: the list's select mode. */
    private static void select(MainActivity main, String... names) {
        ListView l = listView(main);
        int i = position(l, names[0]);
        // The long press enters select mode on the first row; further names are toggled by plain
        // taps. The position is passed as both the position and the id.
        l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(i), i, i);
        for (int k = 1; k < names.length; k++) tap(main, names[k]);
    }

    private static void tap(MainActivity main, String name) {
        ListView l = listView(main);
        int i = position(l, name);
        l.performItemClick(l.getChildAt(i), i, i);
        // Idling the main looper runs the click's posted work before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    private static void pick(MainActivity main, String name) {
        ListView l = main.findViewById(R.id.files);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((FileInfo) l.getAdapter().getItem(i)).displayName.equals(name)) l.performItemClick(l.getChildAt(i), i, i);
        ShadowLooper.idleMainLooper();
    }

    private static int position(ListView l, String name) {
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((FileInfo) l.getAdapter().getItem(i)).name.equals(name)) return i;
        // An AssertionError names the missing item, so a failing select or tap fails the test at
        // once.
        throw new AssertionError(name + " not listed");
    }

    /** The texts the file list's rows show. */
    private static List<String> rows(MainActivity main) {
        ListView l = listView(main);
        // A missing list yields an empty list, so waitUntil conditions can poll before the list
        // view exists.
        return l == null ? List.of() : Screen.texts(l);
    }

    private static List<String> pickerRows(MainActivity main) {
        // Laying out first gives the picker list child views whose texts can be read.
        layout(main, 1600);
        return Screen.texts(main.findViewById(R.id.files));
    }

    private static String title(MainActivity main) {
        android.widget.TextView t = main.findViewById(R.id.tv_title);
        return t == null ? "" : t.getText().toString();
    }

    /** Row texts that are file names (name, owner and date alternate in a row). */
    private static List<String> names(List<String> rowTexts) {
        List<String> out = new ArrayList<>();
        // Drops the owner name and any text made only of digits, spaces, colons and hyphens (a
        // date such as "2015-03-01 10:20"); a file name made only of such characters, like "2015",
        // would be dropped too.
        for (String s : rowTexts) if (!s.equals("Alice Li") && !s.matches("[0-9 :-]+")) out.add(s);
        return out;
    }

    private static boolean done(String name) {
        try {
            for (Object o : DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDownloadDao().queryForAll()) {
                DownloadDb d = (DownloadDb) o;
                // progress is stored as a string, so completion is tested against "100".
                if (d.name.equals(name) && d.progress.equals("100")) return true;
            }
            return false;
        } catch (Exception e) {
            // Wrapping the checked exception lets done() be called inside waitUntil lambdas.
            throw new RuntimeException(e);
        }
    }

    // ---- files on the stand-in, over its HTTP API (alice's unless said) ----

    private static final String HOME = "home-alice";
    /**
     * One Peer per user name, each logged in once and reused across the test's calls.
     */
    private final java.util.Map<String, Peer> peers = new java.util.HashMap<>();

    /** The user's own client, logged in at its first use. */
    private Peer peer(String user) throws IOException {
        if (!peers.containsKey(user))
            peers.put(user, new Peer(address, user + "@example.com", user.equals("bob") ? "bob12345" : user + "123"));
        return peers.get(user);
    }

    private void upload(String folderId, String name, byte[] data) throws Exception {
        peer("alice").upload(folderId, name, data);
    }

    private String folder(String parentId, String name) throws Exception {
        return folder("alice", parentId, name);
    }

    private String folder(String user, String parentId, String name) throws Exception {
        return peer(user).createFolder(parentId, name);
    }

    private JSONArray listing(String folderId) {
        try {
            // The server's listing endpoint returns the folder's children as a JSON array.
            return new JSONArray(peer("alice").get("/app/file/listIn/" + folderId));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private List<String> onServer(String folderId) {
        JSONArray a = listing(folderId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i).optString("name"));
        return out;
    }

    private String id(String folderId, String name) {
        JSONArray a = listing(folderId);
        for (int i = 0; i < a.length(); i++)
            if (a.optJSONObject(i).optString("name").equals(name)) return a.optJSONObject(i).optString("ref");
        throw new AssertionError(name + " not on the server");
    }
}
