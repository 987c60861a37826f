package com.brirafen;

import adapter.Adapter;
import adapter.Foreground;
import adapter.OnLoadMoreListener;
import adapter.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listadapter.ChannelFeedAdapter;

import model.BinForNewsFeed;

/**
 * Shows the news of one channel. Older pages load through load-more, newer items are prepended on
 * refresh and resume, and back returns the channel id.
 */
public class Channel_Feed extends ChannelBaseActivity {
    private RecyclerView lst_Feed;
    private Toolbar toolbar;
    private TextView txt_channel_Name;
    private Context context = this;
    private ChannelFeedAdapter mAdapter;
    private ArrayList<BinForNewsFeed.Result.News.Datum> list_feed = new ArrayList<>();
    private CoordinatorLayout main_content;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Page number sent to getMyChannel_News, starting at 1. Only load-more increments it, so
     * refresh and resume never change it.
     */
    private int i = 1;
    private BinForNewsFeed binForNewsFeed = new BinForNewsFeed();
    private boolean isLoading = false;
    private int channel_Id, strCount;

    private String channel_name, channel_description, cover_Image, channel_logo_url;
    private boolean is_Subscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_feed);
        registerControl();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Missing extras fall back to 0, false or null. The keys must match those the starting
        // activity used.
        if (getIntent().getExtras() != null) {
            channel_Id = getIntent().getIntExtra("channel_Id", 0);
            channel_name = getIntent().getStringExtra("channel_Name");
            channel_description = getIntent().getStringExtra("channel_description");
            cover_Image = getIntent().getStringExtra("channel_cover_image");
            strCount = getIntent().getIntExtra("total_count", 0);
            txt_channel_Name.setText(channel_name);
            channel_logo_url = getIntent().getStringExtra("channel_logo");
            is_Subscribed = getIntent().getBooleanExtra("is_Subscibed", false);

            // The title is blanked because the channel name shows in the toolbar's own TextView.
            getSupportActionBar().setTitle("");
        }

        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);


        lst_Feed.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ChannelFeedAdapter(context, list_feed, 0, lst_Feed, channel_name, channel_logo_url, channel_description, cover_Image, strCount, is_Subscribed, channel_Id);
        lst_Feed.setAdapter(mAdapter);
        clickEvents();
        setOnLoadListener();
        getNewsFeed();

        // The response is only logged and does not change the list.
        getNews();
    }

    private void getNews() {
        Adapter adapter = new Adapter(context);
        adapter.getNotificationFeed(new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                Log.e("Top News", "up there");
            }
        });
    }

    private void registerControl() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_action);
        txt_channel_Name = (TextView) toolbar.findViewById(R.id.toolbar_title);
        lst_Feed = (RecyclerView) findViewById(R.id.recycler_view);
        main_content = (CoordinatorLayout) findViewById(R.id.main_content);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);
    }

    private void clickEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Utils.isInternetAvailalbe(context)) {
                            mSwipeRefreshLayout.setRefreshing(true);
                            // Refresh asks only for items newer than the first item's id. With
                            // nothing loaded it requests page i instead.
                            if (list_feed.size() > 0)
                                getLatestNews(list_feed.get(0).getId());
                            else
                                getNewsFeed();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Utils.alertDialogShow(context, getResources().getString(R.string.app_name), Utils.NET_MESSAGE, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                        }
                    }
                }
        );
    }

    private void setOnLoadListener() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An empty next-page URL means the last page is loaded, so no footer is added.
                if (!binForNewsFeed.getResult().getNews().getNextPageUrl().equalsIgnoreCase("")) {
                    // isLoading blocks a second request while one is still in flight.
                    if (list_feed.get(list_feed.size() - 2) != null && !isLoading && Utils.isInternetAvailalbe(context)) {
                        // null entry acts as the loading-footer placeholder
                        list_feed.add(null);
                        mAdapter.notifyItemInserted(list_feed.size() - 1);
                        Utils.LogE("Object is Added");
                        // The page advances before the request, so getNewsFeed fetches the next
                        // page.
                        i++;
                        if (Utils.isInternetAvailalbe(context))
                            getNewsFeed();
                        else
                            Utils.showToast(context, Utils.NET_MESSAGE);
                    } else
                        Utils.LogE("Object is null");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.LogE("**************onResume*******************");
        Utils.setFontGE_SS_Two_Light(context, txt_channel_Name);
        // Pulls newer items only when the app is in the foreground and something is already
        // loaded.
        if (Foreground.get().isForeground() && list_feed.size() > 0) {
            getLatestNews(list_feed.get(0).getId());
        }
    }

    private void getNewsFeed() {
        // The blocking dialog shows only for the first page, and not during a swipe refresh, which
        // has its own spinner.
        if (i == 1 && !mSwipeRefreshLayout.isRefreshing())
            Utils.showDialog(context);
        isLoading = true;
        Adapter adb = new Adapter(context);
        adb.getMyChannel_News(i, channel_Id, new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                // Kept so load-more can read the next page URL from the latest response that came.
                if (bin != null)
                    binForNewsFeed = bin;
                if (bin != null && bin.getResult().getNews().getData().size() > 0) {

                    if (mAdapter == null && bin.getResult().getNews().getData().size() > 0) {
                        list_feed.add(0, null);
                        list_feed.addAll(bin.getResult().getNews().getData());
                        mAdapter = new ChannelFeedAdapter(context, list_feed, 0, lst_Feed, channel_name, channel_logo_url, channel_description, cover_Image, strCount, is_Subscribed, channel_Id);
                        lst_Feed.setAdapter(mAdapter);
                        setOnLoadListener();
                    } else {
                        if (bin.getResult().getNews().getData().size() > 0) {
                            if (list_feed.size() > 0) {
                                // Drops the trailing null footer before appending. For example, at
                                // size 11, index 10 is removed, the size becomes 10, and
                                // notifyItemRemoved(10) names the removed slot.
                                list_feed.remove(list_feed.size() - 1);
                                mAdapter.notifyItemRemoved(list_feed.size());
                                Utils.LogE("Object is removed");
                            }
                            list_feed.addAll(bin.getResult().getNews().getData());
                            mAdapter.notifyItemInserted(list_feed.size());
                        }
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }
                } else if (mAdapter != null && list_feed.get(list_feed.size() - 1) == null) {
                    // A next page that failed or came empty takes its loading row back, and a
                    // failed one is asked for again on the next scroll.
                    list_feed.remove(list_feed.size() - 1);
                    mAdapter.notifyItemRemoved(list_feed.size());
                    if (bin == null)
                        i--;
                }
                // Runs for every response, including null or empty ones, so the dialog, the
                // loading flag and the spinner are reset each time.
                Utils.hideDialog();
                isLoading = false;
                if (mAdapter != null) {
                    mAdapter.setLoaded();
                }
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });


    }


    /**
     * Fetches items newer than newsID and puts them before the current list. The page number i is
     * left unchanged.
     */
    private void getLatestNews(final int newsID) {
        isLoading = true;
        Adapter adb = new Adapter(context);
        adb.getLatestMyChannelNews(newsID, channel_Id, new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                if (bin != null && bin.getResult().getNews().getData() != null) {
                    if (mAdapter == null && bin.getResult().getNews().getData().size() > 0) {
                        List<BinForNewsFeed.Result.News.Datum> list_feed_temp = new ArrayList<>();
                        list_feed_temp.addAll(bin.getResult().getNews().getData());
                        list_feed_temp.addAll(list_feed);
                        list_feed.clear();
                        list_feed.addAll(list_feed_temp);
                        list_feed_temp.clear();
                        mAdapter = new ChannelFeedAdapter(context, list_feed, 0, lst_Feed, channel_name, channel_logo_url, channel_description, cover_Image, strCount, is_Subscribed, channel_Id);
                        lst_Feed.setItemAnimator(new DefaultItemAnimator());
                        lst_Feed.setAdapter(mAdapter);
                    } else if (bin.getResult().getNews().getData().size() > 0) {
                        // New items go first: existing [5, 4] plus new [7, 6] becomes [7, 6, 5,
                        // 4].
                        List<BinForNewsFeed.Result.News.Datum> list_feed_temp = new ArrayList<>();
                        list_feed_temp.addAll(bin.getResult().getNews().getData());
                        list_feed_temp.addAll(list_feed);
                        list_feed.clear();
                        list_feed.addAll(list_feed_temp);
                        list_feed_temp.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }

                isLoading = false;
                if (mAdapter != null) {
                    mAdapter.setLoaded();
                }

                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // The caller must read the id under the key "channe_Id", spelled exactly as here. The
        // result is set first: once super.onBackPressed() has finished the activity, a result set
        // later is lost.
        intent.putExtra("channe_Id", channel_Id);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        finish();

    }
}
