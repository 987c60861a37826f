/*
 * Reduces a request to a boolean that is true only when the envelope's status is true. The payload
 * is neither decrypted nor passed on. Transport errors, unparseable bodies and a false status all
 * give false.
 */
package com.brirafen.network.listner;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.blankj.utilcode.util.LogUtils;
import com.brirafen.network.gson.RequestHeader;
import com.google.gson.Gson;

public class SuccessListner implements StringRequestListener {

    private OnSuccessListner onSuccessListner;

    public SuccessListner(OnSuccessListner onSuccessListner) {
        this.onSuccessListner = onSuccessListner;
    }

    @Override
    public void onResponse(String json) {

        // Any exception, including one from a null header or thrown by onResult(true), ends in
        // onResult(false), so a throwing callback can be called again with false.
        try {
            final RequestHeader requestHeader = new Gson().fromJson(json, RequestHeader.class);

            if (requestHeader.isStatus()) {
                onSuccessListner.onResult(true);
            } else {
                LogUtils.e("FAILED LOG -> " + json);
                onSuccessListner.onResult(false);
            }

        } catch (Exception e) {
            onSuccessListner.onResult(false);
            LogUtils.e("ERR LOG -> " + e.getMessage());
        }
    }

    @Override
    public void onError(ANError anError) {
        Log.e("SUCCESS ERR", "-> " + anError.getErrorBody());
        onSuccessListner.onResult(false);
    }

    /**
     * Implemented by callers of the boolean ApiRequest overloads.
     */
    public interface OnSuccessListner {
        void onResult(boolean isSuc);
    }
}
