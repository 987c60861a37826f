/*
 * Unwraps the server envelope for OnNetworkListner. On a transport error it tells the caller
 * whether the device can reach the network and schedules up to three onRetry calls. The caller
 * decides what a retry does; this class only counts and delays.
 */
package com.brirafen.network.listner;

import android.os.Handler;
import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.brirafen.network.gson.RequestHeader;
import com.brirafen.utils.EncUtills;
import com.google.gson.Gson;

public class NetworkListner implements StringRequestListener {

    private OnNetworkListner onNetworkListner;
    /**
     * Per instance, so the three retries are shared by every error this listener sees.
     */
    private int retry = 3;

    public NetworkListner(OnNetworkListner onNetworkListner) {
        this.onNetworkListner = onNetworkListner;
    }

    @Override
    public void onResponse(String json) {
        Log.e("NETWORK ", "-> " + json);

        // Any exception here, including one from a null header or thrown by onSuc, is reported as
        // deviceFailed.
        try {
            final RequestHeader requestHeader = new Gson().fromJson(json, RequestHeader.class);

            if (requestHeader.isStatus()) {
                if (requestHeader.isEncrypted()) {
                    String msg = EncUtills.decrypt(requestHeader.getEncmsg());
                    LogUtils.e("enc json -> " + msg);

                    onNetworkListner.onSuc(msg);

                } else {
                    onNetworkListner.onSuc(json);
                }
            } else {
                onNetworkListner.onFail(requestHeader.getError());
                Log.e("NETWORK FAIL", "-> " + json);
            }
        } catch (Exception e) {
            onNetworkListner.deviceFailed(e.getMessage());
            Log.e("NETWORK Fault", "-> " + e.getMessage());
        }
    }

    @Override
    public void onError(ANError anError) {
        if (NetworkUtils.isAvailableByPing()) {
            onNetworkListner.onError(true);

            // Delays shrink as retries run out: the first error waits 6000 ms (retry becomes 2),
            // the second 3000 ms, the third 0 ms. A fourth error calls onError(true) a second time
            // and schedules no retry.
            if (retry != 0) {
                retry--;
                // new Handler() binds to the calling thread's Looper, so onRetry runs on that
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNetworkListner.onRetry();
                    }
                }, retry * 3000);
            } else {
                onNetworkListner.onError(true);
            }
        } else {
            onNetworkListner.onError(false);
        }
    }
}
