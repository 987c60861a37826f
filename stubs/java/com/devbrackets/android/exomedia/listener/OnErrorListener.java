/*
 * Stand-in for ExoMedia 4 (video rendering is not rebuilt here): told when playback fails.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
