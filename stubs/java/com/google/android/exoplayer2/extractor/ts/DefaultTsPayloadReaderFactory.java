/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the transport-stream reader flags.
 */
package com.google.android.exoplayer2.extractor.ts;

public final class DefaultTsPayloadReaderFactory {
    public static final int FLAG_ALLOW_NON_IDR_KEYFRAMES = 1;
    public static final int FLAG_DETECT_ACCESS_UNITS = 1 << 3;

    private DefaultTsPayloadReaderFactory() {
    }
}
