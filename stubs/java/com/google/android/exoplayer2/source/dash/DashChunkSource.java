/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the chunk source of a DASH stream.
 */
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {
    interface Factory {
    }
}
