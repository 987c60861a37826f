/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: an SDK call that can't be served.
 */
package com.pyze.android.service;

public class PyzeException extends Exception {
    public PyzeException(String message) {
        super(message);
    }
}
