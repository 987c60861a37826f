package adapter;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.brirafen.R;
import com.brirafen.network.ApiRequest;
import com.brirafen.network.Apis;
import com.brirafen.network.listner.OnStringResponse;
import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;

import model.BEanForLiveTV;
import model.BinForAboutus;
import model.BinForAllChannels;
import model.BinForLiveTvToken;
import model.BinForMyChannel;
import model.BinForNewsFeed;
import model.BinForNotification;
import model.BinForOathToken;
import model.BinForSignup;
import model.BinForSuccess;
import model.BinForYoutube;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app server's calls, through the Volley helpers of Utils: each answer is parsed into its bean
 * and handed to the listener on the main thread. When a request fails, Utils shows why, and the
 * listener gets null, except for the screens that read the answer without a null check: those
 * are told only of answers.
 */
public class Adapter {

    private final Context context;
    private final Gson gson = new Gson();

    public Adapter(Context context) {
        this.context = context;
    }

    public interface SynceDataListener<T> {
        void onSynced(T bin);
    }

    public void getSideMenuChannel(SynceDataListener<BinForAllChannels> listener) {
        get("channels/recent", parsed(BinForAllChannels.class, listener));
    }

    public void getAboutUs(SynceDataListener<BinForAboutus> listener) {
        get("about-us", answered(BinForAboutus.class, listener));
    }

    public void getRelatedChannel(int newsCategoryId, SynceDataListener<BinForAllChannels> listener) {
        get("channels/related?category_id=" + newsCategoryId, answered(BinForAllChannels.class, listener));
    }

    public void getMyChannelList(boolean showLoading, SynceDataListener<BinForMyChannel> listener) {
        if (showLoading)
            Utils.showDialog(context);
        get("my-channels", hidingDialog(showLoading, answered(BinForMyChannel.class, listener)));
    }

    /**
     * notification 1: the user gets notifications from the channel.
     */
    public void add_Channel(int newsChannelId, int notification, SynceDataListener<BinForMyChannel> listener) {
        post("my-channels", json("news_channel_id", newsChannelId, "notification", notification), parsed(BinForMyChannel.class, listener));
    }

    public void remove_Channel(int newsChannelId, SynceDataListener<BinForMyChannel> listener) {
        remove_MyChannel(String.valueOf(newsChannelId), listener);
    }

    /**
     * newsChannelIds: "3,7,9".
     */
    public void remove_MyChannel(String newsChannelIds, SynceDataListener<BinForMyChannel> listener) {
        post("my-channels/remove", json("news_channel_id", newsChannelIds), parsed(BinForMyChannel.class, listener));
    }

    /**
     * The news of the channels the user follows.
     */
    public void getMyNewsFeed(int page, SynceDataListener<BinForNewsFeed> listener) {
        get("news?page=" + page, parsed(BinForNewsFeed.class, listener));
    }

    /**
     * The news of the followed channels that are newer than newsId.
     */
    public void getLatestNewsFeed(int newsId, SynceDataListener<BinForNewsFeed> listener) {
        get("news?after=" + newsId, parsed(BinForNewsFeed.class, listener));
    }

    public void getSearchNewsFeed(int page, String query, SynceDataListener<BinForNewsFeed> listener) {
        get("news/search?q=" + Uri.encode(query) + "&page=" + page, parsed(BinForNewsFeed.class, listener));
    }

    public void getMyChannel_News(int page, int channelId, SynceDataListener<BinForNewsFeed> listener) {
        get("channels/" + channelId + "/news?page=" + page, parsed(BinForNewsFeed.class, listener));
    }

    public void getLatestMyChannelNews(int newsId, int channelId, SynceDataListener<BinForNewsFeed> listener) {
        get("channels/" + channelId + "/news?after=" + newsId, parsed(BinForNewsFeed.class, listener));
    }

    public void getRelatedNews(int channelId, int newsCategoryId, SynceDataListener<BinForNewsFeed> listener) {
        get("news/related?channel_id=" + channelId + "&category_id=" + newsCategoryId, answered(BinForNewsFeed.class, listener));
    }

    /**
     * The news of the last rotating notification, whose ids were saved when it came.
     */
    public void getNotificationFeed(SynceDataListener<BinForNewsFeed> listener) {
        get("news/notification?ids=" + Uri.encode(Utils.getNotificationIDs(context)), answered(BinForNewsFeed.class, listener));
    }

    public void getFavNotification(SynceDataListener<BinForNotification> listener) {
        get("news/favorite-notification", answered(BinForNotification.class, listener));
    }

    public void click_Count(int newsId, int newsChannelId, SynceDataListener<BinForSuccess> listener) {
        post("news/click", json("news_id", newsId, "news_channel_id", newsChannelId), parsed(BinForSuccess.class, listener));
    }

    /**
     * suggestFor: 1 a news channel, 2 a TV channel.
     */
    public void suggent_Channel(String channelName, String feedback, int suggestFor, SynceDataListener<BinForSuccess> listener) {
        post("suggestions", json("channel_name", channelName, "feedback", feedback, "suggest_for", suggestFor), parsed(BinForSuccess.class, listener));
    }

