/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): a player that prepares its source by opening the
 * stream on its own thread (so the server sees the request and its User-Agent) and renders nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleExoPlayer implements Player {

    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    SimpleExoPlayer() {
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaSource.open();
                } catch (IOException e) {
                    android.util.Log.e("SimpleExoPlayer", "source error", e);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public void stop() {
    }

    public void release() {
        loader.shutdownNow();
    }
}
