/*
 * Holds one shared Volley RequestQueue for the app. init must run once with a Context before
 * getRequestQueue is used, because until then the getter returns null.
 */
package request;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyVolley {
    private static RequestQueue mRequestQueue;

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        // For a memory class of 64, cacheSize works out to 1024*1024*64/8 = 8,388,608 bytes.
        int memClass = ((ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();

        // 1/8th of the available memory
        final int cacheSize = 1024 * 1024 * memClass / 8;
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            return mRequestQueue;
        }
    }
}
