package com.brirafen.network;

import com.brirafen.network.listner.OnStringResponse;

import java.util.HashMap;
import java.util.Map;

public class NewsApi {

    /**
     * One page of the breaking-news feed. Each page is stored, and comes from storage when the
     * server can't be reached.
     */
    public static void FEED_NEWS(int page, OnStringResponse onStringResponse) {
        Map<String, String> field = new HashMap<>();
        field.put("page", String.valueOf(page));
        ApiRequest.GET_AND_STORE(Apis.NEWS_FEED, field, onStringResponse);
    }
}
