/*
 * Logging hooks whose two methods take a tag and text and discard both.
 */
package com.callatix.dbank.utiles;

public class DebugLog {
    public static void log(String name, String content) {
        // does nothing
    }


    public static void trace(String tag, String message) {
        // does nothing
    }
}