    public void signUpwithFB(String fbId, String email, String firstName, String lastName, String imageUrl, SynceDataListener<BinForSignup> listener) {
        post("users/facebook", json("fb_id", fbId, "email", email, "first_name", firstName, "last_name", lastName, "image_url", imageUrl),
                answered(BinForSignup.class, listener));
    }

    public void logout_Facebook(SynceDataListener<BinForSuccess> listener) {
        post("users/logout", new JSONObject(), parsed(BinForSuccess.class, listener));
    }

    /**
     * Uploads the picture as the user's avatar, and waits for the answer: call it off the main
     * thread. null when the upload fails.
     */
    public BinForSignup Update_Profile(String filePath) {
        final CountDownLatch answered = new CountDownLatch(1);
        final String[] answer = new String[1];
        ApiRequest.UPLOAD(Apis.HOST + "/v2/profile/avatar", filePath, new OnStringResponse() {
            @Override
            public void onSuc(String json) {
                answer[0] = json;
                answered.countDown();
            }

            @Override
            public void onFail(String json) {
                answered.countDown();
            }
        }, null);
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer[0] == null ? null : gson.fromJson(answer[0], BinForSignup.class);
    }

    /**
     * pageToken: "" for the first page.
     */
    public void getYoutubeChannelVideo(String pageToken, SynceDataListener<BinForYoutube> listener) {
        Utils.createRequest_with_FixedUrl(Request.Method.GET, context, context.getString(R.string.YOUTUBE_VIDEOS_URL) + "?pageToken=" + Uri.encode(pageToken),
                new JSONObject(), parsed(BinForYoutube.class, listener));
    }

    public void getTVChannel_item_List(boolean showLoading, SynceDataListener<BEanForLiveTV> listener) {
        if (showLoading)
            Utils.showDialogTV(context);
        Utils.createRequest_with_TVResponse(Request.Method.GET, context, "categories", "{}",
                hidingDialog(showLoading, answered(BEanForLiveTV.class, listener)));
    }

    public void getLebanonLiveTv_New(SynceDataListener<JSONArray> listener) {
        Utils.createRequest_with_LebanonTVResponse(Request.Method.GET, context, "channels", "{}", listener);
    }

    /**
     * The token servers of the typed live-TV streams.
     */
    public void get_url_from_livetv(SynceDataListener<BinForLiveTvToken> listener) {
        Utils.Create_Request_Live_tv_token(Request.Method.GET, context, "servers", "{}", parsed(BinForLiveTvToken.class, listener));
    }

    /**
     * A stream token from a token server: url is complete, header is "Name:Value".
     */
    public void getToken_livetv(String url, String header, final SynceDataListener<String> listener) {
        Utils.Create_Request_For_ProperToken(Request.Method.GET, context, url, "", header, new SynceDataListener<String>() {
            @Override
            public void onSynced(String bin) {
                if (bin != null)
                    listener.onSynced(bin);
            }
        });
    }

    /**
     * A liveplus authorisation step: url is complete, body is form-encoded.
     */
    public void getAuthToken_livetv(String url, String body, SynceDataListener<BinForOathToken> listener) {
        Utils.Create_Request_For_AuthTokenForLiveTv(Request.Method.POST, context, url, "", body, parsed(BinForOathToken.class, listener));
    }

    private void get(String entity, SynceDataListener<Object> listener) {
        Utils.createRequest(Request.Method.GET, context, entity, new JSONObject(), listener);
    }

    private void post(String entity, JSONObject body, SynceDataListener<Object> listener) {
        Utils.createRequest(Request.Method.POST, context, entity, body, listener);
    }

    /**
     * The answer parsed into type, or null when the request fails.
     */
    private <T> SynceDataListener<Object> parsed(final Class<T> type, final SynceDataListener<T> listener) {
        return new SynceDataListener<Object>() {
            @Override
            public void onSynced(Object bin) {
                listener.onSynced(bin == null ? null : gson.fromJson(bin.toString(), type));
            }
        };
    }

    /**
     * The answer parsed into type; a failed request is not passed on.
     */
    private <T> SynceDataListener<Object> answered(final Class<T> type, final SynceDataListener<T> listener) {
        return new SynceDataListener<Object>() {
            @Override
            public void onSynced(Object bin) {
                if (bin != null)
                    listener.onSynced(gson.fromJson(bin.toString(), type));
            }
        };
    }

    /**
     * Hides the loading dialog an answer ends (Utils hides it on failure).
     */
    private SynceDataListener<Object> hidingDialog(final boolean showLoading, final SynceDataListener<Object> listener) {
        return new SynceDataListener<Object>() {
            @Override
            public void onSynced(Object bin) {
                if (showLoading && bin != null)
                    Utils.hideDialog();
                listener.onSynced(bin);
            }
        };
    }

    /**
     * A JSON object of the given name, value pairs.
     */
    private static JSONObject json(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
