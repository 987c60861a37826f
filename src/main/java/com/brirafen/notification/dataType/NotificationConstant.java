/*
 * Stores one boolean under the key "status" in the "notification_timing" preferences, defaulting
 * to false. NotificationService reads it to decide whether to skip its hourly schedule, and commit
 * writes synchronously before returning.
 */
package com.brirafen.notification.dataType;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationConstant {
    public static final String RUNNING = "running";
    public static final String TIMING = "notification_timing";

    public static boolean isRunning(Context context) {
        return context.getSharedPreferences(TIMING, Context.MODE_PRIVATE).getBoolean("status", false);
    }

    public static void setRunning(Context context, boolean run) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TIMING, Context.MODE_PRIVATE).edit();
        editor.putBoolean("status", run);
        editor.commit();
    }
}
