/*
 * Holds the base hosts and every endpoint URL as static strings. Endpoints are concatenated from
 * HOST once at class load, so they follow a new HOST only when Init rebuilds them. {page},
 * {search} and {id} are placeholders filled from a request's field map.
 */
package com.brirafen.network;

import android.content.Context;

import com.brirafen.R;

public class Apis {

    public static String HOST = "http://api.service.example/api";
    public static String IMAGE_URL = "http://tv.service.example/tv/img/cat_images/";

    /**
     * Null until Init reads it from resources; unlike the other hosts it has no default.
     */
    public static String LIVE_TV_HOST;
    public static String TOP_NEWS = HOST + "/v1/top-news";
    public static String NEWS_FEED = HOST + "/v2/news?page={page}";

    public static String SEARCH_NEWS_FEED = HOST + "/v2/news?search={search}&page={page}";


    public static String SPLASH_CHANNEL_LIST = HOST + "/v2/splash/channel";
    public static String SPLASH_COUNTRY_LIST = HOST + "/v2/splash/country";
    public static String SPLASH_COUNTRY_LIST_BY_ID = HOST + "/v2/splash/channel?id={id}";


    public static String ADS = HOST + "/ad";

    /**
     * Points the API at the hosts of the settings.
     */
    public static void Init(Context context) {
        HOST = context.getString(R.string.API_HOST);
        IMAGE_URL = context.getString(R.string.IMAGE_URL);
        LIVE_TV_HOST = context.getString(R.string.LIVE_TV_HOST);
        // Must come after HOST is reassigned above, or each URL would keep the old host.
        TOP_NEWS = HOST + "/v1/top-news";
        NEWS_FEED = HOST + "/v2/news?page={page}";
        SEARCH_NEWS_FEED = HOST + "/v2/news?search={search}&page={page}";
        SPLASH_CHANNEL_LIST = HOST + "/v2/splash/channel";
        SPLASH_COUNTRY_LIST = HOST + "/v2/splash/country";
        SPLASH_COUNTRY_LIST_BY_ID = HOST + "/v2/splash/channel?id={id}";
        ADS = HOST + "/ad";
    }
}
