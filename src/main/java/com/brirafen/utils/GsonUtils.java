/*
 * Turns a JSON string into an object of the given type, using a new `Gson` instance on each call.
 */
package com.brirafen.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    public static <T> T toObject(String json, Type type) {

        return new Gson().fromJson(json, type);

    }
}
