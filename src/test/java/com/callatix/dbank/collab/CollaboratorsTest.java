/*
 * Tests the collaborator screens of a folder: the list of who shares it and in which role, editing
 * and removing a row, and inviting tenant users with a chosen permission. Each test first sets up
 * folders and shares on the test server through Peer, then logs in on the app and moves around by
 * tapping rows and popup items with the static helpers below. Results are checked twice: on screen
 * through the list adapters and toasts, and on the server by reading the list back with
 * serverCollaborators.
 */
package com.callatix.dbank.collab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.filelist.FileChildFragment;
import com.callatix.dbank.fragment.filelist.FileFragment;
import com.callatix.dbank.fragment.members.AddCooperateF;
import com.callatix.dbank.fragment.members.CheckCooperateF;
import com.callatix.dbank.fragment.members.CreateCooperateF;
import com.callatix.dbank.model.CooperateInfo;
import com.callatix.dbank.model.DataInfo;
import com.callatix.dbank.model.FileInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J31-J35: alice's folders shared with bob; alice sees, changes, removes and invites collaborators, and shares a
 *  folder of her own. What alice did before the test starts is seeded through the server's API. */
public class CollaboratorsTest extends JobTest {

    /** Alice (through the server's API) has a folder Team shared with bob as Downloader. */
    private String seedSharedFolder() throws Exception {
        // The setup happens before the app logs in, so the first list the app loads already
        // includes Team.
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        String id = alice.createFolder("home-alice", "Team");
        alice.call("POST", "/app/appCollaborateManage",
                new JSONObject().put("nodeRef", "workspace://SpacesStore/" + id)
                        .put("users", new JSONArray().put("bob")).put("permission", "Downloader").toString());
        // The id is returned so tests can ask the server about this folder afterwards.
        return id;
    }

    /** Taps the row named name in the list now shown and waits for the folder's screen. */
    static void openFolder(MainActivity main, String name) {
        // findViewById on the activity searches the whole window, so this finds the listView of
        // whichever fragment is shown.
        ListView list = main.findViewById(R.id.listView);
        // Rows load asynchronously, so the position is looked up only once the row exists, and
        // then looked up again for use.
        waitUntil("row " + name, () -> row(list, name) >= 0);
        int i = row(list, name);
        // The click listener gets a row view built by the adapter, with i passed as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The check on getView() lets callers look up views inside the opened folder straight
        // away.
        waitUntil("folder " + name, () -> shown(main) instanceof FileChildFragment && shown(main).getView() != null);
    }

