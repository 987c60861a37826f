/*
 * Computes the time elapsed since a server timestamp by parsing it as GMT, then passes the
 * difference in milliseconds to Utils.getTimeAgo.
 */
package com.brirafen.utils;

import adapter.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class RadarUtils {

    /**
     * The Arabic "time ago" label of a server time ("yyyy-MM-dd HH:mm:ss", GMT).
     */
    public static String convertTime(String createdAt) {
        // A new formatter on each call, since SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Stays 0 when parsing fails or createdAt is null, so such a time gets the label for an
        // age of zero.
        long diff = 0;
        try {
            diff = System.currentTimeMillis() - format.parse(createdAt).getTime();
        } catch (ParseException | NullPointerException e) {
            Utils.LogE("Bad server time " + createdAt);
        }
        return Utils.getTimeAgo(diff);
    }
}
