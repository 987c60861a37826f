/*
 * Typed success and raw-text error callbacks that GsonResponse calls.
 */
package com.brirafen.network.listner;

public interface OnGsonResponse<T> {
    void suc(T data);
    void err(String err);
}
