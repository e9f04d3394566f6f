/*
 * Checks two comment jobs against a live test server: listing the comments of a file or a folder,
 * and posting a new one. seed() creates a shared folder with one file through two server peers and
 * leaves comments on both. The UI tests log in as the folder's owner, open the folder with
 * openTeam(), and reach the comment screen either from the file viewer or from the folder's action
 * menu. assertRows() then compares each rendered row with the expected author, a date within the
 * seeding window, and the text. The fields set by seed() are shared with the tests and with
 * assertRows(), so seed() must run first.
 */
package com.callatix.dbank.share;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** J29 (comments of a file, from its viewer, and of a folder, from the folder's action menu) and J30 (post one). */
public class CommentTest extends JobTest {
    /**
     * Node ids of the seeded folder and file, as returned by the server peer; the tests pass them
     * back to the peer to read comments.
     */
    String team, plan;
    /**
     * Wall-clock time taken just before the first comment is posted; assertRows() uses it as the
     * lower bound for every shown comment date.
     */
    long seeded;

    /** alice's folder Team, shared with bob, holding plan.zip; bob, then alice, commented on both. */
    void seed(boolean aliceToo) throws Exception {
        // The owner creates the folder, uploads into it and shares it as Contributor; only after
        // that does the second account comment on both.
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        team = alice.createFolder("home-alice", "Team");
        plan = alice.upload(team, "plan.zip", "the plan".getBytes(UTF_8));
        alice.share(team, "bob", "Contributor");
        Peer bob = new Peer(address, "bob@example.com", "bob12345");
        // Taken after the setup calls but before any comment, so every comment's server time
        // should fall after it.
        seeded = System.currentTimeMillis();
        bob.comment(plan, "Looks good");
        bob.comment(team, "Folder is tidy");
        // With aliceToo false, each item holds only the second account's comment, so the posting
        // test starts from one row.
        if (aliceToo) {
            alice.comment(plan, "Thanks Bob");
            alice.comment(team, "Agreed");
        }
    }

    @Test
    public void listsCommentsOfAFileAndOfAFolderNewestLast() throws Exception {
        // Both accounts comment, so the file and the folder each list two comments in posting
        // order.
        seed(true);
        MainActivity main = openTeam();
        tapRow(list(main), "plan.zip");
        // comment_linear is the viewer's comment entry; the lookup goes through the decor view
        // because the viewer is part of the activity's layout.
        click(main.getWindow().getDecorView(), R.id.comment_linear);
        // Waits until the adapter holds exactly two rows, which also proves the screen loaded
        // before any assertion runs.
        ListView comments = comments(main, 2);
        // item_name on the comment screen names the item whose comments are shown.
        assertEquals("plan.zip", text(main, R.id.item_name));
        assertRows(comments, "Bob Wang", "Looks good", "Alice Li", "Thanks Bob");
        Screen.show(main, "comments-file");

        // Two back steps: the comment screen back to the viewer, then the viewer back to the
        // folder list.
        click(main.getWindow().getDecorView(), R.id.back); // to the viewer
        click(main.getWindow().getDecorView(), R.id.back_from_right); // to the folder
        click(main.getWindow().getDecorView(), R.id.btn_add);
        // The folder's action menu is a PopupWindow, so it is found through the application shadow
        // rather than the view tree.
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(actions.isShowing());
        click(actions.getContentView(), R.id.folder_comment_item);
        // The same count of two now has to come from the folder's comments, which replace the
        // file's.
        comments = comments(main, 2);
        assertEquals("Team", text(main, R.id.item_name));
        assertRows(comments, "Bob Wang", "Folder is tidy", "Alice Li", "Agreed");
        Screen.show(main, "comments-folder");
    }

    @Test
    public void postsACommentAndRefusesAnEmptyOneOrAFailedPost() throws Exception {
        seed(false);
        MainActivity main = openTeam();
        tapRow(list(main), "plan.zip");
        click(main.getWindow().getDecorView(), R.id.comment_linear);
        // Only the second account's comment exists before posting.
        comments(main, 1);

        EditText input = main.findViewById(R.id.comment_input);
        // A blank of spaces only has to be refused as empty, so whitespace is trimmed before the
        // check.
        input.setText("   ");
        click(main.getWindow().getDecorView(), R.id.commitButton);
        assertEquals(main.getString(R.string.empty_comment), latestToast());

        input.setText("Ship it");
        // The successful post is the one that raises the count from one to two.
        click(main.getWindow().getDecorView(), R.id.commitButton);
        ListView comments = comments(main, 2);
        assertEquals(main.getString(R.string.comment_succeed), latestToast());
        // After a successful post the input is cleared.
        assertEquals("", input.getText().toString());
        assertRows(comments, "Bob Wang", "Looks good", "Alice Li", "Ship it");
        // bob sees it on the server too, and nothing came of the empty one
        JSONArray stored = new JSONArray(new Peer(address, "bob@example.com", "bob12345").comments(plan));
        // Read back through a separate session of the second account: two comments, which proves
        // the blank one never reached the server.
        assertEquals(2, stored.length());
        assertEquals("Ship it", stored.getJSONObject(1).getString("comment"));
        // The author is nested as the first element of a "user" array, keyed by userName.
        assertEquals("alice", stored.getJSONObject(1).getJSONArray("user").getJSONObject(0).getString("userName"));

        // the server is gone: the post fails and the text stays for another try
        server.stop();
        // The server was stopped just before this, so this post has to fail.
        input.setText("Once more");
        click(main.getWindow().getDecorView(), R.id.commitButton);
        // Failure arrives asynchronously from the network thread, so the test polls for the toast
        // rather than reading it at once.
        waitUntil("failure toast", () -> main.getString(R.string.comment_failed).equals(latestToast()));
        // The text is kept after a failed post so that the user can try again.
        assertEquals("Once more", input.getText().toString());
    }

    /**
     * Logs in as the owner, waits for the root listing, taps the shared folder and waits until the
     * folder is shown.
     */
    MainActivity openTeam() {
        MainActivity main = login("alice@example.com", "alice123");
        ListView root = list(main);
        waitUntil("root list", () -> root.getAdapter() != null && root.getAdapter().getCount() > 0);
        tapRow(root, "Team");
        // Waits for exactly one row (plan.zip) and the title "Team"; a non-empty list alone could
        // still be the old root listing.
        waitUntil("Team's list", () -> list(main).getAdapter() != null && list(main).getAdapter().getCount() == 1 && "Team".equals(text(main, R.id.tv_title)));
        return main;
    }

    static ListView list(MainActivity main) {
        return main.findViewById(R.id.listView);
    }

    /**
     * Returns null when the view is absent, so a missing title reads as a mismatch instead of
     * throwing.
     */
    static String text(MainActivity main, int id) {
        android.widget.TextView v = main.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Waits for the comment screen to list the given number of comments. */
    static ListView comments(MainActivity main, int count) {
        // The list view itself may not exist yet, because the comment screen is inflated
        // asynchronously; that is why it is looked up on every poll.
        waitUntil(count + " comments", () -> {
            ListView l = main.findViewById(R.id.lv_comment);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count;
        });
        return main.findViewById(R.id.lv_comment);
    }

    /**
     * Finds the row by its rendered texts, clicks it at that position and runs the main looper so
     * the click's effects happen before returning.
     */
    static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView renders a fresh row, so the texts are read from what the
            // adapter would show and not from a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            if (Screen.texts(row).contains(name)) {
                list.performItemClick(row, i, i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No row with that text: the test fails here instead of tapping the wrong item.
        throw new AssertionError("no row " + name);
    }

    /** Each row: the author's initials, name, the date (GMT+8, as the app shows it) and the comment, in the given order. */
    void assertRows(ListView comments, String... authorAndText) throws Exception {
        // Builds both lists flat, four entries per row, so one assertEquals reports every mismatch
        // at once.
        List<String> want = new ArrayList<>(), got = new ArrayList<>();
        SimpleDateFormat shown = new SimpleDateFormat("yyyy MM-dd HH:mm", Locale.US);
        shown.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            List<String> row = Screen.texts(comments.getAdapter().getView(i, null, comments));
            String name = authorAndText[2 * i];
            // The badge is the display name's last two characters, so a name "Tom Xu" would expect
            // "Xu"; the date entry is the placeholder "date".
            want.addAll(List.of(name.substring(name.length() - 2), name, "date", authorAndText[2 * i + 1]));
            // The row shows no year, so the current year is prepended to make the text parseable;
            // "05-20 14:03" becomes "<year> 05-20 14:03" in GMT+8.
            long when = shown.parse(Calendar.getInstance().get(Calendar.YEAR) + " " + row.get(2)).getTime();
            // The minute-precision date must fall between two minutes before seeding and one
            // minute after now, which allows for truncation to the minute and clock drift.
            assertTrue(row.get(2), when > seeded - 120_000 && when < System.currentTimeMillis() + 60_000);
            // The checked date is replaced by the same placeholder used in the expected list.
            row.set(2, "date");
            got.addAll(row);
        }
        assertEquals(want, got);
    }
}
