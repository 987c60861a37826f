package com.brirafen.utils;

import android.content.Context;

public class Utility {

    /**
     * dp to pixels at the context's screen density, rounded.
     */
    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
