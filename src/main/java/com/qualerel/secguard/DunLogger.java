/*
 * Wraps android.util.Log under the tag "DunCode" and drops every message unless logging has been
 * turned on with setEnabled. Each level method logs only when the configured level is at or below
 * its own Log priority. format prefixes the thread id and expands String[] arguments before
 * String.format runs.
 */
package com.qualerel.secguard;

import android.util.Log;

public class DunLogger {
    public static final String TAG = "DunCode";
    private static boolean enabled = false;
    /**
     * 3 equals Log.DEBUG, so once enabled, d, i, w and e pass by default and v is dropped.
     */
    private static int level = 3;

    private static String format(String fmt, Object... args) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < args.length; ++i) {
            // Replacing array arguments with their joined text writes into the varargs array
            // itself, which is the caller's array if one was passed directly.
            if (args[i] instanceof String[]) {
                args[i] = formatArray((String[]) args[i]);
            }
        }
        String ret = String.format(fmt, args);
        str.append("[").append(Thread.currentThread().getId()).append("] ").append(ret);
        return str.toString();
    }

    private static String formatArray(String[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder str = new StringBuilder();
        str.append("[");
        int i;
        // Stops one short so the last element gets "]" instead of a separator, e.g. {"a","b"}
        // gives "[a, b]".
        for (i = 0; i < array.length - 1; ++i) {
            str.append(array[i]).append(", ");
        }
        str.append(array[i]).append("]");
        return str.toString();
    }

    public static void e(String fmt, Object... args) {
        if (!enabled || level > Log.ERROR) {
            return;
        }
        Log.e(TAG, format(fmt, args));
    }

    public static void i(String fmt, Object... args) {
        if (!enabled || level > Log.INFO) {
            return;
        }
        Log.i(TAG, format(fmt, args));
    }

    public static void w(String fmt, Object... args) {
        if (!enabled || level > Log.WARN) {
            return;
        }
        Log.w(TAG, format(fmt, args));
    }

    public static void d(String fmt, Object... args) {
        if (!enabled || level > Log.DEBUG) {
            return;
        }
        Log.d(TAG, format(fmt, args));
    }

    public static void v(String fmt, Object... args) {
        if (!enabled || level > Log.VERBOSE) {
            return;
        }
        Log.v(TAG, format(fmt, args));
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void setEnabled(boolean enabled) {
        DunLogger.enabled = enabled;
    }

    /**
     * Checks only the enabled flag, not the level, and prints to standard error rather than
     * through Log.
     */
    public static void logThrowable(Throwable throwable) {
        if (!enabled) {
            return;
        }
        throwable.printStackTrace();
    }
}
