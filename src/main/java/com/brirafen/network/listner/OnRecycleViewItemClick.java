/*
 * One-method callback receiving a View and an int position.
 */
package com.brirafen.network.listner;

import android.view.View;

public interface OnRecycleViewItemClick {
    void onClick(View view, int position);
}
