/*
 * Callbacks of OfflineStorageListner: cached copy, fresh network reply, and failure.
 */
package com.brirafen.network.listner;

public interface OnStorageResponse {
    void storage(String json);
    void network(String json);
    void fail(String json);
}
