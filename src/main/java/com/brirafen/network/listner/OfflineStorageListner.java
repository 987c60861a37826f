/*
 * Serves cache-then-network loads. getDataFromStorage replays the last saved reply from the
 * default Paper book, and a later successful network reply is delivered and then saved under the
 * same storageName. Status-false replies, unparseable text and transport errors all go to fail;
 * transport errors do not fall back to the cache.
 */
package com.brirafen.network.listner;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.blankj.utilcode.util.LogUtils;
import com.brirafen.network.gson.RequestHeader;
import com.brirafen.utils.EncUtills;
import com.google.gson.Gson;

import io.paperdb.Paper;

public class OfflineStorageListner implements StringRequestListener {

    private OnStorageResponse onStringResponse;
    private String storageName = null;

    public OfflineStorageListner(OnStorageResponse onStringResponse) {
        this.onStringResponse = onStringResponse;
    }

    /**
     * Does nothing when storageName is unset or has no saved entry; a saved entry with a null
     * callback is read and dropped.
     */
    public void getDataFromStorage() {
        if (storageName != null && Paper.book().exist(storageName)) {
            String json = Paper.book().read(storageName);

            if (onStringResponse != null) {
                LogUtils.e("From storage.");
                onStringResponse.storage(json);
            }
        }
    }

    @Override
    public void onResponse(String json) {
        // Exceptions from the network callback are also caught and sent to fail with json as it
        // stands then, already decrypted if decryption ran.
        try {
            final RequestHeader requestHeader = new Gson().fromJson(json, RequestHeader.class);

            if (requestHeader.isStatus()) {
                if (requestHeader.isEncrypted()) {
                    json = EncUtills.decrypt(requestHeader.getEncmsg());
                    LogUtils.e("enc json -> " + json);
                } else {
                    Log.e("NETWORK RESPONSE", "-> " + json);
                }

                onStringResponse.network(json);

                if (storageName != null) {
                    // Saved after the callback, in decrypted form, so a throwing callback leaves
                    // the previous cached copy in place.
                    Paper.book().write(storageName, json);
                }

                return;

            } else {
                onStringResponse.fail(requestHeader.getError());
                Log.e("NETWORK FAIL", "-> " + json);
            }
        } catch (Exception e) {
            onStringResponse.fail(json);
            Log.e("NETWORK Fault", "-> " + e.getMessage());
        }
    }

    @Override
    public void onError(ANError anError) {
        // Unlike RequestListner, no cached copy is read here; getDataFromStorage already ran
        // before the request.
        Log.e("NETWORK ERR", "-> " + anError.getErrorBody() + ", " + anError.getErrorDetail());
        onStringResponse.fail(anError.getErrorBody());
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
}
