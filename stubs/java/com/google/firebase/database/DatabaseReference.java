/*
 * Stand-in for a Realtime Database location. A value listener gets the location's current value
 * once it is added, on the main thread, as the real client delivers its first event. As there, each
 * add is a registration of its own, and a listener removed is told nothing more.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

import org.json.JSONObject;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final ValueEventListener[] registration = {listener};
        database.registrations(path).add(registration);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!database.registrations(path).contains(registration)) {
                    return;
                }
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

    public void removeEventListener(ValueEventListener listener) {
        for (Iterator<ValueEventListener[]> i = database.registrations(path).iterator(); i.hasNext(); ) {
            if (i.next()[0] == listener) {
                i.remove();
            }
        }
    }
}
