/*
 * Static string store backed by the private `SharedPreferences` file "general_storage". `init`
 * must run before any other method, because every call reads the context it saves. The token
 * helpers read, write and remove the fixed "token" key.
 */
package com.brirafen.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedStorage {

    private static Context CONTEXT;
    private static final String GENERAL = "general_storage";

    public static void init(Context context) {
        // Until this runs, `CONTEXT` is null and every other method throws a
        // `NullPointerException`.
        CONTEXT = context;
    }

    public static void setData(String key, String value) {
        SharedPreferences sharedpreferences = CONTEXT.getSharedPreferences(GENERAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value);
        // `apply` queues the write in the background. `commit` on the same editor then writes
        // synchronously before returning.
        editor.apply();
        editor.commit();
    }

    public static String getData(String key) {
       SharedPreferences sharedpreferences = CONTEXT.getSharedPreferences(GENERAL, Context.MODE_PRIVATE);
        // Returns null when the key was never stored or has been deleted.
        return sharedpreferences.getString(key, null);
    }

    public static void delData(String key){
        SharedPreferences preferences = CONTEXT.getSharedPreferences(GENERAL, Context.MODE_PRIVATE);
        preferences.edit().remove(key).apply();
    }


    public static void storeToken(String token){
        setData("token",token);
    }

    public static void delToken(){
        delData("token");
    }

    public static String getToken(){
       return getData("token");
    }



}
