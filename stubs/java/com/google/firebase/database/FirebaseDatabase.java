/*
 * Stand-in for the Firebase Realtime Database client. There is no Firebase project here: the
 * database is the local JSON file firebase/database.json in the app's files dir, which is seeded
 * from the asset of the same name on first use (the real SDK keeps its offline copy there too).
 */
package com.google.firebase.database;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FirebaseDatabase {

    static final String FILE = "firebase/database.json";
    private static Context context;
    private static FirebaseDatabase instance;

    /** Called by FirebaseApp.initializeApp. */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (context == null) {
            throw new IllegalStateException("FirebaseApp is not initialized in this process");
        }
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The value listeners added at each path and not removed, one entry per add (main thread). */
    private final Map<String, List<ValueEventListener[]>> registrations = new HashMap<>();

    List<ValueEventListener[]> registrations(String path) {
        if (!registrations.containsKey(path)) {
            registrations.put(path, new ArrayList<ValueEventListener[]>());
        }
        return registrations.get(path);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The whole database as it stands in the local file now. */
    JSONObject read() throws IOException {
        File file = new File(context.getFilesDir(), FILE);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(FILE); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, bytes);
        }
        try {
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (org.json.JSONException e) {
            throw new IOException("bad database file " + file, e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
