/*
 * Reports only success: when the envelope's status is true, it passes the payload, decrypted if
 * flagged, to onSuc. Every other outcome is only logged, so the callback never runs: bad JSON, a
 * null header, a false status or a transport error.
 */
package com.brirafen.network.listner;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.blankj.utilcode.util.LogUtils;
import com.brirafen.network.gson.RequestHeader;
import com.brirafen.utils.EncUtills;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class SuccessSingleListner implements StringRequestListener {

    private OnSuccessDataListner onSuccessListner;

    public SuccessSingleListner(OnSuccessDataListner onSuccessListner) {
        this.onSuccessListner = onSuccessListner;

    }

    @Override
    public void onResponse(String json) {
        final RequestHeader requestHeader;
        try {
            requestHeader = new Gson().fromJson(json, RequestHeader.class);
        } catch (JsonParseException e) {
            Log.e("NETWORK NOT JSON", "-> " + json);
            return;
        }

        if (requestHeader != null) {
            if (requestHeader.isStatus()) {
                if (requestHeader.isEncrypted()) {
                    // Unlike GsonResponse, the decrypted text is handed on as is, with no further
                    // parsing.
                    String msg = EncUtills.decrypt(requestHeader.getEncmsg());

                    LogUtils.e("enc json -> " + msg);
                    onSuccessListner.onSuc(msg);

                } else {
                    onSuccessListner.onSuc(json);
                }
            } else {
                Log.e("NETWORK STATUS FALSE", "-> " + json);
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        Log.e("NETWORK ERR CORE", "-> " + anError.getErrorBody());
    }

    public interface OnSuccessDataListner {
        void onSuc(String json);
    }

}
