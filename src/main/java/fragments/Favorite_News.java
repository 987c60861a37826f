package fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirafen.BaseActivity;
import com.brirafen.R;

import adapter.Utils;

import database.DBAdapter;

import java.util.ArrayList;

import listadapter.FavoriteAdapter;

import model.BinForNewsFeed;

/**
 * The news the user saved, newest first. It is read again each time the screen shows, so a news
 * removed from the favourites on its details screen is gone on return.
 */
public class Favorite_News extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView txt_no_feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_news);
        setToolbar(R.string.favorites_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        txt_no_feed = (TextView) findViewById(R.id.txt_no_feed);
        Utils.setFontGE_SS_Two_Light(this, txt_no_feed);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<BinForNewsFeed.Result.News.Datum> favorites = DBAdapter.getDBAdapterInstance(this).getFavoriteNews();
        recyclerView.setAdapter(new FavoriteAdapter(favorites, recyclerView));
        txt_no_feed.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
