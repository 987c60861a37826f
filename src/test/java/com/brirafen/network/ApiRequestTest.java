/*
 * Each test hands a request function a listener that stores its result in an Answer, then awaits
 * it; await() steps the main looper until the callback has run. The tests check three things
 * against the TestServer replacement. A plain answer parses as sent. An encrypted feed page is
 * decoded and later served from storage once the server is down. A typed Gson listener gets its
 * object, while a body that is not JSON goes to the failure side.
 */
package com.brirafen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brirafen.network.gson.CountryListData;
import com.brirafen.network.gson.NewsFeedData;
import com.brirafen.network.listner.GsonResponse;
import com.brirafen.network.listner.OnGsonResponse;
import com.brirafen.network.listner.OnStringResponse;
import com.brirafen.network.listner.SuccessSingleListner;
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
        // The Answer's onSynced receives the raw string, which the test parses itself.
        SplashApi.COUNTRY_LIST(countries::onSynced);
        CountryListData data = new Gson().fromJson(countries.await(), CountryListData.class);
        assertEquals("لبنان", data.getCountries().get(0).getName());
    }

    @Test
    public void anEncryptedFeedPageIsDecryptedOnceAndReplayedFromStorageWhenTheServerIsDown() {
        Answer<String> page = new Answer<>();
        Answer<String> failed = new Answer<>();
        // A one-element array serves as a mutable counter shared by every listener made with
        // response(), across the whole test.
        int[] calls = new int[1];
        NewsApi.FEED_NEWS(1, response(page, failed, calls));
        NewsFeedData online = new Gson().fromJson(page.await(), NewsFeedData.class);
        assertEquals("banner", online.getNews().get(0).getType());
        // The condition already holds, so until() only idles the looper once. Any further success
        // posted for the same request would run before the count is checked.
        Answer.until(() -> true);
        assertEquals(1, calls[0]);

        // From here the requests cannot reach the server, so page 1 must come from what the first
        // request stored.
        server.stop();
        Answer<String> stored = new Answer<>();
        NewsApi.FEED_NEWS(1, response(stored, failed, calls));
        NewsFeedData offline = new Gson().fromJson(stored.await(), NewsFeedData.class);
        // Item 1 is compared, because item 0 of this feed is the banner.
        assertEquals(online.getNews().get(1).getTitle(), offline.getNews().get(1).getTitle());

        // Page 2 was never fetched, so the failure listener is expected, and it is called with
        // null.
        NewsApi.FEED_NEWS(2, response(stored, failed, calls));
        assertNull(failed.await());
    }

    @Test
    public void anObjectListenerGetsItsTypeAndABodyThatIsNoJsonIsAFailure() {
        Answer<CountryListData> typed = new Answer<>();
        Answer<String> failed = new Answer<>();
        OnGsonResponse<CountryListData> object = new OnGsonResponse<CountryListData>() {
            @Override
            public void suc(CountryListData data) {
                typed.onSynced(data);
            }

            @Override
            public void err(String err) {
                failed.onSynced(err);
            }
        };
        // GsonResponse parses the body into CountryListData before suc() is called.
        ApiRequest.GET_AS_GSON(Apis.SPLASH_COUNTRY_LIST, null, new GsonResponse<>(object, CountryListData.class));
        CountryListData countries = typed.await();
        assertEquals("لبنان", countries.getCountries().get(0).getName());

        // a picture where JSON was expected
        String picture = countries.getCountries().get(0).getLogo_url();
        // The logo URL serves an image, so parsing fails and err() gets a non-null message.
        ApiRequest.GET_AS_GSON(picture, null, new GsonResponse<>(object, CountryListData.class));
        assertNotNull(failed.await());
        Answer<String> notJson = new Answer<>();
        // A plain GET with an OnStringResponse also reports this body on onFail instead of onSuc.
        ApiRequest.GET(picture, null, response(new Answer<>(), notJson, new int[1]));
        assertNotNull(notJson.await());
        // The cast picks the overload with a success-only listener. Settling runs the request to
        // its end without any assertion on it.
        ApiRequest.GET(picture, null, (SuccessSingleListner.OnSuccessDataListner) notJson::onSynced);
        Answer.settle();
    }

    /**
     * Wraps two Answers, counting each success in calls[0] before passing it on.
     */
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
