/*
 * Drives the app's message tab in Robolectric against the test server. bobActs uses the server API
 * as bob to create a folder, share it with alice and upload a file into it, which leaves alice two
 * messages. bobActs must run before alice logs in, because the test then waits for the unread
 * badge the app fills in at start. Each test logs in as alice through loginWithUnread, opens the
 * list with openMessages, and checks the rows, what taps open, the badge or the server's count.
 * row builds a single row view from the adapter so that its parts can be read or clicked.
 */
package com.callatix.dbank.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.bean.DatabaseHelper;
import com.callatix.dbank.bean.MessageDb;
import com.callatix.dbank.fragment.filelist.FileChildFragment;
import com.callatix.dbank.fragment.members.MemberDetaileF;
import com.callatix.dbank.fragment.message.MsgFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/** J36-J39: bob shares a folder with alice and uploads a file into it (through the server's API); alice reads
 *  the two messages this gives her. */
public class MessagesTest extends JobTest {

    /** bob's folder BobDocs, shared with alice, and report.pdf uploaded into it: two messages for alice. */
    private String bobActs() throws Exception {
        // Kept in a field so that a test can act as bob again after bobActs, as the deleted-file
        // test does.
        bob = new Peer(address, "bob@example.com", "bob12345");
        String docs = bob.createFolder("home-bob", "BobDocs");
        // Sharing BobDocs with alice as Uploader gives her the first message; the upload below
        // gives the second.
        bob.call("POST", "/app/appCollaborateManage", new JSONObject().put("nodeRef", "workspace://SpacesStore/" + docs)
                .put("users", new JSONArray().put("alice")).put("permission", "Uploader").toString());
        // The value returned here is what the deleted-file test passes as the nodeRef to delete.
        return bob.upload(docs, "report.pdf", "%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
    }

    /**
     * Null until bobActs has run.
     */
    private Peer bob;

    /** Logs alice in and waits for the unread count the app polls for at start. */
    private MainActivity loginWithTwoUnread() {
        return loginWithUnread(2);
    }

    private MainActivity loginWithUnread(int count) {
        MainActivity main = login("alice@example.com", "alice123");
        TextView badge = main.findViewById(R.id.tvNumber);
        // Waits until the badge is both visible and showing exactly the count, e.g. 2 must read
        // "2"; a badge showing any other number keeps the wait going.
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE && String.valueOf(count).equals(badge.getText().toString()));
        return main;
    }

    /** Taps the Messages tab and waits for the rows and the app's "updated" toast (the last step of a load). */
    private static ListView openMessages(MainActivity main, int rows) {
        click(main.getWindow().getDecorView(), R.id.li_message);
        waitUntil("message screen", () -> shown(main) instanceof MsgFragment && shown(main).getView() != null);
        ListView list = shown(main).getView().findViewById(R.id.item_list);
        // The row count alone could be reached before the load has finished, so the toast is
        // awaited as well.
        waitUntil(rows + " messages", () -> list.getAdapter().getCount() == rows
                && ShadowToast.showedToast(main.getString(R.string.text_message_detail)));
        return list;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a new row, so the row is read and clicked
        // apart from the list.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void listsMessagesMergedWithStoredOnesNewestFirst() throws Exception {
        bobActs();
        MainActivity main = loginWithTwoUnread();
        // a message kept in the local database from before, which the server no longer lists
        MessageDb kept = new MessageDb();
        kept.type = 101;
        kept.userName = "carol";
        kept.firstName = "Carol Chen";
        kept.fileName = "old.txt";
        kept.message = "Carol Chen uploaded old.txt";
        // Dated 86400000 ms (one day) before now, so it sorts after both of the fresh server
        // messages.
        kept.date = new Date(System.currentTimeMillis() - 86400000L);
        // createDate is preset text that the row shows as it stands, which the time check further
        // down relies on.
        kept.createDate = "01-01 10:00";
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getMessageDao().create(kept);

        // Three rows: bob's two messages from the server plus the stored one.
        ListView list = openMessages(main, 3);
        Screen.show(main, "messages-list");
        // Newest first: the upload came after the share, and the stored message is the oldest.
        View upload = row(list, 0), share = row(list, 1), old = row(list, 2);
        assertEquals("bob", text(upload, R.id.tv_title));
        assertEquals("report.pdf", text(upload, R.id.tv_file_name));
        // The server messages' times depend on when the test runs, so only a non-empty value is
        // checked.
        assertTrue(text(upload, R.id.tv_time).length() > 0);
        assertEquals("bob", text(share, R.id.tv_title));
        assertEquals("BobDocs", text(share, R.id.tv_file_name));
        assertEquals("carol", text(old, R.id.tv_title));
        assertEquals("old.txt", text(old, R.id.tv_file_name));
        assertEquals("01-01 10:00", text(old, R.id.tv_time));
        Date first = ((MessageDb) list.getAdapter().getItem(0)).date, second = ((MessageDb) list.getAdapter().getItem(1)).date;
        assertTrue(first.after(second) && second.after(kept.date));
        assertEquals(main.getString(R.string.text_message_detail), latestToast());
    }

