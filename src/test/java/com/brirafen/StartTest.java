/*
 * Robolectric tests that drive the app's screens the way a user would. The TestServer rule
 * supplies the network, and Answer runs the main looper until the app's callbacks have arrived.
 * The first test picks a country on the splash screen, follows a channel, checks that the server
 * recorded the follow and opens the main screen. It then destroys a second splash screen early.
 * The other two tests check the main screen's opening page and its drawer highlighting.
 */
package com.brirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.activity.SplashActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import testsupport.Answer;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Before each test this starts the server replacement, clears the favourites database
     * connection, reports Wi-Fi as connected and sets an ANDROID_ID. After the test it stops the
     * server.
     */
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void aCountryPickedShowsItsChannelsAndAToggleFollowsOneOnTheServer() {
        // setup() takes the activity through create, start and resume. settle() then steps the
        // main looper in 10 ms slices until it has been idle for 30 steps in a row (about 300 ms),
        // giving up after 10 s, so the country list is filled from the server.
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Answer.settle();
        RecyclerView countries = (RecyclerView) start.findViewById(R.id.country_list);
        // The server's sample data is expected to give three countries.
        assertEquals(3, countries.getAdapter().getItemCount());
        // مصر, the second country
        countries.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Settling again lets the channels for the clicked country load into the channel list.
        Answer.settle();

        RecyclerView groups = (RecyclerView) start.findViewById(R.id.channel_list);
        // Each group row holds its own inner RecyclerView under the same id, channel_list. The
        // lookup therefore starts from the row's view; starting from the activity would find the
        // outer list.
        RecyclerView news = (RecyclerView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channel_list);
        View row = news.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("النيل للأخبار", ((TextView) row.findViewById(R.id.txt_Channel_title)).getText().toString());
        row.findViewById(R.id.img_add).performClick();
        // The follow request is asynchronous, so the looper runs until the server has at least one
        // follow for "guest". The next line then requires exactly one entry: key 4 with value 0.
        Answer.until(() -> !server.get().follows("guest").isEmpty());
        assertEquals(Collections.singletonMap(4, 0), server.get().follows("guest"));

        start.findViewById(R.id.fab).performClick();
        // Robolectric's shadow records the started intent instead of launching it, so the test can
        // read the target class.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // left within the second before the button shows
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        Answer.settle();
        ((RecyclerView) left.get().findViewById(R.id.country_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // This runs the fragment transaction the click queued, so the screen is in the state after
        // a pick when it is torn down.
        left.get().getSupportFragmentManager().executePendingTransactions();
        left.pause().stop().destroy();
        // Advancing the main clock by one second runs any task posted with that delay after the
        // activity is destroyed. Should such a task throw, the test fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theMainScreenOpensOnTheBreakingNewsWithTheServersNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Answer.settle();
        // The pager must open on page index 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The list is read from a static field, so it belongs to the most recently created
        // FeedFragment.
        RecyclerView feed = com.brirafen.fragment.main.FeedFragment.lst_Feed;
        // the banner, then the newest news
        View newest = feed.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("الحكومة تعلن خطة جديدة للكهرباء", ((TextView) newest.findViewById(R.id.txt_news_title)).getText().toString());
    }

    @Test
    public void aDrawerRowHighlightsItsOwnEntry() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Answer.settle();
        main.findViewById(R.id.lnr_my_channels).performClick();
        // Drawables loaded from the same resource share one ConstantState through the Resources
        // cache, so identity shows which resource is on screen.
        assertSame(drawable(main, R.drawable.layer_selected), main.findViewById(R.id.lnr_my_channels).getBackground().getConstantState());
        assertSame(drawable(main, R.drawable.my_channels_active), ((ImageView) main.findViewById(R.id.img_my_channels)).getDrawable().getConstantState());

        main.findViewById(R.id.lnr_invite_friends).performClick();
        assertSame(drawable(main, R.drawable.layer_selected), main.findViewById(R.id.lnr_invite_friends).getBackground().getConstantState());
        assertSame(drawable(main, R.drawable.invite_friend_active), ((ImageView) main.findViewById(R.id.img_invite_friend)).getDrawable().getConstantState());
        // After the invite row is clicked, only the settings icon is checked for its inactive
        // image.
        assertSame(drawable(main, R.drawable.settings_deactive), ((ImageView) main.findViewById(R.id.img_Settings)).getDrawable().getConstantState());
    }

    /**
     * Returns the shared ConstantState for a resource, for the identity checks above.
     */
    private static Object drawable(Activity activity, int id) {
        return activity.getResources().getDrawable(id).getConstantState();
    }
}
