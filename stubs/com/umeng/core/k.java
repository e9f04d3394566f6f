// Stand-in for an umeng-internal report-policy base class, only so the orphan files com/umeng/core/e.java and h.java compile.
package com.umeng.core;

public abstract class k {
    public abstract boolean a(boolean flag);

    public boolean a() {
        return true;
    }
}
