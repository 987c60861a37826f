/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the control dispatcher type, which the app only
 * declares.
 */
package com.google.android.exoplayer2;

public interface ControlDispatcher {
}
