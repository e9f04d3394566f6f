/*
 * Adds two helpers to JobTest for account tests: seeding server data through a Peer login, and
 * finding the view of whichever fragment is on top in the login flow.
 */
package com.callatix.dbank.account;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.callatix.dbank.JobTest;
import com.callatix.dbank.Peer;
import com.callatix.dbank.R;

/** Helpers of the account tests: what users did before through the server's own API, the login flow's top screen. */
abstract class AccountTest extends JobTest {

    /** alice made a folder in her home folder before. */
    void aliceMadeFolder(String name) throws Exception {
        // Logs in a new Peer on each call and creates the folder under the fixed home folder id
        // passed here.
        new Peer(address, "alice@example.com", "alice123").createFolder("home-alice", name);
    }

    /** The screen on top of the login flow: a fragment put over the login form, else the form itself. */
    static View top(FragmentActivity login) {
        android.support.v4.app.Fragment f = login.getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment in container takes precedence over one in flContainer. If neither holds a
        // fragment, getView is called on null and throws a NullPointerException.
        if (f == null) f = login.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        return f.getView();
    }
}
