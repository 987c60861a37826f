/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the player type a PlayerView shows.
 */
package com.google.android.exoplayer2;

public interface Player {
}
