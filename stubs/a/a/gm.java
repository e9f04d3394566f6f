// Stand-in for an umeng-internal context helper (two configuration look-ups), only so com/umeng/core/a_2.java compiles.
package a.a;

import android.content.Context;

public final class gm {
    private gm() {
    }

    public static String j(Context context) {
        return null;
    }

    public static String n(Context context) {
        return null;
    }
}
