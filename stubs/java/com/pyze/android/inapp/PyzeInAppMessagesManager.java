/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the in-app message listener types.
 */
package com.pyze.android.inapp;

public class PyzeInAppMessagesManager {
    public interface GetMessageCountListener {
    }

    public interface GetMetadataListener {
    }

    public interface GetMessageListener {
    }
}
