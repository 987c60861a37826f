/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the bandwidth estimate adaptive selection reads.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
