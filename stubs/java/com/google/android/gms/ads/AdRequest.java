/*
 * Stand-in for an ad request of the Google Mobile Ads SDK.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a listener hears: no ad is available for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
