/*
 * Checks the server's JSON envelope, decrypts its encmsg field when flagged, and turns the result
 * into a T with Gson before calling suc. A reply that is not valid JSON, or whose status is false,
 * goes to err as raw text. Network errors go to err with the error body.
 */
package com.brirafen.network.listner;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.blankj.utilcode.util.LogUtils;
import com.brirafen.network.gson.RequestHeader;
import com.brirafen.utils.EncUtills;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonResponse<T> implements StringRequestListener {

    private OnGsonResponse<T> onGsonResponse;
    private Type type;


    /**
     * type is T's full type, e.g. from a TypeToken, since T itself is erased at run time.
     */
    public GsonResponse(OnGsonResponse<T> onGsonResponse, Type type) {
        this.onGsonResponse = onGsonResponse;
        this.type = type;
    }

    @Override
    public void onResponse(String json) {

        final RequestHeader requestHeader;
        try {
            requestHeader = new Gson().fromJson(json, RequestHeader.class);
        } catch (JsonParseException e) {
            onGsonResponse.err(json);
            return;
        }

        // If Gson yields a null header, neither callback runs.
        if (requestHeader != null) {
            if (requestHeader.isStatus()) {
                if (requestHeader.isEncrypted()) {
                    // The decrypted text replaces the whole envelope, so T is parsed from the
                    // payload; unencrypted replies are parsed into T from the envelope JSON
                    // itself.
                    json = EncUtills.decrypt(requestHeader.getEncmsg());
                    LogUtils.e("enc json -> " + json);

                }
                LogUtils.e("data -> ", json);

                GsonBuilder gsonBuilder = new GsonBuilder();

                Gson gson = gsonBuilder.create();
                T gsonData = gson.fromJson(json, type);

                onGsonResponse.suc(gsonData);
            } else {
                Log.e("NETWORK STATUS FALSE", "-> " + json);
                onGsonResponse.err(json);
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        Log.e("NETWORK ERR CORE", "-> " + anError.getErrorBody());
        onGsonResponse.err(anError.getErrorBody());
    }


}
