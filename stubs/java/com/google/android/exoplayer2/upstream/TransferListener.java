/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the listener that data sources report
 * transfers to.
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
