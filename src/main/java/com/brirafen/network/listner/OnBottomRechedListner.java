/*
 * One-method callback, onBottom, with no arguments and no result.
 */
package com.brirafen.network.listner;

public interface OnBottomRechedListner {
    void onBottom();
}
