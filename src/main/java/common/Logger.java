/*
 * Sends every message to android.util.Log under one fixed tag, so all launcher output can be
 * filtered together; each level maps to its Log call, and error can also carry a stack trace.
 */
package common;

import android.util.Log;

/**
 * Static log helpers over android.util.Log, all under one tag.
 */
public final class Logger {
    private static final String TAG = "OpenLauncher";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
