/*
 * Stand-in for the Firebase app: initializeApp hands the application context to the Realtime
 * Database stand-in.
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

public class FirebaseApp {

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        FirebaseDatabase.init(context.getApplicationContext());
        return new FirebaseApp();
    }
}
