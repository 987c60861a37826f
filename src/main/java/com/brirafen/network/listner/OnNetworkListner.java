/*
 * Callbacks NetworkListner drives: success, server failure, exception, transport error, retry.
 */
package com.brirafen.network.listner;

public interface OnNetworkListner {
    void onSuc(String json);
    void onFail(String e);
    void deviceFailed(String e);
    void onError(boolean isConfigured);
    void onRetry();
}
