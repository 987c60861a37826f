/*
 * Stand-in for a Google Mobile Ads native ad; the app only keeps a list of this type.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
