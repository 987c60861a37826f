/*
 * Ad unit id strings for the interstitial call sites. They are public static and not final, so
 * code can replace them at runtime.
 */
package com.brirafen.utils.ads;

public class AdsUnitId {
    public static String FEED = "ca-app-pub-3940256099942544/1033173712";
    public static String ADS_ON_TV = "YOUR_ADS_ON_TV_UNIT_ID";
    public static String ADS_ON_CHANNEL_CLICK = "YOUR_ADS_ON_CHANNEL_CLICK_UNIT_ID";
}
