/*
 * Static logging helpers: info messages are discarded, and errors and debug messages go to
 * Android's log.
 */
package com.gallerex.elearning.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "com.gallerex.elearning.utils.LogUtils";

    // Info logging is disabled.
    public static void logInfo(String Tag, String msg) {
    }

    public static void logError(String Tag, String msg) {

        try {
            Log.e(Tag, msg);
        } catch (Exception e) {
            // A failing error log is retried as a debug log, which in turn falls back to standard
            // error.
            logDebug(TAG, "LogUtils error Exception e *==" + e);

        }
    }

    public static void logDebug(String Tag, String msg) {

        try {
            Log.d(Tag, msg);

        } catch (Exception e) {
            System.err.println(TAG + " LogUtils debug Exception e *==" + e);

        }
    }
}
