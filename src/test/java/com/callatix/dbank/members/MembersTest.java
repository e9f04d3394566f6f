/*
 * Exercises the Members tab: the member grid, a member's details and renaming, and adding members
 * from the device's contacts. These run as different users, offline, and with the server stopped.
 * A nested ContentProvider, registered at the contacts authority by each test that needs it,
 * answers the phone query ContactF makes; addContact fills it through the content resolver, so
 * registration must come before any addContact. Helpers open the grid, lay it out, read its texts
 * and tap rows by text. Tests then check the shown fragment class, toasts and row markers, and
 * sometimes query the server directly through a Peer.
 */
package com.callatix.dbank.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.members.AddMemberF;
import com.callatix.dbank.fragment.members.AddMoreMemberF;
import com.callatix.dbank.fragment.members.ContactF;
import com.callatix.dbank.fragment.members.MemberDetaileF;
import com.callatix.dbank.fragment.members.MemberF;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Members tab (J40-J43). */
public class MembersTest extends JobTest {

    static MemberF openMembers(MainActivity main) {
        click(main.getWindow().getDecorView(), R.id.li_members);
        MemberF f = (MemberF) shown(main);
        GridView grid = f.getView().findViewById(R.id.gridView);
        // Waits until the grid holds the tenant's three members, counting either laid-out children
        // or adapter items.
        waitUntil("member list", () -> grid.getChildCount() == 3 || grid.getAdapter().getCount() == 3);
        // Lays the screen out so the grid has child views for Screen.texts to read.
        layout(main, 800);
        return f;
    }

    static List<String> names(MainActivity main) {
        MemberF f = (MemberF) shown(main);
        layout(main, 800);
        // Each member gives two texts: a two-character icon, then the full name.
        return Screen.texts(f.getView().findViewById(R.id.gridView));
    }

    static void tapMember(MainActivity main, String name) {
        tapRow(shown(main).getView().findViewById(R.id.gridView), name);
    }

