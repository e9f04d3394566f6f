// Stand-in for the umeng analytics agent com.umeng.analytics.MobclickAgent: records nothing, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Analytics calls of the app; this stand-in only accepts them (no network, no storage). */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * No crash handler is installed here, unlike umeng's agent when given true.
     */
    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
    }
}
