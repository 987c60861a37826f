package com.brirafen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brirafen.network.gson.CountryListData;
import com.brirafen.network.gson.NewsFeedData;
import com.brirafen.network.listner.OnStringResponse;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The v2 stack (ApiRequest and its listeners) against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void aPlainEnvelopeIsParsedAsItCame() {
        Answer<String> countries = new Answer<>();
        SplashApi.COUNTRY_LIST(countries::onSynced);
        CountryListData data = new Gson().fromJson(countries.await(), CountryListData.class);
        assertEquals("لبنان", data.getCountries().get(0).getName());
    }

    @Test
    public void anEncryptedFeedPageIsDecryptedOnceAndReplayedFromStorageWhenTheServerIsDown() {
        Answer<String> page = new Answer<>();
        Answer<String> failed = new Answer<>();
        int[] calls = new int[1];
        NewsApi.FEED_NEWS(1, response(page, failed, calls));
        NewsFeedData online = new Gson().fromJson(page.await(), NewsFeedData.class);
        assertEquals("banner", online.getNews().get(0).getType());
        Answer.until(() -> true);
        assertEquals(1, calls[0]);

        server.stop();
        Answer<String> stored = new Answer<>();
        NewsApi.FEED_NEWS(1, response(stored, failed, calls));
        NewsFeedData offline = new Gson().fromJson(stored.await(), NewsFeedData.class);
        assertEquals(online.getNews().get(1).getTitle(), offline.getNews().get(1).getTitle());

        NewsApi.FEED_NEWS(2, response(stored, failed, calls));
        assertNull(failed.await());
    }

    private static OnStringResponse response(Answer<String> success, Answer<String> failure, int[] calls) {
        return new OnStringResponse() {
            @Override
            public void onSuc(String json) {
                calls[0]++;
                success.onSynced(json);
            }

            @Override
            public void onFail(String json) {
                failure.onSynced(json);
            }
        };
    }
}
