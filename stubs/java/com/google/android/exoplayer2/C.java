/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): content type constants.
 */
package com.google.android.exoplayer2;

public final class C {
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
