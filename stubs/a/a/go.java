// Stand-in for an umeng-internal logger, only so the orphan file com/umeng/core/o.java compiles.
package a.a;

public final class go {
    private go() {
    }

    public static void d(String message) {
        android.util.Log.d("umeng", message);
    }
}
