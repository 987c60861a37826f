/*
 * Stand-in for Fast Android Networking's request priority. OkHttp runs requests in arrival order,
 * so it is only carried along.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
