/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: downloads a push's image on a background thread and
 * reports the bitmap, or the error, on the main thread.
 */
package com.pyze.android.inapp.imagedownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PyzeImageDownloader {

    private final OnImageLoaderListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PyzeImageDownloader(OnImageLoaderListener listener) {
        this.listener = listener;
    }

    public void download(final String imageUrl, boolean displayProgress, final int requestId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception failure = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    failure = e;
                }
                final Bitmap result = bitmap;
                final ImageError error = result == null ? new ImageError("Couldn't load " + imageUrl, failure) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            listener.onError(error);
                        } else {
                            listener.onProgressChange(100);
                            listener.onComplete(result, requestId);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnImageLoaderListener {
        void onError(ImageError e);

        void onProgressChange(int percent);

        void onComplete(Bitmap result, int requestId);
    }

    public static final class ImageError extends Exception {
        ImageError(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
