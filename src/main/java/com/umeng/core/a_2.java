/*
 * Static settings plus lazily cached identifiers: a(Context) and b(Context) fetch a value through
 * gm once and reuse it while it stays non-empty, with w as a fallback for a.
 */
package com.umeng.core;

import a.a.gm;

import android.content.Context;
import android.text.TextUtils;

public class a_2 {
	public static int c = 0, g;
	private static String m = null, n = null;
	public static String a_3 = null, b = null;
	public static String d = "", e = "";
	public static boolean f = false;
	private static double[] o = null;
	public static boolean h = true;
	public static boolean i = true;
	public static boolean j = true;
	public static boolean k = true;
	public static long l = 30 * 1000;

	public static String a(Context context) {
		if (TextUtils.isEmpty(m)) {
			m = gm.j(context);
			if (TextUtils.isEmpty(m))
				m = w.a(context).b();
		}
		return m;
	}

	public static String b(Context context) {
		if (TextUtils.isEmpty(n))
			n = gm.n(context);
		return n;
	}

	public static String a() {
		// Only c equal to 1 selects the four-part version string; every other value gives the
		// three-part one.
		return (c == 1) ? "5.6.4.0" : "5.6.4";
	}
	
	public static double[] b() {
		return o;
	}
}
