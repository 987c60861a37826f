/*
 * Stand-in for ExoMedia 4 (video rendering is not rebuilt here): told when the media is ready.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
