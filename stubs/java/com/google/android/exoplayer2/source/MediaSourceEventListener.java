/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the listener of media source events.
 */
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
