// Stand-in for an umeng-internal session record (field c: a time in ms), only so orphan com/umeng/core files compile.
package a.a;

public class c {
    public long c;
}
