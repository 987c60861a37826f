/*
 * Stand-in for MaterialBanner's page holder, written from the app's BannerHolder: it makes a
 * page's view once and fills it for each item.
 */
package com.freegeek.android.materialbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
