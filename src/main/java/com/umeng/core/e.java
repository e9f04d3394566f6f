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
        long l1 = System.currentTimeMillis();
        long l2 = this.a.a();
        return (l1 - this.b.c) >= l2;
    }

    @Override
    public boolean a() {
        return this.a.b();
    }
}
