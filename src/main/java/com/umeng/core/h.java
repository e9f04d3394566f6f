/*
 * Gate that reports true once c milliseconds have passed since the session's c timestamp, with the
 * interval clamped on every set.
 */
package com.umeng.core;

public class h extends k {

    private a.a.c d;

    private long c;

    private static long a = 90 * 1000;

    private static long b = 86400 * 1000;

    public h(a.a.c session, long interval) {
        this.d = session;
        a(interval);
    }

    @Override
    public boolean a(boolean flag) {
        return System.currentTimeMillis() - this.d.c >= this.c;
    }

    public void a(long interval) {
        // Intervals outside 90 s to 24 h fall back to 90 s, e.g. 10000 becomes 90000; the bounds
        // themselves are accepted.
        if (interval < a || interval > b)
            interval = a;
        this.c = interval;
    }

}
