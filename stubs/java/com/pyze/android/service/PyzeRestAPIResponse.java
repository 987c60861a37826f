/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the outcome of recording a post.
 */
package com.pyze.android.service;

public class PyzeRestAPIResponse {

    private final boolean failed;
    private final int statusCode;

    public PyzeRestAPIResponse(boolean failed, int statusCode) {
        this.failed = failed;
        this.statusCode = statusCode;
    }

    public boolean isFailed() {
        return failed;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
