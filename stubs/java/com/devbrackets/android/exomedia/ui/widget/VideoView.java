/*
 * Stand-in for ExoMedia 4's VideoView (video rendering is not rebuilt here). setVideoURI prepares
 * the media source on a background thread by opening its stream; then, on the main thread, the
 * prepared listener is told, or the error listener gets the source error. Nothing is drawn.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class VideoView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setVideoURI(Uri uri, final MediaSource mediaSource) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaSource.open();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onPreparedListener != null) {
                                onPreparedListener.onPrepared();
                            }
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onErrorListener != null) {
                                onErrorListener.onError(ExoPlaybackException.createForSource(e));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void start() {
    }

    public void pause() {
    }
}
