/*
 * A favourite news item is saved through DBAdapter, read back with its images, channel and date,
 * and then deleted. After deletion the is_Favorite check, the favourites list and the image lookup
 * must all come back empty.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import model.BinForNewsFeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // Clears the static connection so getDBAdapterInstance starts as in a new process rather
        // than reusing a database from an earlier test.
        ReflectionHelpers.setStaticField(DBAdapter.class, "mDBConnection", null);
    }

    @Test
    public void aFavouriteComesBackWithItsImagesAndChannelAndGoesWhenRemoved() {
        DBAdapter db = DBAdapter.getDBAdapterInstance(context);
        // A news item with id 7, two images and channel 3, parsed from the same JSON shape the
        // server sends.
        BinForNewsFeed.Result.News.Datum news = new Gson().fromJson("{\"id\":7,\"title\":\"t\",\"description\":\"d\","
                + "\"created_at\":\"2026-12-17 10:00:00\",\"tiny_url\":\"http://n/7\",\"images_count\":2,\"videos_count\":0,"
                + "\"images\":[{\"url\":\"http://i/1\"},{\"url\":\"http://i/2\"}],\"videos\":[],"
                + "\"channel\":{\"id\":3,\"name\":\"c\",\"logo_url\":\"http://l\",\"news_category_id\":2}}",
                BinForNewsFeed.Result.News.Datum.class);
        assertFalse(db.is_Favorite(7));
        db.add_favorite(news, "True");
        assertTrue(db.is_Favorite(7));

        ArrayList<BinForNewsFeed.Result.News.Datum> saved = db.getFavoriteNews();
        assertEquals(1, saved.size());
        assertEquals("t", saved.get(0).getTitle());
        assertEquals(2, saved.get(0).getImages().size());
        assertEquals("http://i/2", saved.get(0).getImages().get(1).getUrl());
        assertEquals(3, saved.get(0).getChannel().getId());
        // The creation date must come back as the same string that was stored.
        assertEquals("2026-12-17 10:00:00", saved.get(0).getCreatedAt());

        // Deleting by id must also remove the item's images, which getMultipleImage looks up by
        // the id as a string.
        db.deleteNews(7);
        assertFalse(db.is_Favorite(7));
        assertTrue(db.getFavoriteNews().isEmpty());
        assertTrue(db.getMultipleImage("7").isEmpty());
    }
}
