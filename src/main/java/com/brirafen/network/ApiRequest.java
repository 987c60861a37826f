/*
 * Static front for the app's network calls. Each public method builds an ANRequest through the
 * builder for its verb (_GET, _POST, _PUT or _DELETE) and hands the string reply to one of the
 * listner classes, which unwrap the server envelope and call the caller's callback. Every request
 * adds a session-token header when Utils.getUserID returns one for CONTEXT. The POST and DELETE
 * builders return null while offline, PUT checks connectivity before building, and GET and UPLOAD
 * never check it. The GET_AND_STORE overloads also derive a Paper storage key from the filled-in
 * URL.
 */
package com.brirafen.network;

import adapter.Utils;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.brirafen.network.listner.GsonResponse;
import com.brirafen.network.listner.OfflineStorageListner;
import com.brirafen.network.listner.OnStorageResponse;
import com.brirafen.network.listner.OnStringResponse;
import com.brirafen.network.listner.RequestListner;
import com.brirafen.network.listner.SuccessListner;
import com.brirafen.network.listner.SuccessSingleListner;


import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequest {

    /**
     * Context passed to Utils.getUserID for every header; null until Init assigns it.
     */
    public static Context CONTEXT;

    public static void Init(Context context) {
        CONTEXT = context;
    }

    /**
     * RequestListner gets no storage name here, so nothing is saved or read back.
     */
    public static void GET(String url, Map<String, String> field, OnStringResponse onStringResponse) {
        _GET(url, field).getAsString(new RequestListner(onStringResponse));
    }

    /**
     * GsonResponse is itself the StringRequestListener, so the caller builds it with the target
     * Type.
     */
    public static void GET_AS_GSON(String url, Map<String, String> field, GsonResponse gsonResponse) {
        _GET(url, field).getAsString(gsonResponse);
    }

    /**
     * Same request as GET, but RequestListner also saves each successful reply under a key derived
     * from the URL.
     */
    public static void GET_AND_STORE(String url, Map<String, String> field, OnStringResponse onStringResponse) {

        String finalUrl = url;

        // Fills {key} placeholders only to name the storage entry; _GET still receives the raw url
        // and field, and the library does the same substitution on the request.
        for (Map.Entry<String, String> entry : field.entrySet()) {
            finalUrl = finalUrl.replace("{" + entry.getKey() + "}", entry.getValue());
        }

        RequestListner requestListner = new RequestListner(onStringResponse);
        // Example: HOST + /v2/news?page={page} with page=2 becomes /v2/news?page=2 once HOST is
        // stripped, then _v2_news?page=2. The key follows Apis.HOST's value at call time.
        finalUrl = finalUrl.replace(Apis.HOST, "").replaceAll("/", "_");

        LogUtils.e("Final storage name -> ", finalUrl);

        // The stored copy answers only when the network fails (see RequestListner.onError).
        requestListner.setStorageName(finalUrl);

        _GET(url, field).getAsString(requestListner);
    }

    /**
     * The cached copy, if any, is delivered first and synchronously, and the network reply
     * follows, so the callback can run twice for one call.
     */
    public static void GET_AND_STORE(String url, Map<String, String> field, OnStorageResponse onStringResponse) {

        String finalUrl = url;

        for (Map.Entry<String, String> entry : field.entrySet()) {
            finalUrl = finalUrl.replace("{" + entry.getKey() + "}", entry.getValue());
        }

        OfflineStorageListner requestListner = new OfflineStorageListner(onStringResponse);
        finalUrl = finalUrl.replace(Apis.HOST, "").replaceAll("/", "_");

        LogUtils.e("Final storage name -> ", finalUrl);

        requestListner.setStorageName(finalUrl);
        // Must come after setStorageName; with storageName still null nothing would be read.
        requestListner.getDataFromStorage();

        _GET(url, field).getAsString(requestListner);
    }

    public static void GET(String url, Map<String, String> field, SuccessListner.OnSuccessListner onSuccessListner) {
        _GET(url, field).getAsString(new SuccessListner(onSuccessListner));
    }

    /**
     * A raw library listener, so no envelope parsing or decryption happens.
     */
    public static void GET(String url, Map<String, String> field, StringRequestListener onStringResponse) {
        _GET(url, field).getAsString(onStringResponse);
    }

    /**
     * Offline, _DELETE returns null and the callback is never called.
     */
    public static void DELETE(String url, Map<String, String> field, OnStringResponse onStringResponse) {

        ANRequest deleteRequest = _DELETE(url, field);

        if (deleteRequest != null)
            deleteRequest.getAsString(new RequestListner(onStringResponse));
    }

    public static ANRequest _DELETE(String url, Map<String, String> field) {

        if (!NetworkUtils.isConnected())
            return null;

        if (field == null)
            field = new HashMap<>();

        Map<String, String> header = new HashMap<>();

        if (Utils.getUserID(CONTEXT) != null) {
            header.put("session-token", Utils.getUserID(CONTEXT));
        }

        header.put("Content-Type", "application/x-www-form-urlencoded");

        Log.e("url", url);

        // The field map is sent as a JSON object body, not as path parameters as in _GET.
        return AndroidNetworking
                .delete(url)
                .addHeaders(header)
                .setPriority(Priority.HIGH)
                .addJSONObjectBody(new JSONObject(field))
                .build();
    }


    /**
     * There is no connectivity check here, so the request is always built and transport failures
     * reach the listener's onError.
     */
    private static ANRequest _GET(String url, Map<String, String> field) {

        if (field == null)
            field = new HashMap<>();

        Map<String, String> header = new HashMap<>();

        if (Utils.getUserID(CONTEXT) != null)
            header.put("session-token", Utils.getUserID(CONTEXT));

        // addPathParameter substitutes each {key} in url with field's value, e.g. {page} in
        // NEWS_FEED.
        return AndroidNetworking.get(url)
                .addHeaders(header)
                .setPriority(Priority.HIGH)
                .addPathParameter(field)
                .build();
    }

    /**
     * SuccessSingleListner only reports success; failures are logged and the callback stays
     * silent.
     */
    public static void GET(String url, Map<String, String> field, SuccessSingleListner.OnSuccessDataListner onSuccessListner) {
        _GET(url, field).getAsString(new SuccessSingleListner(onSuccessListner));
    }

    /**
     * When offline, _POST yields null and no callback runs, whereas GET failures come back through
     * the listener.
     */
    public static void POST(String url, Map<String, String> field, OnStringResponse onStringResponse) {

        ANRequest postRequest = _POST(url, field);
        if (postRequest != null)
            postRequest.getAsString(new RequestListner(onStringResponse));
    }

    public static void POST(String url, Map<String, String> field, SuccessListner.OnSuccessListner onSuccessListner) {

        ANRequest postRequest = _POST(url, field);
        if (postRequest != null)
            postRequest.getAsString(new SuccessListner(onSuccessListner));
    }

    public static void POST(String url, Map<String, String> field, SuccessSingleListner.OnSuccessDataListner onSuccessListner) {
        ANRequest postRequest = _POST(url, field);

        if (postRequest != null)
            postRequest.getAsString(new SuccessSingleListner(onSuccessListner));
    }

    public static ANRequest _POST(String url, Map<String, String> field) {

        if (!NetworkUtils.isConnected())
            return null;

        if (field == null)
            field = new HashMap<>();

        Map<String, String> header = new HashMap<>();
        if (Utils.getUserID(CONTEXT) != null)
            header.put("session-token", Utils.getUserID(CONTEXT));

        header.put("Content-Type", "application/x-www-form-urlencoded");

        Log.e("url", url);

        return AndroidNetworking
                .post(url)
                .addHeaders(header)
                .setPriority(Priority.HIGH)
                .addJSONObjectBody(new JSONObject(field))
                .build();

    }


    /**
     * Connectivity is checked here rather than in _PUT, so a direct _PUT caller gets a request
     * even while offline.
     */
    public static void PUT(String url, Map<String, String> field, SuccessSingleListner.OnSuccessDataListner onSuccessDataListner) {
        if (NetworkUtils.isConnected())
            _PUT(url, field).getAsString(new SuccessSingleListner(onSuccessDataListner));
    }

    public static void PUT(String url, Map<String, String> field, OnStringResponse onSuccessDataListner) {
        if (NetworkUtils.isConnected())
            _PUT(url, field).getAsString(new RequestListner(onSuccessDataListner));
    }

    public static void PUT(String url, Map<String, String> field, SuccessListner.OnSuccessListner onSuccessDataListner) {
        if (NetworkUtils.isConnected())
            _PUT(url, field).getAsString(new SuccessListner(onSuccessDataListner));
    }

    public static ANRequest _PUT(String url, Map<String, String> field) {

        if (field == null)
            field = new HashMap<>();

        Map<String, String> header = new HashMap<>();
        if (Utils.getUserID(CONTEXT) != null)
            header.put("session-token", Utils.getUserID(CONTEXT));

        header.put("Content-Type", "application/x-www-form-urlencoded");

        Log.e("url", url);

        return AndroidNetworking
                .put(url)
                .addHeaders(header)
                .setPriority(Priority.HIGH)
                .addJSONObjectBody(new JSONObject(field))
                .build();

    }

    /**
     * No connectivity check. The path is sent as a multipart part named file, progress goes to
     * uploadProgressListener, and the reply goes through RequestListner.
     */
    public static void UPLOAD(String url, String file, OnStringResponse onStringResponse, UploadProgressListener uploadProgressListener) {

        Map<String, String> header = new HashMap<>();

        if (Utils.getUserID(CONTEXT) != null) {
            header.put("session-token", Utils.getUserID(CONTEXT));
        }

        AndroidNetworking
                .upload(url)
                .addHeaders(header)
                .addMultipartFile("file", new File(file))
                .build()
                .setUploadProgressListener(uploadProgressListener)
                .getAsString(new RequestListner(onStringResponse))
        ;
    }

}
