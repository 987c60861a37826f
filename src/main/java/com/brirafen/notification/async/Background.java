/*
 * Loads an image from a URL into a bitmap on a background thread and hands it to a callback on the
 * UI thread. doInBackground blocks on Glide until a 200 by 200 bitmap is ready or the load fails,
 * and it returns null on failure. onPostExecute then passes that bitmap to onSuc. If the bitmap is
 * null, it falls back to the bundled placeholder drawable and calls onErr only when even that
 * cannot be decoded.
 */
package com.brirafen.notification.async;

import adapter.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.brirafen.R;

import java.util.concurrent.ExecutionException;

public class Background extends AsyncTask<String, Void, Bitmap> {
    private OnBitmapReady onBitmapReady;
    private String url;
    private Context context;

    public Background(Context context, String url, OnBitmapReady onBitmapReady) {
        this.onBitmapReady = onBitmapReady;
        this.context = context;
        this.url = url;
        Utils.LogE("Image url : " + url);
    }

    /**
     * The execute arguments are ignored, because the URL comes from the constructor. Calling get()
     * blocks this worker thread, which is why the load runs here and not on the UI thread.
     */
    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        try {
            Utils.LogE("Bitmap Back url : " + url);
            bitmap = Glide
                    .with(context)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.place_holder)
                    .into(200, 200)
                    .get();
            Utils.LogE("Bitmap background bitmap : " + bitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        Utils.LogE("ON POst Execute : " + bitmap);
        // A null bitmap here means the load was interrupted or failed.
        if (bitmap == null) {
            Utils.LogE("Bitmap NULL: " + bitmap);
            // With no listener set, the result is dropped in both branches.
            if (onBitmapReady != null) {
                Utils.LogE("Bitmap READY NULL: " + onBitmapReady);
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.place_holder);
                if (largeIcon == null) {
                    onBitmapReady.onErr();
                } else {
                    onBitmapReady.onSuc(largeIcon);
                }
            }
        } else {
            if (onBitmapReady != null) {
                Utils.LogE("Bitmap READY SUCCESS : " + onBitmapReady);
                onBitmapReady.onSuc(bitmap);
            }
        }
    }

    public OnBitmapReady getOnBitmapReady() {
        return onBitmapReady;
    }

    public void setOnBitmapReady(OnBitmapReady onBitmapReady) {
        this.onBitmapReady = onBitmapReady;
    }

    public interface OnBitmapReady {
        void onSuc(Bitmap bitmap);

        void onErr();
    }

}
