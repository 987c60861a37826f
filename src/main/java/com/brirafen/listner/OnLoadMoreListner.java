/*
 * A callback interface with one no-argument method, load(), for implementers to run.
 */
package com.brirafen.listner;

public interface OnLoadMoreListner {
    void load();
}