    /** J40-J42: the tenant's members with their initials; a tap shows one; renaming changes list and server. */
    @Test
    public void membersListDetailsAndRename() throws Exception {
        MainActivity main = login("alice@example.com", "alice123");
        openMembers(main);
        // The icon is the last two characters of the name, for example "Alice Li" gives "Li".
        assertEquals(List.of("Li", "Alice Li", "ng", "Bob Wang", "en", "Carol Chen"), names(main));

        tapMember(main, "Bob Wang");
        View detail = shown(main).getView();
        assertTrue(shown(main) instanceof MemberDetaileF);
        assertEquals(List.of("ng", "Bob Wang", "13800000002", "bob@example.com", "sales"),
                Screen.texts(detail).subList(0, 5));
        Screen.show(main, "member-detail");

        click(detail, R.id.btn_rename);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Padded input: the expected name is trimmed, and the icon below is recomputed from the
        // new name ("Bob Smith" gives "th").
        dialog.getInputEditText().setText("  Bob Smith ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TextView name = detail.findViewById(R.id.file_name);
        waitUntil("rename", () -> name.getText().toString().equals("Bob Smith"));
        assertEquals(main.getString(R.string.modify_permission_success), latestToast());
        assertEquals("th", ((TextView) detail.findViewById(R.id.txt_icon)).getText().toString());

        // back on the list, which is read from the server again
        main.onBackPressed();
        // The list is read again from the server, so this waits until the rename shows up there.
        waitUntil("renamed in the list", () -> names(main).contains("Bob Smith"));
        assertEquals(List.of("Li", "Alice Li", "th", "Bob Smith", "en", "Carol Chen"), names(main));
    }

    /** The device's contacts, answered to the Phone query ContactF makes. */
    public static class Contacts extends ContentProvider {
        /**
         * Rows are kept in insertion order; ContactF reorders them, since contacts inserted as Dan
         * then Bob are listed Bob first.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection, arguments and order, and answers every query with all rows.
         * Each row is built from the requested projection, with a column missing from the
         * ContentValues coming back as null.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues r : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) row[i] = r.get(projection[i]);
                c.addRow(row);
            }
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Returns the uri with the 1-based row number appended.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void addContact(String name, String phone) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        // Inserting at the Phone content URI routes the row to the Contacts provider registered at
        // ContactsContract.AUTHORITY.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    static void tapRow(AbsListView list, String text) {
        // Only laid-out children are searched, so callers lay the screen out before tapping.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Screen.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        throw new AssertionError(text + " not in " + Screen.texts(list));
    }

    /** J43: a contact who is not yet a member is added from the phone's contacts; one who is can't be picked. */
    @Test
    public void addMemberFromContacts() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The numbers are stored with spaces and hyphens, but the list shows them as digits only.
        addContact("Dan Lee", "139 1234 5678");
        addContact("Bob Wang", "138-0000-0002");
        MainActivity main = login("alice@example.com", "alice123");
        MemberF members = openMembers(main);

        click(members.getView(), R.id.imgbtn_add);
        assertTrue(shown(main) instanceof ContactF);
        ListView list = shown(main).getView().findViewById(R.id.listview_phone);
        waitUntil("contacts", () -> list.getAdapter().getCount() == 2);
        layout(main, 800);
        Screen.show(main, "contacts");
        assertEquals(List.of("ng", "Bob Wang", "13800000002"), Screen.texts(list.getChildAt(0)));
        assertEquals(List.of("ee", "Dan Lee", "13912345678"), Screen.texts(list.getChildAt(1)));
        // The "added" marker shows that a contact's number already belongs to a member.
        assertEquals("already a member", View.VISIBLE, list.getChildAt(0).findViewById(R.id.added).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.added).getVisibility());

        tapRow(list, "Bob Wang");
        // Tapping an existing member leaves the contact list on screen instead of opening the
        // form.
        assertTrue("a member can't be picked", shown(main) instanceof ContactF);

        tapRow(list, "Dan Lee");
        View add = shown(main).getView();
        assertTrue(shown(main) instanceof AddMemberF);
        assertEquals(List.of("ee", "Dan Lee", "13912345678"), Screen.texts(add).subList(0, 3));
        // rlt_addmore sends the add request; the result screen is AddMoreMemberF.
        click(add, R.id.rlt_addmore);
        waitUntil("member added", () -> shown(main) instanceof AddMoreMemberF);
        View result = shown(main).getView();
        assertEquals(main.getString(R.string.add_member_success), ((TextView) result.findViewById(R.id.txt_msg)).getText().toString());
        Screen.show(main, "member-added");
        // OK goes back to the contacts to add more: the new member is marked there now
        click(result, R.id.btn_addmore);
        assertTrue(shown(main) instanceof ContactF);
        ListView again = shown(main).getView().findViewById(R.id.listview_phone);
        waitUntil("contacts", () -> again.getAdapter().getCount() == 2);
        layout(main, 800);
        // The newly added contact's row now carries the visible marker.
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.added).getVisibility());

        main.onBackPressed();
        waitUntil("list with the new member", () -> names(main).contains("Dan Lee"));
        // The new member is appended after the existing three.
        assertEquals(List.of("Li", "Alice Li", "ng", "Bob Wang", "en", "Carol Chen", "ee", "Dan Lee"), names(main));
    }

    static View pickContact(MainActivity main, String name) {
        click(shown(main).getView(), R.id.imgbtn_add);
        ListView list = shown(main).getView().findViewById(R.id.listview_phone);
        // Waits only for some contacts to load, then lays out and taps the named one to open
        // AddMemberF.
        waitUntil("contacts", () -> list.getAdapter().getCount() > 0);
        layout(main, 800);
        tapRow(list, name);
        assertTrue(shown(main) instanceof AddMemberF);
        return shown(main).getView();
    }

    /** Bob is not the tenant's administrator: the server refuses his renaming Alice and his adding a member, and the app says so. */
    @Test
    public void renameAndAddRefusedByServer() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addContact("Dan Lee", "139 1234 5678");
        MainActivity main = login("bob@example.com", "bob12345");
        openMembers(main);
        tapMember(main, "Alice Li");
        View detail = shown(main).getView();
        click(detail, R.id.btn_rename);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Al");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // latestToast() may be null while waiting, so the expected string is the receiver of
        // equals.
        waitUntil("refusal", () -> main.getString(R.string.modify_permission_failed).equals(latestToast()));
        assertEquals("Alice Li", ((TextView) detail.findViewById(R.id.file_name)).getText().toString());

        main.onBackPressed();
        // Six texts means all three members' icon and name pairs are back.
        waitUntil("list", () -> names(main).size() == 6);
        assertTrue(names(main).contains("Alice Li"));
        click(pickContact(main, "Dan Lee"), R.id.rlt_addmore);
        waitUntil("result", () -> shown(main) instanceof AddMoreMemberF);
        TextView msg = shown(main).getView().findViewById(R.id.txt_msg);
        assertEquals("only the tenant administrator can add members", msg.getText().toString());
        // The server's refusal text is shown as sent, in the add-failure colour.
        assertEquals(main.getResources().getColor(R.color.add_member_fail_color), msg.getCurrentTextColor());
    }

    /** Offline, adding a member says so and sends nothing, and the members list says so too. */
    @Test
    public void offlineAddAndList() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addContact("Dan Lee", "139 1234 5678");
        MainActivity main = login("alice@example.com", "alice123");
        openMembers(main);
        View add = pickContact(main, "Dan Lee");
        // The connection is dropped only after the form is open, so the send step is what meets no
        // network.
        offline();
        click(add, R.id.rlt_addmore);
        assertEquals(main.getString(R.string.network_unavailable), latestToast());
        assertTrue(shown(main) instanceof AddMemberF);

        // Clearing toasts ensures the next check sees only a toast raised on returning to the
        // members list.
        ShadowToast.reset();
        main.onBackPressed();
        // Two back presses lead from the form to the contacts and then to the members list.
        main.onBackPressed();
        assertTrue(shown(main) instanceof MemberF);
        assertEquals(main.getString(R.string.network_unavailable), latestToast());
        // A separate Peer lists the tenant's users on the server to confirm the offline form sent
        // nothing.
        String users = new Peer(address, "bob@example.com", "bob12345").call("GET", "/app/tenantManage?users=true", null);
        assertFalse("nothing was sent", users.contains("Dan Lee"));
    }

    /** The server can't be reached: adding a member says so, and the form can be sent again. */
    @Test
    public void failedAddLeavesTheFormReady() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addContact("Dan Lee", "139 1234 5678");
        MainActivity main = login("alice@example.com", "alice123");
        openMembers(main);
        View add = pickContact(main, "Dan Lee");
        // Stopping the server makes the add request fail rather than the network check.
        server.stop();
        click(add, R.id.rlt_addmore);
        // String.valueOf turns a null toast into "null", so polling before any toast does not
        // throw.
        waitUntil("failure", () -> String.valueOf(latestToast()).startsWith("onFailure"));
        assertTrue(shown(main) instanceof AddMemberF);
        assertEquals(View.GONE, add.findViewById(R.id.login_progressbar).getVisibility());
        // After the failure the progress bar is hidden and the send button works again, so the
        // same form can be resent.
        assertTrue(add.findViewById(R.id.rlt_addmore).isClickable());
    }

    /** A contact saved with a number and no name is listed under the number, among the others. */
    @Test
    public void contactWithoutANameIsListedByItsNumber() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        addContact(null, "137 0000 0005");
        addContact("Dan Lee", "139 1234 5678");
        MainActivity main = login("alice@example.com", "alice123");
        click(openMembers(main).getView(), R.id.imgbtn_add);
        ListView list = shown(main).getView().findViewById(R.id.listview_phone);
        waitUntil("contacts", () -> list.getAdapter().getCount() == 2);
        layout(main, 800);
        // A contact with no name shows its number in the name slot too, and its icon is the
        // number's last two digits, "05".
        assertEquals(List.of("05", "13700000005", "13700000005"), Screen.texts(list.getChildAt(0)));
        assertEquals(List.of("ee", "Dan Lee", "13912345678"), Screen.texts(list.getChildAt(1)));
    }
}
