// Stand-in for the umeng update agent com.umeng.update.UmengUpdateAgent: there is never an update.
package com.umeng.update;

import android.content.Context;

/** Update check of the app; this stand-in contacts nothing and finds no newer version. */
public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
    }
}
