/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the SDK's log, under the tag "Pyze".
 */
package com.pyze.android.utils;

public class Log {
    public static void d(String message) {
        android.util.Log.d("Pyze", message);
    }

    public static void e(String message) {
        android.util.Log.e("Pyze", message);
    }

    public static void e(String message, Throwable throwable) {
        android.util.Log.e("Pyze", message, throwable);
    }
}
