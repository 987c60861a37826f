/*
 * Robolectric tests cover two screens that only an intent starts: ContainerActivity with My_Feed
 * as its first fragment, and the NewsDetails_FragmentActivity pager that a TopNews row opens.
 * Follows seeded through Adapter.add_Channel decide which news My_Feed lists, and the notification
 * ids saved with Utils.saveNotificationID decide which news TopNews and the pager show. Each step
 * is followed by Answer.settle, so the asynchronous loads from the TestServer rule have finished
 * before the views are read.
 */
package com.brirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;
import static testsupport.Screens.row;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import adapter.Adapter;

import fragments.My_Feed;
import fragments.Search_Feed;

import java.util.HashSet;
import java.util.Set;

import model.BinForMyChannel;

import news.NewsDetails_FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import pelnozo.ContainerActivity;

import settings.Edit_Profile;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The screens that only an intent starts: the drawer host with My Feed, and the news pager.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentStartedScreensTest {

    /**
     * Each test gets its own server, which supplies the sample news and channels.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Reads the title text of the list's row i.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.txt_news_title)).getText().toString();
    }

    @Test
    public void theDrawerHostsFeedShowsTheFollowedChannelsNewsSwitchesSearchesAndOpensTheProfile() {
        // Channels 1 and 2 are followed with flag 0, and each answer is awaited before the host
        // opens.
        for (int channel : new int[]{1, 2}) {
            Answer<BinForMyChannel> followed = new Answer<>();
            new Adapter(RuntimeEnvironment.getApplication()).add_Channel(channel, 0, followed);
            followed.await();
        }
        ContainerActivity host = open(ContainerActivity.class, new Intent());
        Fragment feed = host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(feed instanceof My_Feed);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);
        // the three news of each channel followed, newest first
        Set<String> titles = new HashSet<>();
        // Titles go into a set, so the order isn't checked; six means three news for each of the
        // two followed channels.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(title(list, i));
        }
        assertEquals(6, titles.size());
        assertTrue(titles.contains("الحكومة تعلن خطة جديدة للكهرباء"));

        // Switching the view changes the rows to a layout that has a channel-name view.
        shadowOf(host).clickMenuItem(R.id.action_switch_view);
        Answer.settle();
        assertTrue(row(list, 0).findViewById(R.id.txt_Channel_Name) != null);
        shadowOf(host).clickMenuItem(R.id.action_search);
        assertEquals(Search_Feed.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The settings entry in the drawer opens Edit_Profile.
        host.findViewById(R.id.lnr_settings).performClick();
        assertEquals(Edit_Profile.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopNewsOpensThePagerOfTheNotificationsNewsAndASwipeTurnsThePage() {
        // Saves the ids as a comma-ended list; TopNews lists those news, and tapping row 1 opens
        // the pager on item 1.
        adapter.Utils.saveNotificationID(RuntimeEnvironment.getApplication(), new StringBuilder("3,1,2,"));
        TopNews top = open(TopNews.class, new Intent());
        RecyclerView list = (RecyclerView) top.findViewById(R.id.top_feed_news_recyclerview);
        row(list, 1).findViewById(R.id.card_view).performClick();
        Intent start = shadowOf(top).getNextStartedActivity();
        assertEquals(NewsDetails_FragmentActivity.class.getName(), start.getComponent().getClassName());
        // The pager is built through a controller so that it can be recreated below.
        ActivityController<NewsDetails_FragmentActivity> pager = Robolectric.buildActivity(NewsDetails_FragmentActivity.class, start).setup();
        Answer.settle();
        ViewPager pages = (ViewPager) pager.get().findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("الحكومة تعلن خطة جديدة للكهرباء", shownTitle(pages));
        pages.setCurrentItem(2);
        Answer.settle();
        assertEquals("فوز كبير للفريق في الدوري", shownTitle(pages));

        // turned: the pager is made again with the same news
        pager.recreate();
        Answer.settle();
        pages = (ViewPager) pager.get().findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("فوز كبير للفريق في الدوري", shownTitle(pages));
    }

    /** The title of the page the pager shows. */
    private static String shownTitle(ViewPager pages) {
        // The page's view must already exist, so this is called only after Answer.settle.
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.txt_news_title)).getText().toString();
    }
}
