/*
 * Drives Adapter's Volley calls against the TestServer rule and checks both the parsed answers and
 * the state the server keeps. Each call hands its result to an Answer, and await blocks until it
 * arrives, so the steps of a test run in order. The tests cover following and unfollowing
 * channels, the paged and searched news of followed channels, the live TV lists and stream token,
 * a Facebook sign-up through avatar upload to logout, and the about text and channel suggestions.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import model.BEanForLiveTV;
import model.BinForAboutus;
import model.BinForLiveTvToken;
import model.BinForMyChannel;
import model.BinForNewsFeed;
import model.BinForSignup;
import model.BinForSuccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The Volley stack against the server replacement: Adapter through the Utils request helpers, as
 * the screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * The rule gives each test its own server; server.get() reads its state to check what the
     * requests changed.
     */
    @Rule
    public final TestServer server = new TestServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Adapter adapter = new Adapter(context);

    @Test
    public void followingAndUnfollowingChangesTheUsersChannelsOnTheServer() {
        Answer<BinForMyChannel> followed = new Answer<>();
        adapter.add_Channel(2, 1, followed);
        assertTrue(followed.await().getMessage().contains("Success"));
        // The follow is stored under the user guest as channel id 2 mapped to the notification
        // flag 1 that add_Channel was given.
        assertEquals(Collections.singletonMap(2, 1), server.get().follows("guest"));

        Answer<BinForMyChannel> mine = new Answer<>();
        adapter.getMyChannelList(false, mine);
        BinForMyChannel.Result.UserChannel channel = mine.await().getResult().getUserChannels().get(0);
        assertEquals(2, channel.getNewsChannelId());
        assertEquals(1, channel.getNotification());

        Answer<BinForMyChannel> removed = new Answer<>();
        // remove_MyChannel takes the channel id as text, unlike add_Channel, which takes an int.
        adapter.remove_MyChannel("2", removed);
        assertTrue(removed.await().getMessage().contains("Success"));
        Answer<BinForMyChannel> none = new Answer<>();
        adapter.getMyChannelList(false, none);
        // With its only channel removed, the list answer carries the server's Sorry! message
        // instead of channels.
        assertTrue(none.await().getMessage().contains("Sorry!"));
    }

    @Test
    public void theNewsOfFollowedChannelsComeInPagesAndSearchFindsEveryWord() {
        // Following channels 1 to 4 gives a feed of 12 items here: page 1 has 10 and a next page
        // url, page 2 has the last 2 and an empty next url.
        for (int channel = 1; channel <= 4; channel++) {
            Answer<BinForMyChannel> followed = new Answer<>();
            adapter.add_Channel(channel, 0, followed);
            // Waiting for each follow keeps the feed request from running before all four follows
            // are stored.
            followed.await();
        }
        Answer<BinForNewsFeed> first = new Answer<>();
        adapter.getMyNewsFeed(1, first);
        BinForNewsFeed.Result.News page1 = first.await().getResult().getNews();
        assertEquals(10, page1.getData().size());
        assertFalse(page1.getNextPageUrl().isEmpty());
        Answer<BinForNewsFeed> second = new Answer<>();
        adapter.getMyNewsFeed(2, second);
        BinForNewsFeed.Result.News page2 = second.await().getResult().getNews();
        assertEquals(2, page2.getData().size());
        assertEquals("", page2.getNextPageUrl());
        // Every item on the second page belongs to one of the followed channels 1 to 4.
        for (BinForNewsFeed.Result.News.Datum datum : page2.getData()) {
            assertTrue(datum.getChannel().getId() <= 4);
        }

        Answer<BinForNewsFeed> found = new Answer<>();
        // The query holds two words, and the first hit must contain each of them.
        adapter.getSearchNewsFeed(1, "أسعار الذهب", found);
        BinForNewsFeed.Result.News.Datum hit = found.await().getResult().getNews().getData().get(0);
        assertTrue(hit.getTitle().contains("أسعار") && hit.getTitle().contains("الذهب"));
    }

    @Test
    public void liveTvCategoriesAndStreamTokensComeFromTheTvServers() {
        // with a user stored, the TV calls carry Ibn-Token/Ibn-Key, which the server checks
        Utils.saveFBUserID(context, "session", true);
        Answer<BEanForLiveTV> categories = new Answer<>();
        adapter.getTVChannel_item_List(false, categories);
        assertEquals("Success", categories.await().getStatus());
        assertEquals("MBC", categories.await().getData().get(2).getName());

        Answer<BinForLiveTvToken> servers = new Answer<>();
        adapter.get_url_from_livetv(servers);
        // The first provider's first token server supplies both the url and the header that the
        // token request needs.
        BinForLiveTvToken.Provider.TokenServer tokenServer = servers.await().getLivenettv().get(0).getTokenServer().get(0);
        Answer<String> token = new Answer<>();
        adapter.getToken_livetv(tokenServer.getUrl(), tokenServer.getHeaders().get(0), token);
        // The token comes back as plain text, a query string that starts with ?wmsAuthSign=.
        assertTrue(token.await().startsWith("?wmsAuthSign="));
    }

    @Test
    public void aFacebookSignUpGetsASessionThatUploadsTheAvatarAndLogsOut() throws Exception {
        Answer<BinForSignup> signedUp = new Answer<>();
        adapter.signUpwithFB("1001", "a@b.c", "Rami", "XYZ", "http://pic", signedUp);
        String token = signedUp.await().getResult().getUser().getSessions().getSessionToken();
        // The session token returned by the sign-up maps back to a server user, whose avatar is
        // compared after the upload.
        String user = server.get().userOf(token);
        // Storing the token makes the upload and logout calls below carry this session.
        Utils.saveFBUserID(context, token, true);

        File picture = new File(context.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3});
        }
        BinForSignup[] uploaded = new BinForSignup[1];
        // Update_Profile returns its answer instead of taking a callback, so it runs on its own
        // thread while the test polls until that thread ends; the one-element array carries the
        // result out of the lambda.
        Thread upload = new Thread(() -> uploaded[0] = adapter.Update_Profile(picture.getPath()));
        upload.start();
        Answer.until(() -> !upload.isAlive());
        assertEquals(server.get().avatarOf(user), uploaded[0].getResult().getUser().getAvatar());

        Answer<BinForSuccess> loggedOut = new Answer<>();
        adapter.logout_Facebook(loggedOut);
        assertEquals("Logged out", loggedOut.await().getMessage());
        // After logout the server no longer maps the token to any user.
        assertNull(server.get().userOf(token));
    }

    @Test
    public void aboutUsAndASuggestionReachTheServerAndARefusalReachesTheCallerAsNull() {
        Answer<BinForAboutus> about = new Answer<>();
        adapter.getAboutUs(about);
        assertTrue(about.await().getResult().getAboutUs().getAboutUs().startsWith("تطبيق"));

        Answer<BinForSuccess> suggested = new Answer<>();
        adapter.suggent_Channel("قناة جديدة", "Nice App..!!", 1, suggested);
        assertEquals("Thanks for your suggestion", suggested.await().getMessage());
        // The server records the suggestion's first argument under channel_name.
        assertEquals("قناة جديدة", server.get().suggestions().get(0).get("channel_name"));

        Answer<BinForSuccess> refused = new Answer<>();
        // A blank channel name is refused by the server: the caller gets null, and the server's
        // error message appears as a toast.
        adapter.suggent_Channel(" ", "Nice App..!!", 1, refused);
        assertNull(refused.await());
        assertEquals("The channel name field is required.", ShadowToast.getTextOfLatestToast());
    }
}
