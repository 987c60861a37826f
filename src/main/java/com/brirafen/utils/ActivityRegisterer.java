/*
 * Builds the intents for the channel feed, news details and image viewer screens and starts them.
 * The channel and details routes go through the interstitial ad helpers, which open the
 * destination after an ad closes, or at once when no ad is loaded. The `InterstitialAds` overloads
 * need a caller-owned instance that already holds a loaded or loading ad. The deprecated overloads
 * build their own interstitial through `Ads`.
 */
package com.brirafen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brirafen.Channel_Feed;
import com.brirafen.activity.ImageViewer;
import com.brirafen.activity.NewsDetailsActivity;
import com.brirafen.utils.ads.InterstitialAds;

import fragments.News_DetailActivity;

import java.io.Serializable;

public class ActivityRegisterer {

    /**
     * Casts the context to `Activity`, so callers must pass an activity. Each call creates and
     * loads a new interstitial through `Ads.Interstitial`.
     */
    @Deprecated
    public static void NewsChannelPage(Context context, int channelId, String channelName, String logo, String coverImageUrl, String description, int totalCount) {
        Intent showNews = new Intent(context, Channel_Feed.class);
        showNews.putExtra("channel_Id", channelId);
        showNews.putExtra("channel_Name", channelName);
        showNews.putExtra("channel_logo", logo);
        showNews.putExtra("channel_description", description);
        showNews.putExtra("channel_cover_image", coverImageUrl);
        showNews.putExtra("total_count", totalCount);
        // The subscribed flag is set to true no matter what the caller passes.
        showNews.putExtra("is_Subscibed", true);
        Ads.Interstitial((Activity) context, "ca-app-pub-3940256099942544/1033173712", showNews);
    }

    public static void NewsChannelPage(Context context, int channelId, String channelName, String logo, String coverImageUrl, String description, int totalCount, InterstitialAds ads) {
        Intent showNews = new Intent(context, Channel_Feed.class);
        showNews.putExtra("channel_Id", channelId);
        showNews.putExtra("channel_Name", channelName);
        showNews.putExtra("channel_logo", logo);
        showNews.putExtra("channel_description", description);
        showNews.putExtra("channel_cover_image", coverImageUrl);
        showNews.putExtra("total_count", totalCount);
        showNews.putExtra("is_Subscibed", true);
        // With false, closing the ad starts the channel page instead of finishing the current
        // activity. `setIntent` must come first because it installs the listener that navigates.
        ads.setIntent(showNews,false);
        ads.show();
    }

    @Deprecated
    public static void NewsDetails(Context context, Serializable news, int pos) {
        Intent i = new Intent(context, News_DetailActivity.class);
        i.putExtra("news", news);
        i.putExtra("position", pos);
        // The unit id argument also serves as the daily key, so this route shows at most one ad
        // per calendar day.
        Ads.OncePerDay((Activity) context, "OnClick_On_News_Article_Interstitial", i);
    }

    /**
     * Show news details in intersitial ad
     * @param  : Context
     * @param  : news details
     * @param  : ads instance
     *
     *
     * */
    public static void NewsDetails(Context context, String  news, InterstitialAds ads) {
        Intent i = new Intent(context, NewsDetailsActivity.class);
        i.putExtra("json",news);
        ads.setIntent(i,false);
        // The first call on a day with the "feed_ad" key tries to show the ad. Later calls that
        // day start the details screen directly.
        ads.oncePerDay("feed_ad");
    }

    /**
     * Show news image preview in any provided context
     * @param  : Context
     * @param  : image data provided
     *
     *
     * */
    public static void ImagePreview(Context context, String images){
       Intent i = new Intent(context, ImageViewer.class);
        i.putExtra("json",images);
       // Opens the viewer at once, with no ad step.
       context.startActivity(i);
    }
}
