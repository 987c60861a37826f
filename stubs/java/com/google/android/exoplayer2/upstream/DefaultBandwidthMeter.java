/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the shared bandwidth meter.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