    /**
     * Matches name against each item's fileId field and returns its position, or -1 while the list
     * or its adapter is not ready, so waitUntil can poll it safely.
     */
    static int row(ListView list, String name) {
        if (list == null || list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((FileInfo) list.getAdapter().getItem(i)).fileId)) return i;
        return -1;
    }

    /** The folder screen's action button, then "cooperate" in the popup it opens. */
    static void tapCooperate(MainActivity main) {
        click(shown(main).getView(), R.id.btn_add);
        // The popup opened by btn_add lives in its own window, so it is reached through
        // Robolectric's record of the latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), R.id.cooperate_item);
    }

    static CheckCooperateF openCollaborators(MainActivity main, String folder) {
        openFolder(main, folder);
        tapCooperate(main);
        // The collaborator screen replaces the folder screen, and its list fills only after a
        // server reply, so the method waits for at least one row. A folder with no collaborators
        // would never meet this wait.
        waitUntil("collaborator screen", () -> shown(main) instanceof CheckCooperateF);
        CheckCooperateF f = (CheckCooperateF) shown(main);
        ListView list = f.getView().findViewById(R.id.listview);
        waitUntil("collaborators", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return f;
    }

    static ListView collaboratorList(CheckCooperateF f) {
        return f.getView().findViewById(R.id.listview);
    }

    /** Long-presses the row of userName, which shows its edit and delete buttons; returns the row's view. */
    static View pressRow(CheckCooperateF f, String userName) {
        ListView list = collaboratorList(f);
        int i = 0;
        while (!userName.equals(((CooperateInfo) list.getAdapter().getItem(i)).name)) i++;
        // The long-click listener is called directly, and then the row is built again so it
        // reflects the state the listener set.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        View row = list.getAdapter().getView(i, null, list);
        // A visible edit button shows that the long press picked this row for editing.
        assertEquals(View.VISIBLE, row.findViewById(R.id.editButton).getVisibility());
        return row;
    }

    /** The folder's collaborators as the server now holds them (asked for by another client of alice's). */
    private JSONArray serverCollaborators(String folderId) throws Exception {
        // A new Peer asks the server, so the answer shows what was saved, not what the app shows.
        return new JSONArray(new Peer(address, "alice@example.com", "alice123")
                .call("GET", "/app/appCollaborateManage?nodeRef=workspace/SpacesStore/" + folderId, null));
    }

    @Test
    public void seesCollaboratorsAndRoles() throws Exception {
        seedSharedFolder();
        MainActivity main = login("alice@example.com", "alice123");
        CheckCooperateF f = openCollaborators(main, "Team");
        List<String> texts = Screen.show(main, "collab-list");
        // Passing texts.toString() as the message prints every shown text if the check fails.
        assertTrue(texts.toString(), texts.contains("bob"));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.downloader)));
        // The add button is visible because alice owns Team and may invite more people.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.imgbtn_add).getVisibility());
    }

    @Test
    public void changesAPermission() throws Exception {
        String id = seedSharedFolder();
        MainActivity main = login("alice@example.com", "alice123");
        CheckCooperateF f = openCollaborators(main, "Team");
        click(pressRow(f, "bob"), R.id.editButton);
        Dialog picker = ShadowDialog.getLatestDialog();
        // btn_upload in the permission dialog picks the role that the server saves as Uploader, as
        // the last check shows; the dialog closes on its own.
        click(picker.getWindow().getDecorView(), R.id.btn_upload);
        assertTrue(!picker.isShowing());
        waitUntil("saved", () -> ShadowToast.showedToast(main.getString(R.string.save_to_openmanager_success)));
        // After a save the list is fetched again, so the new role label appears only once that
        // reload is done.
        waitUntil("reloaded", () -> Screen.texts(collaboratorList(f)).contains(main.getString(R.string.uploader)));
        // Index 0 is bob, the only collaborator set up.
        assertEquals("Uploader", serverCollaborators(id).getJSONObject(0).getString("permission"));
    }

    @Test
    public void removesACollaborator() throws Exception {
        String id = seedSharedFolder();
        // A second collaborator is added first so the removal can be seen as the count going from
        // 2 to 1.
        new Peer(address, "alice@example.com", "alice123").call("POST", "/app/appCollaborateManage",
                new JSONObject().put("nodeRef", "workspace://SpacesStore/" + id)
                        .put("users", new JSONArray().put("carol")).put("permission", "Previewer").toString());
        MainActivity main = login("alice@example.com", "alice123");
        CheckCooperateF f = openCollaborators(main, "Team");
        assertEquals(2, collaboratorList(f).getAdapter().getCount());
        click(pressRow(f, "bob"), R.id.deleteButton);
        waitUntil("removed", () -> ShadowToast.showedToast(main.getString(R.string.delete_permission_success)));
        waitUntil("reloaded", () -> collaboratorList(f).getAdapter().getCount() == 1);
        // The row left on screen is carol's, so the delete applied to the pressed row and not to
        // the first one.
        assertEquals("carol", ((CooperateInfo) collaboratorList(f).getAdapter().getItem(0)).name);
        JSONArray left = serverCollaborators(id);
        assertEquals(1, left.length());
        assertEquals("carol", left.getJSONObject(0).getString("name"));
    }

    /** AddCooperateF: waits for the tenant users, taps the rows of the given users, then "next". */
    static void pickMembers(MainActivity main, String... userNames) {
        // Waits for the view as well as the fragment, since the view exists only after the
        // fragment is attached.
        waitUntil("member picker", () -> shown(main) instanceof AddCooperateF && shown(main).getView() != null);
        ListView list = shown(main).getView().findViewById(R.id.listview_member);
        waitUntil("tenant users", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (String name : userNames) {
            // Rows are matched by DataInfo.userName, with no bound check. With no names given,
            // nothing is tapped and only btn_ok is pressed, which the empty-pick test uses.
            int i = 0;
            while (!name.equals(((DataInfo) list.getAdapter().getItem(i)).userName)) i++;
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        click(shown(main).getView(), R.id.btn_ok);
    }

    /** CreateCooperateF: taps the permission buttons labelled labels in turn, checks that one button stays checked,
     *  and submits; waits for the return to the folder. */
    static void submitWith(MainActivity main, String... labels) {
        waitUntil("create screen", () -> shown(main) instanceof CreateCooperateF && shown(main).getView() != null);
        RadioGroup group = shown(main).getView().findViewById(R.id.radioGroup);
        // Each label is matched against the radio buttons' texts and clicked in the order given,
        // so the last label is the one that stays checked.
        for (String label : labels)
            for (int i = 0; i < group.getChildCount(); i++)
                if (label.equals(((RadioButton) group.getChildAt(i)).getText().toString())) group.getChildAt(i).performClick();
        int checked = 0;
        for (int i = 0; i < group.getChildCount(); i++) if (((RadioButton) group.getChildAt(i)).isChecked()) checked++;
        // Exactly one checked button after several taps shows that the choices exclude each other.
        assertEquals(1, checked);
        click(shown(main).getView(), R.id.btn_ok);
        waitUntil("saved", () -> ShadowToast.showedToast(main.getString(R.string.save_to_openmanager_success)));
        // After the save toast the app returns to the folder screen, so callers go on from there.
        waitUntil("back in the folder", () -> shown(main) instanceof FileChildFragment);
    }

    @Test
    public void invitesTenantUsers() throws Exception {
        String id = seedSharedFolder();
        MainActivity main = login("alice@example.com", "alice123");
        CheckCooperateF f = openCollaborators(main, "Team");
        click(f.getView(), R.id.imgbtn_add);
        pickMembers(main, "carol");
        Screen.show(main, "collab-invite");
        // The redactor label is saved on the server as Contributor, as the last check shows.
        submitWith(main, main.getString(R.string.redactor));

        // Opening "cooperate" again from the folder makes the collaborator list load anew from the
        // server.
        tapCooperate(main);
        waitUntil("reloaded list", () -> shown(main) instanceof CheckCooperateF && shown(main).getView() != null
                && collaboratorList((CheckCooperateF) shown(main)).getAdapter().getCount() == 2);
        List<String> texts = Screen.show(main, "collab-invited");
        assertTrue(texts.toString(), texts.contains("carol") && texts.contains(main.getString(R.string.redactor)));
        JSONArray now = serverCollaborators(id);
        // Index 1, because the new collaborator comes after bob, who was added first.
        assertEquals("carol", now.getJSONObject(1).getString("name"));
        assertEquals("Contributor", now.getJSONObject(1).getString("permission"));
    }

    @Test
    public void sharesOwnFolderAndRefusesOthers() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        String plans = alice.createFolder("home-alice", "Plans");
        // bob made a folder in alice's Team while it was shared with him; alice has stopped sharing Team since
        String team = alice.createFolder("home-alice", "Team");
        // FromBob below is made by bob while he has Uploader access to Team.
        alice.call("POST", "/app/appCollaborateManage", new JSONObject().put("nodeRef", "workspace://SpacesStore/" + team)
                .put("users", new JSONArray().put("bob")).put("permission", "Uploader").toString());
        new Peer(address, "bob@example.com", "bob12345").createFolder(team, "FromBob");
        // Removal is a PUT whose body names the user and has type delete.
        alice.call("PUT", "/app/appCollaborateManage", new JSONObject().put("nodeRef", "workspace://SpacesStore/" + team)
                .put("name", "bob").put("type", "delete").toString());

        MainActivity main = login("alice@example.com", "alice123");
        openFolder(main, "Plans");
        tapCooperate(main);
        waitUntil("create screen", () -> shown(main) instanceof CreateCooperateF);
        // On the create screen, imgbtn_add opens the member picker.
        click(shown(main).getView(), R.id.imgbtn_add);
        pickMembers(main, "bob");
        waitUntil("picked", () -> shown(main) instanceof CreateCooperateF && shown(main).getView() != null);
        // Back on the create screen, the picked user's name is shown before a permission is
        // chosen.
        assertTrue(Screen.texts(shown(main).getView()).contains("bob"));
        // a change of mind: Contributor, then back to the first button, Viewer
        submitWith(main, main.getString(R.string.redactor), main.getString(R.string.viewers));
        JSONArray now = serverCollaborators(plans);
        assertEquals(1, now.length());
        assertEquals("bob", now.getJSONObject(0).getString("name"));
        // The viewers label is saved as Previewer, and only one collaborator exists.
        assertEquals("Previewer", now.getJSONObject(0).getString("permission"));

        // the Files tab lists the root anew: Plans is now shared, and "cooperate" lists its collaborator
        click(main.getWindow().getDecorView(), R.id.li_files);
        waitUntil("root list", () -> shown(main) instanceof FileFragment && shown(main).getView() != null);
        ListView root = main.findViewById(R.id.listView);
        waitUntil("Plans shared", () -> row(root, "Plans") >= 0
                && "to".equals(((FileInfo) root.getAdapter().getItem(row(root, "Plans"))).remark));
        CheckCooperateF f = openCollaborators(main, "Plans");
        assertTrue(Screen.texts(f.getView()).contains(main.getString(R.string.viewers)));

        // a folder someone else created is refused
        click(main.getWindow().getDecorView(), R.id.li_files);
        waitUntil("root list", () -> shown(main) instanceof FileFragment && shown(main).getView() != null);
        openFolder(main, "Team");
        openFolder(main, "FromBob");
        tapCooperate(main);
        // "cooperate" on a folder made by someone else only shows this toast, and the folder
        // screen stays.
        assertEquals(main.getString(R.string.pop_only_root_folder), latestToast());
        assertTrue(shown(main) instanceof FileChildFragment);
    }

    @Test
    public void rowsThatCannotBeEdited() throws Exception {
        // alice's Team is shared with all members (a group row); bob's Plans is shared with alice and carol
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        String team = alice.createFolder("home-alice", "Team");
        // A single name INNER_USER_GROUP, instead of a users array, shares the folder with all
        // members as one group row.
        alice.call("POST", "/app/appCollaborateManage", new JSONObject().put("nodeRef", "workspace://SpacesStore/" + team)
                .put("name", "INNER_USER_GROUP").put("permission", "Previewer").toString());
        Peer bob = new Peer(address, "bob@example.com", "bob12345");
        String plans = bob.createFolder("home-bob", "Plans");
        bob.call("POST", "/app/appCollaborateManage", new JSONObject().put("nodeRef", "workspace://SpacesStore/" + plans)
                .put("users", new JSONArray().put("alice").put("carol")).put("permission", "Collaborator").toString());

        MainActivity main = login("alice@example.com", "alice123");
        CheckCooperateF f = openCollaborators(main, "Team");
        ListView list = collaboratorList(f);
        View group = list.getAdapter().getView(0, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, group, 0, 0);
        // A long press on the group row only shows a tip toast, and its edit button stays hidden.
        assertEquals(main.getString(R.string.reshare_file_tips), latestToast());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.editButton).getVisibility());

        // a folder shared with me: no inviting, and no row can be picked for editing
        click(main.getWindow().getDecorView(), R.id.li_files);
        waitUntil("root list", () -> shown(main) instanceof FileFragment && shown(main).getView() != null);
        CheckCooperateF from = openCollaborators(main, "Plans");
        // In a folder shared with alice, the add button is hidden, so she cannot invite anyone.
        assertEquals(View.GONE, from.getView().findViewById(R.id.imgbtn_add).getVisibility());
        ListView rows = collaboratorList(from);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // The listener returns false for every row, so the press is not consumed and no row
            // shows its edit button.
            assertTrue(!rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(i, null, rows), i, i));
            assertEquals(View.GONE, rows.getAdapter().getView(i, null, rows).findViewById(R.id.editButton).getVisibility());
        }
    }

    @Test
    public void invitingRefusesAnEmptyPickAndNoNetwork() throws Exception {
        String id = seedSharedFolder();
        MainActivity main = login("alice@example.com", "alice123");
        CheckCooperateF f = openCollaborators(main, "Team");
        click(f.getView(), R.id.imgbtn_add);
        // With no names, pickMembers only presses btn_ok, which is refused while the picker stays
        // on screen.
        pickMembers(main);
        assertEquals(main.getString(R.string.no_member_selected), latestToast());
        assertTrue(shown(main) instanceof AddCooperateF);

        // The picker is still shown, so the same helper can now pick carol.
        pickMembers(main, "carol");
        waitUntil("create screen", () -> shown(main) instanceof CreateCooperateF && shown(main).getView() != null);
        offline();
        click(shown(main).getView(), R.id.btn_ok);
        assertEquals(main.getString(R.string.network_unavailable), latestToast());
        // The server still lists only bob, so nothing was sent while offline.
        assertEquals(1, serverCollaborators(id).length());

        // Three Back presses step back through the screens opened since the folder; the wait below
        // confirms the folder screen.
        main.onBackPressed();
        main.onBackPressed();
        main.onBackPressed();
        waitUntil("folder", () -> shown(main) instanceof FileChildFragment && shown(main).getView() != null);
        tapCooperate(main);
        waitUntil("collaborator screen", () -> shown(main) instanceof CheckCooperateF && shown(main).getView() != null);
        waitUntil("no network", () -> main.getString(R.string.network_unavailable).equals(latestToast()));
        // Offline, the collaborator screen opens but its list stays empty, with the network toast
        // in place of rows.
        assertEquals(0, collaboratorList((CheckCooperateF) shown(main)).getAdapter().getCount());
    }
}
