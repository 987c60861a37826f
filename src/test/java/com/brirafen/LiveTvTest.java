package com.brirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;
import static testsupport.Screens.row;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.brirafen.activity.LiveTvList;
import com.brirafen.activity.LiveTvSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import live_tv.Live_Tv_Channel_List;
import live_tv.Live_Tv_Channel_item_detail;
import live_tv.PlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The live-TV jobs: the categories tab and its selection, the reorder, a category's channels and
 * the players they open.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    private static final String STAGEFRIGHT = "stagefright/1.2 (Linux;Android 7.1.2)";

    @Rule
    public final TestServer server = new TestServer();

    private MainActivity main;

    /** The main screen, started anew, on its live-TV tab; gives the tab's grid. */
    private RecyclerView openTab() {
        main = open(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        Answer.settle();
        return (RecyclerView) tab().getView().findViewById(R.id.recycler_view);
    }

    private Fragment tab() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Live_Tv_Channel_List) {
                return fragment;
            }
        }
        throw new AssertionError("no live-TV tab");
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.txt_Channel_title)).getText().toString());
        }
        return names;
    }

    /** A drag of row from onto row to, as the list's touch helper is told it. */
    private static void drag(RecyclerView list, int from, int to) {
        List<RecyclerView.ItemDecoration> decorations = ReflectionHelpers.getField(list, "mItemDecorations");
        for (RecyclerView.ItemDecoration decoration : decorations) {
            if (decoration instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback callback = ReflectionHelpers.getField(decoration, "mCallback");
                row(list, from);
                RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
                row(list, to);
                callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to));
                Answer.settle();
            }
        }
    }

    /** The channels of the tab's category at row i, as the tab opens them. */
    private Live_Tv_Channel_item_detail openCategory(RecyclerView tab, int i) {
        row(tab, i).findViewById(R.id.inner_layout).performClick();
        return open(Live_Tv_Channel_item_detail.class, shadowOf(main).getNextStartedActivity());
    }

    /** Taps the channel at row i; gives what it starts. */
    private static Intent play(Live_Tv_Channel_item_detail category, int i) {
        RecyclerView channels = (RecyclerView) category.findViewById(R.id.recycler_view_live_tv_channel_item_details);
        row(channels, i).findViewById(R.id.rel_main).performClick();
        Answer.settle();
        return shadowOf(category).getNextStartedActivity();
    }

    /** Taps the channel at row i and picks "Server 2"; gives what it starts. */
    private static Intent chooseSecondServer(Live_Tv_Channel_item_detail category, int i) {
        RecyclerView channels = (RecyclerView) category.findViewById(R.id.recycler_view_live_tv_channel_item_details);
        row(channels, i).findViewById(R.id.rel_main).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Answer.settle();
        return shadowOf(category).getNextStartedActivity();
    }

    /** Opens the player the intent names; gives the stream request it made: path and User-Agent. */
    private String[] streamOf(Intent player) {
        int before = server.get().streamRequests().size();
        Class<? extends Activity> screen = player.getComponent().getClassName().equals(PlayerActivity.class.getName())
                ? PlayerActivity.class : com.brirafen.nine_channel.PlayerActivity.class;
        Robolectric.buildActivity(screen, player).setup();
        Answer.until(() -> server.get().streamRequests().size() > before);
        return server.get().streamRequests().get(before);
    }

    @Test
    public void aCategorySubscribedInTheSelectionShowsOnTheTab() {
        RecyclerView grid = openTab();
        // the server's categories that are subscribed by default
        assertEquals(Arrays.asList("مصر", "لبنان", "MBC", "beIN Movies", "السعودية"), names(grid));
        main.findViewById(R.id.fab).performClick();
        LiveTvSelection selection = open(LiveTvSelection.class, shadowOf(main).getNextStartedActivity());
        RecyclerView categories = (RecyclerView) selection.findViewById(R.id.recycler_view);
        row(categories, 5).findViewById(R.id.img_add).performClick();
        row(categories, 1).findViewById(R.id.img_add).performClick();
        tab().onResume();
        Answer.settle();
        assertEquals(Arrays.asList("مصر", "MBC", "beIN Movies", "السعودية", "رياضة"), names(grid));
        assertEquals("عدد الأقسام: 5", ((TextView) tab().getView().findViewById(R.id.txt_live_tv_channel_count)).getText().toString());
    }

    @Test
    public void theTabsSuggestionButtonSendsATvChannel() {
        openTab();
        tab().getView().findViewById(R.id.btn_Suggestions).performClick();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.editTextDialogUserInput) != null) {
                ((TextView) dialog.findViewById(R.id.editTextDialogUserInput)).setText("قناة المنار");
                ((android.support.v7.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        Answer.until(() -> !server.get().suggestions().isEmpty());
        assertEquals("قناة المنار", server.get().suggestions().get(0).get("channel_name"));
        assertEquals(2, server.get().suggestions().get(0).get("suggest_for"));
    }

    @Test
    public void anOrderDraggedOnTheTabOrOnTheListSurvivesARestart() {
        drag(openTab(), 0, 2);
        assertEquals(Arrays.asList("لبنان", "MBC", "مصر", "beIN Movies", "السعودية"), names(openTab()));

        LiveTvList list = open(LiveTvList.class, new Intent());
        RecyclerView all = (RecyclerView) list.findViewById(R.id.live_list_view);
        assertEquals(Arrays.asList("مصر", "لبنان", "MBC", "beIN Movies", "السعودية", "رياضة"), names(all));
        drag(all, 4, 0);
        assertEquals(Arrays.asList("السعودية", "مصر", "لبنان", "MBC", "beIN Movies"), names(openTab()));
    }

    @Test
    public void eachStreamTypeReachesItsPlayerWithItsAddressAndUserAgent() {
        RecyclerView tab = openTab();
        main.getSharedPreferences("RADAR", Context.MODE_PRIVATE).edit().putString("Agent", "SwiftAgent/2").apply();

        // no type: the link as it is, no User-Agent; the removed channel is not listed
        Live_Tv_Channel_item_detail egypt = openCategory(tab, 0);
        assertEquals(2, ((RecyclerView) egypt.findViewById(R.id.recycler_view_live_tv_channel_item_details)).getAdapter().getItemCount());
        Intent plain = play(egypt, 0);
        assertEquals("http://127.0.0.1:18931/streams/101/index.m3u8", plain.getDataString());
        assertEquals(Arrays.asList("/streams/101/index.m3u8", ""), Arrays.asList(streamOf(plain)));

        // HLS: the other player, with the device's token, the channel and the device's id; the
        // Lebanon server's channels are merged into the category
        Live_Tv_Channel_item_detail lebanon = openCategory(tab, 1);
        assertEquals(3, ((RecyclerView) lebanon.findViewById(R.id.recycler_view_live_tv_channel_item_details)).getAdapter().getItemCount());
        String[] hls = streamOf(play(lebanon, 0));
        assertTrue(hls[0], hls[0].startsWith("/streams/111/index.m3u8?token=") && hls[0].contains("&chid=111&uid="));
        assertTrue(hls[1], hls[1].startsWith("streamapp/"));

        // livenettv: a token from the token server (7), none needed (8), and the media server's
        // address built with the link's channel number (32)
        Live_Tv_Channel_item_detail mbc = openCategory(tab, 2);
        String[] external = streamOf(play(mbc, 0));
        assertTrue(external[0], external[0].startsWith("/streams/121/index.m3u8?wmsAuthSign="));
        assertEquals(STAGEFRIGHT, external[1]);
        assertEquals(Arrays.asList("/streams/122/index.m3u8", STAGEFRIGHT), Arrays.asList(streamOf(play(mbc, 1))));
        String[] media = streamOf(play(mbc, 2));
        assertTrue(media[0], media[0].startsWith("/streams/123/index.m3u8?wmsAuthSign="));

        // swiftstreamz: the provider's login gives the token; the User-Agent is the configured one
        String[] swift = streamOf(play(openCategory(tab, 3), 0));
        assertTrue(swift[0], swift[0].startsWith("/streams/131/ebound/index.m3u8?wmsAuthSign="));
        assertEquals("SwiftAgent/2", swift[1]);

        // a share-enabled channel asks for a share first
        assertNull(play(openCategory(tab, 4), 0));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.invite_button_wa));

        // the token service down: the spinner goes and nothing plays
        server.stop();
        assertNull(play(mbc, 1));
        assertFalse(adapter.Utils.isLoading());
    }

    @Test
    public void theServerChosenIsTheOnePlayed() {
        RecyclerView tab = openTab();
        // القاهرة مباشر, with two servers
        Intent player = chooseSecondServer(openCategory(tab, 0), 1);
        assertEquals("http://127.0.0.1:18931/streams/102/backup.m3u8", player.getDataString());
        assertEquals(Arrays.asList("/streams/102/backup.m3u8", ""), Arrays.asList(streamOf(player)));
        // a swiftstreamz and an HLS channel with two servers, each on its type's way
        Live_Tv_Channel_item_detail movies = openCategory(tab, 3);
        String[] swift = streamOf(chooseSecondServer(movies, 1));
        assertTrue(swift[0], swift[0].startsWith("/streams/132/backup.m3u8?wmsAuthSign="));
        String[] hls = streamOf(chooseSecondServer(movies, 2));
        assertTrue(hls[0], hls[0].startsWith("/streams/133/backup.m3u8?token=") && hls[0].contains("&chid=133&uid="));

        // a stream that can't be had (no token) is asked for again a few times, then the player says so
        Robolectric.buildActivity(PlayerActivity.class, player.setData(Uri.parse("http://127.0.0.1:18931/streams/121/index.m3u8"))).setup();
        Answer.settle();
        assertEquals("Sorry, some error occurred.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlayerListsTheChannelsInOrderTogglesItsControlsMutesAndGoesFullScreen() {
        Intent intent = play(openCategory(openTab(), 0), 0);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        Answer.settle();
        PlayerActivity player = controller.get();
        assertEquals("النيل مباشر", ((TextView) player.findViewById(R.id.toolbar_title)).getText().toString());
        // ordered by their order: القاهرة مباشر (1), النيل مباشر (2)
        List<String> ordered = Arrays.asList("القاهرة مباشر", "النيل مباشر");
        assertEquals(ordered, names((RecyclerView) player.findViewById(R.id.related_rv)));
        player.findViewById(R.id.img_show_list).performClick();
        assertEquals(ordered, names((RecyclerView) player.findViewById(R.id.recycler_view)));

        View controls = player.findViewById(R.id.rel_main);
        player.findViewById(R.id.player_view).performClick();
        int shown = controls.getVisibility();
        player.findViewById(R.id.player_view).performClick();
        assertTrue(shown != controls.getVisibility());

        // portrait, as the manifest locks it (the host leaves that to the test)
        player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        player.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        android.media.AudioManager audio = (android.media.AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        player.findViewById(R.id.img_Volumn).performClick();
        assertTrue(audio.isStreamMute(android.media.AudioManager.STREAM_MUSIC));
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // the device's sound comes back with the player gone
        controller.pause().stop().destroy();
        assertFalse(audio.isStreamMute(android.media.AudioManager.STREAM_MUSIC));
    }
}
