// Stand-in for an umeng-internal per-context store, only so the orphan file com/umeng/core/a_2.java compiles.
package com.umeng.core;

import android.content.Context;

public class w {
    public static w a(Context context) {
        return new w();
    }

    public String b() {
        return null;
    }
}
