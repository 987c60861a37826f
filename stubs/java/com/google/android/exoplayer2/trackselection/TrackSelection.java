/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): a track selection and its factory type.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