    @Test
    public void tappingAMessageOpensItsFolderOrFile() throws Exception {
        bobActs();
        MainActivity main = loginWithTwoUnread();
        ListView list = openMessages(main, 2);
        // Row 1 is the share message, and tapping it opens the shared folder.
        click(row(list, 1), R.id.row);
        waitUntil("folder", () -> shown(main) instanceof FileChildFragment && shown(main).getView() != null);
        View folder = shown(main).getView();
        assertEquals("BobDocs", ((TextView) folder.findViewById(R.id.tv_title)).getText().toString());
        ListView files = folder.findViewById(R.id.listView);
        // The folder holds only report.pdf.
        waitUntil("folder contents", () -> files.getAdapter().getCount() == 1);
        Screen.show(main, "messages-folder");

        main.onBackPressed();
        waitUntil("back to messages", () -> shown(main) instanceof MsgFragment && shown(main).getView() != null);
        // The list is looked up again from the fragment now shown, rather than reusing the earlier
        // reference.
        ListView again = shown(main).getView().findViewById(R.id.item_list);
        click(row(again, 0), R.id.row);
        // The file screen's type is not asserted; it only has to replace the message list and show
        // report.pdf.
        waitUntil("file", () -> !(shown(main) instanceof MsgFragment) && shown(main).getView() != null);
        List<String> texts = Screen.show(main, "messages-file");
        assertTrue(texts.toString(), texts.contains("report.pdf"));
    }

    @Test
    public void tappingTheSenderShowsTheMember() throws Exception {
        bobActs();
        MainActivity main = loginWithTwoUnread();
        ListView list = openMessages(main, 2);
        // Tapping the sender's badge inside the row, not the row itself, opens the member detail.
        click(row(list, 0), R.id.badge);
        waitUntil("member detail", () -> shown(main) instanceof MemberDetaileF && shown(main).getView() != null);
        List<String> texts = Screen.show(main, "messages-member");
        // Bob's name, e-mail and phone as the server holds them.
        assertTrue(texts.toString(), texts.contains("Bob Wang") && texts.contains("bob@example.com") && texts.contains("13800000002"));
    }

    @Test
    public void unreadCountShowsOnTheTabUntilRead() throws Exception {
        bobActs();
        MainActivity main = loginWithTwoUnread();
        Screen.show(main, "messages-badge");
        openMessages(main, 2);
        // Opening the list hides the badge.
        assertEquals(View.GONE, main.findViewById(R.id.tvNumber).getVisibility());
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        // A separate Peer session for alice asks the server directly, so this checks that the app
        // marked the messages read on the server and not just on screen.
        assertEquals(0, new JSONObject(alice.call("GET", "/messageCount", null)).getInt("messageCount"));
    }

    @Test
    public void messagesAboutADeletedFileCannotBeOpened() throws Exception {
        String report = bobActs();
        // Deleting report.pdf as bob gives alice a third message, hence the count of 3 below.
        bob.call("POST", "/file/delete", new JSONObject().put("nodeRef", new JSONArray().put(report)).toString());
        MainActivity main = loginWithUnread(3);
        ListView list = openMessages(main, 3);
        assertEquals("report.pdf", text(row(list, 0), R.id.tv_file_name));
        // The newest row names the deleted file, and its row cannot be tapped.
        assertTrue(!row(list, 0).findViewById(R.id.row).isClickable());
        click(row(list, 1), R.id.row);
        // Row 1 can still be tapped, but its target is gone, so the app shows the error toast and
        // stays on the message list.
        waitUntil("refused", () -> main.getString(R.string.error_info_null).equals(latestToast()));
        assertTrue(shown(main) instanceof MsgFragment);
    }
}
