/*
 * Gate that reports true once the interval supplied by the policy object has elapsed since the
 * session's c timestamp; a() defers to the policy's b().
 */
package com.umeng.core;

public class e extends k
{

    private a.a.c b;

    private a.a.l a;

    public e(a.a.c session, a.a.l policy) {
        this.b = session;
        this.a = policy;
    }

    @Override
    public boolean a(boolean flag) {
        long now = System.currentTimeMillis();
        long interval = this.a.a();
        // E.g. c at 1000 ms and an interval of 60000 give true from 61000 on; flag is ignored.
        return (now - this.b.c) >= interval;
    }

    @Override
    public boolean a() {
        return this.a.b();
    }
}
