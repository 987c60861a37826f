/*
 * Stand-in for the Google Mobile Ads SDK entry point. Ads are a service this build has no access
 * to: initialisation does nothing, and no ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
