/*
 * One-method callback receiving a View; it declares no other members.
 */
package com.brirafen.network.listner;

import android.view.View;

public interface OnClickListner {
    void onClick(View view);
}
