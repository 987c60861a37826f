/*
 * Listener behind most ApiRequest calls. It parses the server envelope, decrypts encmsg when
 * flagged, and passes the text to OnStringResponse. With a storageName set, each successful reply
 * is written to the default Paper book. On a transport error, that saved reply goes to onSuc in
 * place of a failure.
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

import io.paperdb.Paper;

public class RequestListner implements StringRequestListener {

    private String storageName = null;
    private OnStringResponse onStringResponse;

    public RequestListner(OnStringResponse onStringResponse) {
        this.onStringResponse = onStringResponse;
    }

    /**
     * Answers from the stored copy, if there is one.
     */
    public boolean getDataFromStorage() {
        // Returns true whenever an entry exists, even with no callback attached, so onError then
        // stays silent.
        if (storageName != null && Paper.book().exist(storageName)) {
            String json = Paper.book().read(storageName);

            if (onStringResponse != null) {
                LogUtils.e("From storage.");
                onStringResponse.onSuc(json);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(String json) {
        final RequestHeader requestHeader;
        try {
            requestHeader = new Gson().fromJson(json, RequestHeader.class);
        } catch (JsonParseException e) {
            // A body that Gson cannot parse goes to onFail unchanged.
            onStringResponse.onFail(json);
            return;
        }

        // A false status sends the server's error field to onFail, not the whole body.
        if (requestHeader.isStatus()) {
            if (requestHeader.isEncrypted()) {
                json = EncUtills.decrypt(requestHeader.getEncmsg());
                LogUtils.e("enc json -> " + json);
            } else {
                Log.e("NETWORK RESPONSE", "-> " + json);
            }

            onStringResponse.onSuc(json);

            if (storageName != null) {
                // Written after onSuc, as decrypted text, so a later getDataFromStorage replays
                // exactly what onSuc received.
                Paper.book().write(storageName, json);
            }

            return;

        } else {
            onStringResponse.onFail(requestHeader.getError());
            Log.e("NETWORK FAIL", "-> " + json);
        }
    }

    @Override
    public void onError(ANError anError) {
        Log.e("NETWORK ERR", "-> " + anError.getErrorBody() + ", " + anError.getErrorDetail());
        // Without a storageName, or with nothing saved yet, this falls through to onFail with the
        // error body.
        if (!getDataFromStorage())
            onStringResponse.onFail(anError.getErrorBody());
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
}
