/*
 * Robolectric tests drive the channel screens against the TestServer rule and check both what the
 * views show and what the server records as the guest's follows. Each test opens an activity with
 * Screens.open and taps rows got with Screens.row. It then waits for the asynchronous network work
 * with Answer.until, which polls a condition on the server's state, or Answer.settle, before it
 * asserts. Follows read back as a map from channel id to a flag, which starts at 0 and which the
 * multi-select's notification action turns to 1.
 */
package com.brirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;
import static testsupport.Screens.row;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import adapter.Utils;

import com.brirafen.fragment.main.FeedFragment;

import fragments.News_DetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.BinForMyChannel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The channel jobs: the channel list, a channel's feed, the drawer's grid, the selection grid and
 * the My Channels tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * The rule gives each test its own server; server.get() is the state read back after each
     * step, and stop/start take it off and on the network.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Follows the channels one at a time through the app's own adapter, with flag 0, and awaits
     * each answer before the next call, so the server has them all before a screen opens; no
     * arguments means no follows.
     */
    private void follow(int... channels) {
        for (int channel : channels) {
            Answer<BinForMyChannel> answer = new Answer<>();
            new adapter.Adapter(RuntimeEnvironment.getApplication()).add_Channel(channel, 0, answer);
            answer.await();
        }
    }

    @Test
    public void theListFollowsAndUnfollowsAndReadsBackWhatTheChannelsFeedChanged() {
        Channel_List list = open(Channel_List.class, new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Twelve channels are listed; as the comment below says, row 0 is the newest, id 12.
        assertEquals(12, rows.getAdapter().getItemCount());
        // the newest channel first: Tech Daily (12)
        View add = row(rows, 0).findViewById(R.id.img_add);
        // The first tap follows and the second, on the same view, unfollows; each is waited on
        // through the server's map, which after the first must be exactly {12: 0}.
        add.performClick();
        Answer.until(() -> !server.get().follows("guest").isEmpty());
        assertEquals(Collections.singletonMap(12, 0), server.get().follows("guest"));
        add.performClick();
        Answer.until(() -> server.get().follows("guest").isEmpty());

        // مال وأعمال (10): its feed follows it, and the list shows it on the way back
        row(rows, 2).findViewById(R.id.img_channel).performClick();
        // Tapping a channel's image starts its feed for a result with request code 100; the test
        // then opens that feed itself from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        Channel_Feed feed = open(Channel_Feed.class, started.intent);
        row((RecyclerView) feed.findViewById(R.id.recycler_view), 0).findViewById(R.id.img_add).performClick();
        Answer.until(() -> !server.get().follows("guest").isEmpty());
        // Back must return RESULT_OK with the followed channel's id under "channe_Id", the key as
        // the feed writes it; receiveResult hands it to the list, which then marks row 2 selected.
        feed.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(feed).getResultCode());
        assertEquals(10, shadowOf(feed).getResultIntent().getIntExtra("channe_Id", 0));
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(feed).getResultIntent());
        Answer.settle();
        assertTrue(row(rows, 2).findViewById(R.id.img_add).isSelected());
    }

    @Test
    public void aChannelsFeedShowsEveryNewsOnceAcrossPagesAndRefresh() throws Exception {
        // Ten more news, 4 to 13, for channel 1; the header's "13 مقال" matches the total_count of
        // 13 passed in the intent.
        for (int k = 4; k <= 13; k++) {
            server.get().publish(1, "خبر " + k);
        }
        Intent intent = new Intent().putExtra("channel_Id", 1).putExtra("channel_Name", "أخبار بيروت").putExtra("total_count", 13);
        Channel_Feed feed = open(Channel_Feed.class, intent);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycler_view);
        assertEquals("13 مقال", ((TextView) row(list, 0).findViewById(R.id.articles_count)).getText().toString());
        // The header row plus the first page of news.
        assertEquals(11, list.getAdapter().getItemCount());
        // offline, the next page's loading row goes again and a later scroll asks once more
        server.stop();
        list.scrollBy(0, 100000);
        Answer.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        Answer.settle();
        // The same ten news are published again once the server is back, before the next scrolls
        // ask for the rest.
        server.start();
        for (int k = 4; k <= 13; k++) {
            server.get().publish(1, "خبر " + k);
        }
        // Each scroll to the end is settled before the next, so every page arrives before the
        // following one is asked for.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        Answer.settle();
        list.scrollBy(0, 100000);
        Answer.settle();
        // the header, then the 13 news: the last one shows, and no page is asked twice
        assertEquals(14, list.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < 14; i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.txt_news_title)).getText().toString());
        }
        // Thirteen distinct titles in rows 1 to 13 show that no page was appended twice.
        assertEquals(13, new HashSet<>(titles).size());

        // No gesture is run here: the refresh listener is read from the layout's private mListener
        // field and called directly.
        server.get().publish(1, "خبر 14");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.findViewById(R.id.mSwipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Answer.settle();
        // 15 = header + 14 news, with the one just published in row 1.
        assertEquals(15, list.getAdapter().getItemCount());
        View newest = row(list, 1);
        assertEquals("خبر 14", ((TextView) newest.findViewById(R.id.txt_news_title)).getText().toString());
        newest.findViewById(R.id.card_view).performClick();
        Intent details = shadowOf(feed).getNextStartedActivity();
        assertEquals(News_DetailActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void theDrawersFirstCellOpensTheListAndTheOthersAChannel() {
        MainActivity main = open(MainActivity.class, new Intent());
        GridView grid = (GridView) main.findViewById(R.id.grd_sidemenu_channels);
        // Thirteen cells: cell 0 opens the channel list, and each other cell opens a channel, cell
        // 1 being channel 12.
        assertEquals(13, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.img_my_channel).performClick();
        assertEquals(Channel_List.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        grid.getChildAt(1).findViewById(R.id.img_my_channel).performClick();
        Answer.settle();
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(Channel_Feed.class.getName(), channel.getComponent().getClassName());
        assertEquals(12, channel.getIntExtra("channel_Id", 0));
    }

    @Test
    public void aLogoOfTheSelectionGridFollowsItsChannelAndSkipGoesOn() {
        Select_Channel select = open(Select_Channel.class, new Intent());
        GridView grid = (GridView) select.findViewById(R.id.grid_select_channel);
        // Cell 1 of the selection grid is channel 11; following it must also mark its img_select
        // view as selected.
        grid.getChildAt(1).findViewById(R.id.img_channel).performClick();
        Answer.until(() -> !server.get().follows("guest").isEmpty());
        assertEquals(Collections.singletonMap(11, 0), server.get().follows("guest"));
        assertTrue(grid.getChildAt(1).findViewById(R.id.img_select).isSelected());
        // Skip starts MainActivity and finishes the selection screen.
        select.findViewById(R.id.txt_Skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void theMultiSelectTogglesNotificationsAndUnfollowsTheChannelsPicked() {
        // Channels 2, 5 and 9 are followed, with flag 0, before the main screen opens.
        follow(2, 5, 9);
        MainActivity main = open(MainActivity.class, new Intent());
        // The feed list is read from FeedFragment's static field; after one scroll to the end it
        // holds 24 items.
        RecyclerView feed = FeedFragment.lst_Feed;
        feed.scrollBy(0, 100000);
        Answer.settle();
        assertEquals(24, feed.getAdapter().getItemCount());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Page 1 of the pager is the followed-channels tab, whose count line shows the three
        // follows.
        pager.setCurrentItem(1);
        Answer.settle();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.grid_select_channel);
        assertEquals("القنوات المتابعة حالياً: 3", ((TextView) main.findViewById(R.id.txt_channel_count)).getText().toString());

        // a pull to refresh with a tile picked, and the screen left and resumed before the answer
        grid.getChildAt(0).findViewById(R.id.img_my_channel).performClick();
        // The tab is the fragment at index 1 of the fragment manager's list; with a tile picked,
        // its refresh and its onResume both run before Answer.settle, so their answers come in
        // after the screen has resumed.
        Fragment channels = main.getSupportFragmentManager().getFragments().get(1);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) channels.getView().findViewById(R.id.mSwipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        channels.onResume();
        Answer.settle();

        // Tiles 0 and 2 are channels 2 and 9; the notification action turns their flags to 1 and
        // leaves channel 5 at 0.
        grid.getChildAt(0).findViewById(R.id.img_my_channel).performClick();
        grid.getChildAt(2).findViewById(R.id.img_my_channel).performClick();
        actionModeItem(main, R.id.menu_notification);
        Map<Integer, Integer> flags = new HashMap<>();
        flags.put(2, 1);
        flags.put(5, 0);
        flags.put(9, 1);
        Answer.until(() -> server.get().follows("guest").equals(flags));

        // Tiles 1 and 2 (channels 5 and 9) are deleted, which leaves {2: 1}; the count line drops
        // to 1 and Utils.getAdd_Remove turns true.
        grid.getChildAt(1).findViewById(R.id.img_my_channel).performClick();
        grid.getChildAt(2).findViewById(R.id.img_my_channel).performClick();
        actionModeItem(main, R.id.menu_delete);
        Answer.until(() -> server.get().follows("guest").size() == 1);
        assertEquals(Collections.singletonMap(2, 1), server.get().follows("guest"));
        assertEquals("القنوات المتابعة حالياً: 1", ((TextView) main.findViewById(R.id.txt_channel_count)).getText().toString());
        assertTrue(Utils.getAdd_Remove(main));

        // the breaking news, shown again, start over from page 1
        pager.setCurrentItem(2);
        Answer.settle();
        assertFalse(Utils.getAdd_Remove(main));
        assertEquals(14, feed.getAdapter().getItemCount());
    }

    /** A tap on an item of the selection's bar. */
    private static void actionModeItem(MainActivity main, int id) {
        // The action mode is read from the private mActionMode field of the fragment at index 1
        // and exists only while tiles are picked; the menu action runs and then settles.
        ActionMode mode = ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().get(1), "mActionMode");
        mode.getMenu().performIdentifierAction(id, 0);
        Answer.settle();
    }
}
