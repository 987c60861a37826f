/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the in-app message types.
 */
package com.pyze.android.constants;

public class Constants {
    public enum PyzeInAppMessageType {
        PyzeInAppTypeUnread
    }
}
