/*
 * Runs the news screens under Robolectric against a local test server and checks list sizes and
 * row titles. Each test opens MainActivity through openMain, which waits for pending replies
 * before any assertion runs. A screen started by a click is taken from the shadow's next started
 * intent and opened with Screens.open. The helpers titles, scrollToEnd and refresh work on any
 * RecyclerView: scrolling to the end asks for the next page, and refresh calls the swipe layout's
 * listener directly. Server-side effects, such as a published news or a click count, are read back
 * through server.get().
 */
package com.brirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;
import static testsupport.Screens.row;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import adapter.Utils;

import com.brirafen.activity.ImageViewer;
import com.brirafen.activity.NewsDetailsActivity;
import com.brirafen.fragment.main.FeedFragment;

import database.DBAdapter;

import fragments.Favorite_News;
import fragments.News_DetailActivity;
import fragments.Search_Feed;

import news.Big_Image;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The news jobs, from the screens the user opens: the breaking-news tab, search, the details,
 * the image viewer, the top news and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

    /**
     * Each test gets its own server; stop and start stand for losing and regaining the network.
     */
    @Rule
    public final TestServer server = new TestServer();

    private static MainActivity openMain() {
        // setup() runs create, start and resume, so the first feed request is already sent; settle
        // waits for its reply, so callers see page 1 filled in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Answer.settle();
        return main;
    }

    /** The title of each news row of the list, in order; block rows give "". */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without a title view, such as the banner or a block, give an empty string, so
            // list indexes still match adapter positions.
            TextView title = (TextView) row(list, i).findViewById(R.id.txt_news_title);
            titles.add(title == null ? "" : title.getText().toString());
        }
        return titles;
    }

    /** A drag to the end of the list (from a little above it, if it is there already). */
    private static void scrollToEnd(RecyclerView list) {
        // The small upward scroll first means a list already at its end still moves on the big
        // downward scroll, and RecyclerView only reports a scroll that moves; without it a second
        // call would load nothing.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        Answer.settle();
    }

    private static void refresh(View screen) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.mSwipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Answer.settle();
    }

    @Test
    public void theFeedPagesOnScrollRefreshesAndSwitchesToCards() {
        MainActivity main = openMain();
        RecyclerView feed = FeedFragment.lst_Feed;
        // page 1: the banner, ten news, the most read and the two match blocks
        assertEquals(14, feed.getAdapter().getItemCount());
        scrollToEnd(feed);
        // The second page adds ten news and no blocks: 14 + 10 = 24 rows.
        assertEquals(24, feed.getAdapter().getItemCount());

        // A new news on the server makes the refreshed page 1 differ from the one already loaded.
        server.get().publish(1, "خبر عاجل جديد");
        // pulled while page 3 is on its way
        feed.scrollBy(0, -300);
        feed.scrollBy(0, 100000);
        // The refresh must throw away both loaded pages and the page still in flight: the list
        // goes back to 14 rows, and the new news sits at position 1, right after the banner.
        refresh(feed.getRootView());
        assertEquals(14, feed.getAdapter().getItemCount());
        assertEquals("خبر عاجل جديد", titles(feed).get(1));

        // In the card layout, row 1 shows its channel name, so the cards bind the same data with
        // other views.
        shadowOf(main).clickMenuItem(R.id.action_switch_view);
        TextView channel = (TextView) row(feed, 1).findViewById(R.id.txt_Channel_Name);
        assertEquals("أخبار بيروت", channel.getText().toString());
    }

    @Test
    public void aFailedPageIsAskedAgainSoThePagesNeitherSkipNorRepeat() throws Exception {
        openMain();
        RecyclerView feed = FeedFragment.lst_Feed;
        // With the server down, the request for page 2 fails and the list keeps its 14 rows.
        server.stop();
        scrollToEnd(feed);
        assertEquals(14, feed.getAdapter().getItemCount());
        server.start();
        // At most six more scrolls, stopping once 40 rows are there; each scroll that succeeds
        // adds one page.
        for (int tries = 0; tries < 6 && feed.getAdapter().getItemCount() < 40; tries++) {
            scrollToEnd(feed);
        }
        List<String> titles = titles(feed);
        // Block rows are dropped so that only news titles are counted: 36 titles and 36 distinct
        // ones mean the failed page was asked for again, not skipped, and no page came twice.
        titles.removeIf(String::isEmpty);
        assertEquals(36, titles.size());
        assertEquals(36, new HashSet<>(titles).size());
    }

    @Test
    public void theFeedOfTheLastVisitShowsWhenTheServerIsDown() {
        openMain();
        List<String> online = titles(FeedFragment.lst_Feed);
        server.stop();
        // The second open has no server, so it must show the titles kept from the first, in the
        // same order and with the block rows.
        openMain();
        assertEquals(online, titles(FeedFragment.lst_Feed));
    }

    @Test
    public void aSearchPagesItsResultsAndAnEmptiedBoxLoadsNothingMore() {
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The search menu item starts Search_Feed; it is opened with that very intent so its
        // extras match.
        Search_Feed search = open(Search_Feed.class, next);
        EditText box = (EditText) search.findViewById(R.id.search_view);
        box.setText("تفاصيل الخبر");
        // The editor action is what the keyboard's search key sends; the search starts from it,
        // not from the text change.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Answer.settle();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        assertEquals(10, results.getAdapter().getItemCount());
        scrollToEnd(results);
        assertEquals(20, results.getAdapter().getItemCount());

        // Emptying the box and scrolling must show no error dialog and add no rows.
        box.setText("");
        scrollToEnd(results);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(20, results.getAdapter().getItemCount());
    }

    @Test
    public void theDetailsOfAFeedNewsCountTheClickAndShowTheOtherChannelsAndNewsOfItsKind() {
        MainActivity main = openMain();
        RecyclerView feed = FeedFragment.lst_Feed;
        // the 13th news: channel 1 (News), id 13
        scrollToEnd(feed);
        // Page 1 takes positions 0 to 13 and holds ten news, so position 16, the third row of page
        // 2, is the thirteenth news.
        row(feed, 16).findViewById(R.id.card_view).performClick();
        NewsDetailsActivity details = open(NewsDetailsActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals("البرلمان يناقش قانون الموازنة - أخبار بيروت", ((TextView) details.findViewById(R.id.txt_news_title)).getText().toString());
        // Opening the details records exactly one click for news 13 on the server.
        assertEquals(1, server.get().clicks(13));
        // the News channels but its own (1): النيل للأخبار and الرياض الإخبارية
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.lst_related_channels)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) details.findViewById(R.id.lst_related_articles)).getAdapter().getItemCount() > 0);

        // Two clicks on the star turn the favourite on and then off in the local database.
        details.findViewById(R.id.favourite).performClick();
        assertTrue(DBAdapter.getDBAdapterInstance(details).is_Favorite(13));
        details.findViewById(R.id.favourite).performClick();
        assertFalse(DBAdapter.getDBAdapterInstance(details).is_Favorite(13));

        // The details menu item opens WebViewActivity with the news link on the test server.
        shadowOf(details).clickMenuItem(R.id.details);
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18931/n/13", web.getStringExtra("news_link"));
        details.findViewById(R.id.img_news_channel_icon).performClick();
        // The channel icon starts a screen for channel 1, the channel of news 13.
        assertEquals(1, shadowOf(details).getNextStartedActivity().getIntExtra("channel_Id", 0));
    }

    @Test
    public void theFavouritesListTheSavedNewsNewestFirstAndLosesOneRemoved() {
        MainActivity main = openMain();
        RecyclerView feed = FeedFragment.lst_Feed;
        // Rows 1 and 2 are the first two news; each is opened and starred in its details screen.
        for (int position : new int[]{1, 2}) {
            row(feed, position).findViewById(R.id.card_view).performClick();
            open(NewsDetailsActivity.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.favourite).performClick();
        }
        main.findViewById(R.id.lnr_favorits).performClick();
        org.robolectric.android.controller.ActivityController<Favorite_News> screen =
                Robolectric.buildActivity(Favorite_News.class, shadowOf(main).getNextStartedActivity()).setup();
        Answer.settle();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.recycler_view);
        List<String> saved = titles(list);
        // Newest first: row 2 was saved last and shows first, so the saved titles reversed equal
        // feed rows 1 and 2.
        assertEquals(titles(feed).subList(1, 3), Arrays.asList(saved.get(1), saved.get(0)));

        row(list, 0).findViewById(R.id.card_view).performClick();
        News_DetailActivity details = open(News_DetailActivity.class, shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(saved.get(0), ((TextView) details.findViewById(R.id.txt_news_title)).getText().toString());
        // Unstarring in the favourites' details screen and then resuming the list leaves only the
        // older favourite.
        details.findViewById(R.id.favourite).performClick();
        screen.pause().resume();
        Answer.settle();
        assertEquals(saved.subList(1, 2), titles(list));

        // news 2 has no images and no videos: its picture opens the viewer, its star off and on keeps it
        row(list, 0).findViewById(R.id.card_view).performClick();
        details = open(News_DetailActivity.class, shadowOf(screen.get()).getNextStartedActivity());
        details.findViewById(R.id.slider).performClick();
        assertEquals(Big_Image.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.favourite).performClick();
        details.findViewById(R.id.favourite).performClick();
        screen.pause().resume();
        Answer.settle();
        assertEquals(saved.subList(1, 2), titles(list));

        // news 7 has a video: with no app to play it, a message shows
        List<String> shown = titles(feed);
        // The row is found by its title because its position in the feed is not fixed by the test;
        // if the title is absent the loop runs off the list and fails.
        int seven = 0;
        while (!shown.get(seven).startsWith("تحديث يضيف ميزات للذكاء الاصطناعي")) {
            seven++;
        }
        row(feed, seven).findViewById(R.id.card_view).performClick();
        // Starring it makes it the newest favourite, so after the reload it is row 0 of the list.
        open(NewsDetailsActivity.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.favourite).performClick();
        screen.pause().resume();
        Answer.settle();
        row(list, 0).findViewById(R.id.card_view).performClick();
        details = open(News_DetailActivity.class, shadowOf(screen.get()).getNextStartedActivity());
        // With checkActivities on, starting an activity that nothing resolves fails; this is how
        // there is no app to play the video.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        details.findViewById(R.id.slider).performClick();
        assertEquals(details.getString(R.string.other_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theImageViewerSavesThePageShownFromAnAddressWithoutScheme() throws Exception {
        // The download writes to external storage, so the permission and the app's folder must
        // exist first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Utils.createDirectory();
        MainActivity main = openMain();
        // the newest news with three images: id 3
        RecyclerView feed = FeedFragment.lst_Feed;
        // Row 3 holds news 3, which has three images.
        row(feed, 3).findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        String json = open.getStringExtra("json").replace("\"http://127.0.0.1", "\"127.0.0.1");
        ImageViewer viewer = open(ImageViewer.class, new Intent().putExtra("json", json));
        shadowOf(viewer).clickMenuItem(R.id.download_image);
        File folder = new File(Environment.getExternalStorageDirectory(), "Radar");
        // The save runs off the main thread, so the test polls until exactly one non-empty file is
        // in the folder; the short sleep then lets the writing finish.
        Answer.until(() -> folder.listFiles().length == 1 && folder.listFiles()[0].length() > 0);
        Thread.sleep(200);
        try (InputStream saved = new FileInputStream(folder.listFiles()[0]);
             InputStream shown = new URL("http://127.0.0.1:18931/img/news-3-1.png").openStream()) {
            // Equal pixels at (5, 5) in both decoded images show that the file holds the first
            // image of news 3.
            assertEquals(BitmapFactory.decodeStream(shown).getPixel(5, 5), BitmapFactory.decodeStream(saved).getPixel(5, 5));
        }
    }

    @Test
    public void theTopNewsAreTheNewsOfTheLastNotificationInItsOrder() {
        // The ids are saved as "3,1,2," with a trailing comma; the screen must list news 3, 1 and
        // 2 in that order.
        Utils.saveNotificationID(RuntimeEnvironment.getApplication(), new StringBuilder("3,1,2,"));
        TopNews top = open(TopNews.class, new Intent());
        assertEquals(Arrays.asList("ارتفاع أسعار الذهب في الأسواق", "الحكومة تعلن خطة جديدة للكهرباء", "فوز كبير للفريق في الدوري"),
                titles((RecyclerView) top.findViewById(R.id.top_feed_news_recyclerview)));
    }
}
