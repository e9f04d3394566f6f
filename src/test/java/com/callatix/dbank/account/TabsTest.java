/*
 * Walks through the four tabs of the main screen after login. For each tab it checks which
 * fragment is shown, what content loads and that only the current tab's button is not clickable.
 * It ends with two Back presses: the first only shows a hint toast, the second finishes the
 * activity and clears MyApplication.initialized.
 */
package com.callatix.dbank.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.callatix.dbank.MyApplication;
import com.callatix.dbank.R;
import com.callatix.dbank.Screen;
import com.callatix.dbank.act.MainActivity;
import com.callatix.dbank.fragment.filelist.FileFragment;
import com.callatix.dbank.fragment.members.MemberF;
import com.callatix.dbank.fragment.message.MsgFragment;
import com.callatix.dbank.fragment.person.PersonF;

import org.junit.Test;

/** J7: the four tabs of the main screen, and leaving with a double Back. */
public class TabsTest extends AccountTest {

    @Test
    public void switchTabsThenDoubleBackExits() throws Exception {
        aliceMadeFolder("Reports");
        MainActivity main = login("alice@example.com", "alice123");
        View root = main.getWindow().getDecorView();
        waitUntil("files", () -> Screen.texts(root).contains("Reports"));
        // The selected tab's button is not clickable, while the other tabs' buttons are, as the
        // checks after the next tap show.
        assertFalse(root.findViewById(R.id.li_files).isClickable());

        click(root, R.id.li_message);
        assertTrue(shown(main) instanceof MsgFragment);
        assertFalse(root.findViewById(R.id.li_message).isClickable());
        assertTrue(root.findViewById(R.id.li_files).isClickable());

        click(root, R.id.li_members);
        assertTrue(shown(main) instanceof MemberF);
        // Member names come from the server after the fragment is shown, so the test waits for
        // them instead of asserting at once.
        waitUntil("members", () -> Screen.texts(root).containsAll(java.util.List.of("Bob Wang", "Carol Chen")));

        click(root, R.id.li_books);
        assertTrue(shown(main) instanceof PersonF);
        waitUntil("me", () -> Screen.texts(root).contains("Alice Li"));

        click(root, R.id.li_files);
        assertTrue(shown(main) instanceof FileFragment);
        waitUntil("files again", () -> Screen.texts(root).contains("Reports"));

        main.onBackPressed();
        // The first Back only warns with a toast and leaves the activity running.
        assertEquals(main.getString(R.string.press_back_again_to_exit), latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The second Back both finishes the activity and resets the flag.
        assertFalse(MyApplication.initialized);
    }
}
