/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): a stream the player can prepare. open() makes
 * the request a real source would start with, and fails as it would when the stream can't be had.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    void open() throws IOException;
}
