/*
 * Stand-in for a Realtime Database location. A value listener gets the location's current value
 * once it is added, on the main thread, as the real client delivers its first event.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Object value = database.read();
                    for (String part : path.split("/")) {
                        if (!part.isEmpty()) {
                            value = value instanceof JSONObject ? ((JSONObject) value).opt(part) : null;
                        }
                    }
                    listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value));
                } catch (java.io.IOException e) {
                    listener.onCancelled(new DatabaseError(e.getMessage()));
                }
            }
        });
        return listener;
    }
}
