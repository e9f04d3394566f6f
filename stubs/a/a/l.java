// Stand-in for an umeng-internal interval policy, only so the orphan file com/umeng/core/e.java compiles.
package a.a;

public interface l {
    long a();

    boolean b();
}
