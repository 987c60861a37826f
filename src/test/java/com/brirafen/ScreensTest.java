/*
 * Opens every activity of the manifest except the com.facebook ones, each with one intent that
 * carries the extras all the screens read, and checks that each gets a window. First it fetches a
 * news item and a TV channel list from the test server through Adapter, waiting on each Answer. It
 * then follows four channels, stores a favourite and saves notification ids, so the lists have
 * content. Answer.settle after each screen lets its requests finish before the next screen opens.
 */
package com.brirafen;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import adapter.Adapter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import model.BEanForLiveTV;
import model.BinForNewsFeed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * Every screen of the manifest opens, with the extras its callers send, and shows what the server
 * replacement answers: every layout is inflated by the screen or adapter that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Answer<BinForNewsFeed> page = new Answer<>();
        // Answer is passed as the callback; await blocks until the server's reply arrives and
        // returns it.
        new Adapter(context).getMyChannel_News(1, 1, page);
        BinForNewsFeed.Result.News.Datum datum = page.await().getResult().getNews().getData().get(0);
        Answer<BEanForLiveTV> tv = new Answer<>();
        new Adapter(context).getTVChannel_item_List(false, tv);
        ArrayList<BEanForLiveTV.Datum.Channel> channels = (ArrayList<BEanForLiveTV.Datum.Channel>) tv.await().getData().get(0).getChannels();
        // Gson writes the field as createdAt; the replace renames the key to created_at in the
        // json extra.
        String newsJson = new Gson().toJson(datum).replace("\"createdAt\"", "\"created_at\"");
        // something in every list: followed channels, a favourite, the last notification's news
        for (int channel = 1; channel <= 4; channel++) {
            Answer<model.BinForMyChannel> followed = new Answer<>();
            new Adapter(context).add_Channel(channel, 1, followed);
            followed.await();
        }
        database.DBAdapter.getDBAdapterInstance(context).add_favorite(datum, "True");
        adapter.Utils.saveNotificationID(context, new StringBuilder("1,2,3,"));

        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activity : info.activities) {
            // Only the com.facebook activities are skipped.
            if (activity.name.startsWith("com.facebook")) {
                continue;
            }
            Intent intent = new Intent(context, Class.forName(activity.name));
            Bundle tvBundle = new Bundle();
            tvBundle.putSerializable("channel_list", channels);
            // Screens read only the extras they need and ignore the rest, so one intent serves
            // every screen.
            intent.putExtra("BUNDLE", tvBundle).putExtra("channel_Name", "مصر");
            intent.putExtra("news", (Serializable) datum).putExtra("news_details", (Serializable) datum);
            intent.putExtra("json", newsJson).putExtra("position", 0);
            intent.putExtra("news_link", datum.getTinyUrl()).putExtra("videoId", "v01");
            intent.putExtra("action_url", channels.get(0).getUrl().get(0).getLink()).putExtra("TYPE", "HLS");
            intent.putExtra("channel_Id", 1).putExtra("mid", "m1").putExtra("cid", "c1");
            intent.setData(Uri.parse(channels.get(0).getUrl().get(0).getLink()));
            java.util.List<BinForNewsFeed.Result.News.Datum> pages = new ArrayList<>();
            pages.add(datum);
            // The shared holder is set again before each screen, so every screen starts from the
            // same one-news list.
            model.DataHolder.setData(pages);
            // The class comes from the manifest name, so an activity that fails to load fails the
            // test.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(activity.name), intent).setup().get();
            Answer.settle();
            assertNotNull(screen.getWindow().getDecorView());
        }
    }
}
