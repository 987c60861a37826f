/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the track selector a player is built with.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
