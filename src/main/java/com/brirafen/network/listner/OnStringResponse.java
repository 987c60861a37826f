/*
 * Success and failure callbacks that RequestListner calls with JSON text.
 */
package com.brirafen.network.listner;

public interface OnStringResponse {
    void onSuc(String json);
    void onFail(String json);
}
