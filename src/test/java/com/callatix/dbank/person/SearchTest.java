/*
 * Checks search from the file list. alice's files are uploaded through the server API, then the
 * app's search screen is filled in and run, and the result list is compared by name. names gathers
 * the rows into a sorted set, so the comparison ignores row order. tap clicks the row with a given
 * name and runs pending main-thread work, or fails when no row has that name.
 */
package com.callatix.dbank.person;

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
import com.callatix.dbank.fragment.SearchF;
import com.callatix.dbank.fragment.readfile.ReadOtherF;
import com.callatix.dbank.model.FileInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** J28: search from the file list. */
public class SearchTest extends JobTest {

    /** The names in the result list, and taps on a row by name. */
    static Set<String> names(ListView list) {
        Set<String> out = new TreeSet<>();
        // The adapter's items are FileInfo objects, and only their names are compared.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((FileInfo) list.getAdapter().getItem(i)).name);
        return out;
    }

    static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((FileInfo) list.getAdapter().getItem(i)).name)) {
                // No row view is passed; only the position picks the item.
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        throw new AssertionError("no row " + name);
    }

    /** The search button of the file list opens the search; it lists the items whose names hold the text, in any case,
     *  with their count; a file opens, a folder does not. */
    @Test
    public void searchListsMatchesAndOpensOne() throws Exception {
        Peer alice = new Peer(address, "alice@example.com", "alice123");
        // Three of the four names hold "report" in some mix of case; notes.txt does not.
        alice.upload("home-alice", "Report 2024.zip", "figures".getBytes(StandardCharsets.UTF_8));
        alice.upload("home-alice", "notes.txt", "n".getBytes(StandardCharsets.UTF_8));
        alice.upload("home-alice", "old-REPORT.txt", "o".getBytes(StandardCharsets.UTF_8));
        alice.createFolder("home-alice", "Reports");
        MainActivity main = login("alice@example.com", "alice123");

        click(shown(main).getView(), R.id.btn_search);
        assertTrue(shown(main) instanceof SearchF);
        View search = shown(main).getView();
        // The query is padded with spaces and in lower case; the three results show that the
        // padding is ignored and that the match ignores case.
        type(search, R.id.edt_clear, " report ");
        click(search, R.id.btnserch);
        TextView count = search.findViewById(R.id.sumresult);
        waitUntil("results", () -> count.getVisibility() == View.VISIBLE);
        Screen.show(main, "search");
        // The count is added to the label in brackets, e.g. "(3)".
        assertEquals(main.getString(R.string.search_results) + "(3)", count.getText().toString());
        ListView list = search.findViewById(R.id.serchresult);
        assertEquals(new TreeSet<>(List.of("Report 2024.zip", "old-REPORT.txt", "Reports")), names(list));

        // Tapping a folder match leaves the search screen in place.
        tap(list, "Reports");
        assertTrue("a folder row does nothing", shown(main) instanceof SearchF);
        tap(list, "Report 2024.zip");
        // The zip file opens in ReadOtherF, which shows its name.
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof ReadOtherF);
        assertEquals("Report 2024.zip", ((TextView) shown(main).getView().findViewById(R.id.other_name_text)).getText().toString());
    }
}
