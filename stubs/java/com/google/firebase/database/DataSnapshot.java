/*
 * Stand-in for a Realtime Database snapshot: a key and the JSON value found under it.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null && value != JSONObject.NULL;
    }

    public String getKey() {
        return key;
    }

    /**
     * A nested value comes back as a JSONObject here, unlike Firebase, which gives a Map.
     */
    public Object getValue() {
        return exists() ? value : null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String child = keys.next();
                children.add(new DataSnapshot(child, object.opt(child)));
            }
        }
        return children;
    }
}
