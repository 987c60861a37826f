/*
 * Holds a base URL constant and two static OkHttp client builders, and defines no methods.
 */
package com.brirafen.nine_channel;

import okhttp3.OkHttpClient;

public class ApiService {
    public static final String BASE_URL = "http://streamapp.example:9020/clientapi/getchannels.php/";
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private static OkHttpClient.Builder httpClient2;
}
