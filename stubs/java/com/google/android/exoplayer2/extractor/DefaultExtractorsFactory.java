/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the extractor factory and its transport-stream
 * flags; a later setTsExtractorFlags replaces the earlier one.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    private int tsFlags;

    public synchronized DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        this.tsFlags = flags;
        return this;
    }
}
