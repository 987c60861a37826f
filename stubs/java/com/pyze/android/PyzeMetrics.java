/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: timing and the values that records carry.
 */
package com.pyze.android;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public class PyzeMetrics {

    /** Seconds since boot. */
    static double getTimerReference() {
        return SystemClock.elapsedRealtime() / 1000.0;
    }

    /** A message id that is itself JSON is recorded as an object, any other as text. */
    public static Object getJSONObject(String value) {
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return value;
        }
    }

    /** The app's own icon. */
    public static int getPyzeNotificationIcon(Context context) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.ic_dialog_info;
    }
}
