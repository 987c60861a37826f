/*
 * Shows a channel's videos in a RecyclerView and loads them one page at a time. onCreate sets up
 * the views, the adapter and the listeners, then asks for the first page with an empty token. Each
 * response replaces binForNewsFeed, and its next-page token decides whether onLoadMore fetches
 * another page. A null entry is appended as an extra row while a page loads, and the next response
 * removes it before adding its items. isLoading blocks overlapping page requests, and
 * pull-to-refresh clears the list and loads the first page again.
 */
package com.brirafen;

import adapter.Adapter;
import adapter.OnLoadMoreListener;
import adapter.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

import listadapter.YoutubeAdapter;

import model.BinForYoutube;

public class Youtube_Channel_Videos extends ChannelBaseActivity {
    private Context context = this;
    /**
     * The adapter is given this same list object, so every change made here must be followed by a
     * notify call on mAdapter.
     */
    private ArrayList<BinForYoutube.Item> list_feed = new ArrayList<>();
    private RecyclerView lst_Feed;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private YoutubeAdapter mAdapter;
    /**
     * Starts as an empty bean and is replaced by each response, so onLoadMore always reads the
     * token of the latest page.
     */
    private BinForYoutube binForNewsFeed = new BinForYoutube();
    private Toolbar toolbar;
    private FloatingActionButton fab;
    /**
     * Set when a request starts and cleared in its callback, so onLoadMore adds no second null row
     * while a page is still on its way.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_feed);

        registerControl();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("FreeStyle فريستايل الترفيهية ");
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // set a LinearLayoutManager with default orientation
        lst_Feed.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new YoutubeAdapter(list_feed, 0, lst_Feed);
        lst_Feed.setAdapter(mAdapter);
        // ##############//////-------- Click Events --------\\\\\\\\\\\############
        clickEvents();
        // The load listener is attached to the adapter built just above; getYoutubeVideos attaches
        // it again only if it has to build a new adapter.
        setOnLoadListener();
        // An empty token requests the first page.
        getYoutubeVideos("");
    }

    private void registerControl() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_action);
        lst_Feed = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
    }

    // ##############//////-------- Click Events --------\\\\\\\\\\\############
    private void clickEvents() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lst_Feed.smoothScrollToPosition(0);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isInternetAvailalbe(context)) {

                    // Turning the spinner on first means getYoutubeVideos sees it refreshing and
                    // does not also open the progress dialog.
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The first page again, in place of the videos listed.
                    list_feed.clear();
                    mAdapter.notifyDataSetChanged();
                    getYoutubeVideos("");
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Utils.alertDialogShow(context, getResources().getString(R.string.app_name), Utils.NET_MESSAGE, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        });
    }

    private void setOnLoadListener() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // An empty token means the last response had no further page, so nothing is
                // requested.
                if (!binForNewsFeed.getNextPageToken().equalsIgnoreCase("")) {

                    // The entry two from the end must be non-null, no request may be in flight,
                    // and the network must be up. For example, with 10 videos, get(8) is the ninth
                    // video, which is non-null.
                    if ((list_feed.get(list_feed.size() - 2)) != null && !isLoading && Utils.isInternetAvailalbe(context)) {
                        // The null row is appended at the end, at index size - 1, which is where
                        // the next response removes it.
                        list_feed.add(null);
                        mAdapter.notifyItemInserted(list_feed.size() - 1);
                        Utils.LogE("Object is Added");

                        if (Utils.isInternetAvailalbe(context))
                            getYoutubeVideos(binForNewsFeed.getNextPageToken());
                        else
                            Utils.showToast(context, Utils.NET_MESSAGE);
                    } else {
                        Utils.LogE("Object is null");
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.LogE("**************onResume*******************");
    }

    // *****************************************************************************************\\
    // #################/////////// GET VIDEOS FROM SERVER \\\\\\\\\\\#################
    // *****************************************************************************************\\
    private void getYoutubeVideos(String pageToken) {
        // The progress dialog is shown only when the swipe spinner is not already showing that a
        // load is in progress.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            Utils.showDialog(context);
        }
        isLoading = true;
        Adapter adb = new Adapter(context);
        adb.getYoutubeChannelVideo(pageToken, new Adapter.SynceDataListener<BinForYoutube>() {
            @Override
            public void onSynced(BinForYoutube bin) {
                binForNewsFeed = bin;
                if (bin != null && bin.getItems().size() > 0) {

                    // mAdapter is built in onCreate, so this branch runs only if it is null; it
                    // then starts the list with a null entry before the items.
                    if (mAdapter == null && bin != null && bin.getItems().size() > 0) {
                        list_feed.add(0, null);
                        list_feed.addAll(bin.getItems());
                        mAdapter = new YoutubeAdapter(list_feed, 0, lst_Feed);
                        lst_Feed.setAdapter(mAdapter);
                        setOnLoadListener();
                    } else {
                        if (bin.getItems().size() > 0) {

                            // The removed entry is the null row added by onLoadMore. For example,
                            // 10 videos plus the null row make 11 entries: index 10 is removed and
                            // announced, then 10 new items bring the list to 20. After a refresh
                            // the list is empty, so nothing is removed.
                            if (list_feed.size() > 0) {
                                list_feed.remove(list_feed.size() - 1);
                                mAdapter.notifyItemRemoved(list_feed.size());
                                Utils.LogE("Object is removed");
                            }
                            list_feed.addAll(bin.getItems());
                            mAdapter.notifyItemInserted(list_feed.size());
                        }

                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }

                }
                // This cleanup runs for every response, including a null or empty one, so the
                // dialog, isLoading, the adapter's loading state and the spinner are all reset.
                Utils.hideDialog();
                isLoading = false;
                if (mAdapter != null)
                    mAdapter.setLoaded();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar actions click
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Plays the same transition that onBackPressed has already set.
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
