/*
 * One-method callback, onReload, taking no arguments and returning nothing.
 */
package com.brirafen.network.listner;

public interface OnReloadListener {
    void onReload();
}
