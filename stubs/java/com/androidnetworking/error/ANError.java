/*
 * Stand-in for Fast Android Networking's error: the server's answer to a failed request (its
 * body), or the connection error that stopped it.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final String errorBody;
    private final String errorDetail;

    public ANError(String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
