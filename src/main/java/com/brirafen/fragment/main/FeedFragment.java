/*
 * Shows a paged news feed in a RecyclerView with swipe-to-refresh, a list/alternate layout switch
 * in the options menu and a panel shown when there is no news. onActivityCreated() wires the
 * views, then reset() asks NewsApi for page 1; getNews() lets one request run at a time, parses
 * the JSON with Gson and hands it to processFeed(), which replaces or appends the adapter's items.
 * After each finished request loadMore() attaches a scroll listener that fetches the page held in
 * pageNow. Refresh, onResume() with RELOAD and the visibility hint all restart from page 1.
 */
package com.brirafen.fragment.main;

import adapter.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.brirafen.Channel_List;
import com.brirafen.R;
import com.brirafen.adapter.feed.FeedAdaptorV2;
import com.brirafen.listner.OnLoadMoreListner;
import com.brirafen.network.NewsApi;
import com.brirafen.network.gson.NewsFeedData;
import com.brirafen.network.listner.OnStringResponse;
import com.brirafen.utils.ads.AdsUnitId;
import com.brirafen.utils.ads.InterstitialAds;
import com.brirafen.views.RecyclerViewUtils;
import com.brirafen.views.TopBannerNews;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.pyze.android.Pyze;
import com.pyze.android.PyzeEvents;

import fragments.Search_Feed;

import java.util.ArrayList;
import java.util.List;

import listadapter.FeedAdapter;

/**
 * Feed GetData of user favorite Channel...
 */
public class FeedFragment extends Fragment {


    private static final int SHOW_AD_AFTER = 5;
    /**
     * Public and static, so the list is reachable without an instance; it is reassigned in
     * registerControl() each time the activity is created.
     */
    public static RecyclerView lst_Feed;
    private TextView txt_No_Feed;
    private Button btn_Add_Channel;
    private Menu menu;
    private CoordinatorLayout main_content;
    private FeedAdaptorV2 feedAdaptorV2;
    private TopBannerNews bannerNews;

    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private FeedAdapter mAdapter;
    private LinearLayout lnr_No_Favorite;
    private boolean isSwitchView = false;

    /**
     * Set true when a load starts through reset() or getNewsFeed() and cleared at the end of
     * processFeed().
     */
    public static boolean isLoading = false;
    /**
     * Other code can set this to true; the next onResume() clears it and reloads from page 1.
     */
    public static boolean RELOAD = false;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;

    private boolean autoUpdate = true;
    private Handler handler = new Handler();
    private long autoLoadDelay = 60000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        return inflater.inflate(R.layout.dashboard, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu() and onOptionsItemSelected() to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: every following step uses the views it looks up.
        registerControl();
        setPayze();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutManager = new LinearLayoutManager(getActivity());
        lst_Feed.setLayoutManager(mLayoutManager);
        clickEvents();
        loadAppodeal();
        feedAdaptorV2 = new FeedAdaptorV2(getContext());
        // Starts empty so the list has an adapter before the first response arrives.
        feedAdaptorV2.setFeedList(new ArrayList<>());
        lst_Feed.setAdapter(feedAdaptorV2);
        interstitialAds =  new InterstitialAds(getActivity(), AdsUnitId.ADS_ON_CHANNEL_CLICK);
        feedAdaptorV2.setInterstitialAds(interstitialAds);
        // Loads page 1 with reset true, so the response swaps in a fresh adapter.
        reset();
    }

    private RecyclerViewUtils recyclerViewUtils;

    /**
     * Called after every finished request; each call wraps the list in a new RecyclerViewUtils
     * whose load-more callback fetches the page in pageNow.
     */
    private void loadMore() {
        recyclerViewUtils = new RecyclerViewUtils(lst_Feed);
        recyclerViewUtils.RecyclerViewMoreListner(new OnLoadMoreListner() {
            @Override
            public void load() {
                LogUtils.e("feed Loading more");
                getNewsFeed();
            }
        });
    }

    private void getNewsFeed() {
        isLoading = true;
        getNews(false);
    }

    /**
     * Holds the last parsed response.
     */
    private NewsFeedData binForNewsFeed = new NewsFeedData();
    /**
     * Next page to request; starts at 1 and rises by one only after a successful response for the
     * page still current.
     */
    private int pageNow = 1;
    /**
     * Lets one request be in flight at a time; while it is true getNews() does nothing.
     */
    private boolean stopLoadingNow = false;

    /**
     * Offline or with a request pending it returns without touching the refresh spinner; reset
     * true makes processFeed() rebuild the adapter.
     */
    private void getNews(final boolean reset) {
        if (Utils.isInternetAvailalbe(getActivity())) {
            LogUtils.e("Feed Loading init");
            if (!stopLoadingNow) {
                LogUtils.e("Feed Loading Start -> " + pageNow);
                stopLoadingNow = true;
                mSwipeRefreshLayout.setRefreshing(true);
                // Example: page 3 is in flight and the user refreshes; reset() sets pageNow to 1,
                // but its getNews() returns at once because the guard is set. When page 3 arrives,
                // 3 != 1, so the guard is cleared and page 1 is fetched with reset true.
                final int requested = pageNow;
                NewsApi.FEED_NEWS(pageNow, new OnStringResponse() {
                    @Override
                    public void onSuc(String data) {
                        // A refresh while this page was on its way put pageNow back to 1: this
                        // answer is dropped and page 1 is asked for in its place.
                        if (requested != pageNow) {
                            stopLoadingNow = false;
                            getNews(true);
                            return;
                        }
                        binForNewsFeed = new Gson().fromJson(data, NewsFeedData.class);
                        processFeed(binForNewsFeed, reset);
                        stopLoadingNow = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Re-attaches the load-more listener so scrolling to the end asks for the
                        // following page.
                        loadMore();
                        // Raised after processFeed(), so inside processFeed() pageNow is still the
                        // page just fetched and 1 means replace.
                        pageNow++;
                    }

                    @Override
                    public void onFail(String msg) {
                        // Cleared before the stale check so the page-1 request below is allowed to
                        // start.
                        stopLoadingNow = false;
                        if (requested != pageNow) {
                            getNews(true);
                            return;
                        }
                        // pageNow is not raised on failure, so the next load-more asks for the
                        // same page again.
                        mSwipeRefreshLayout.setRefreshing(false);
                        loadMore();
                    }
                });
            }
        }

    }

    /**
     * @param bin ->{@link NewsFeedData}
     */
    private void processFeed(NewsFeedData bin, boolean reset) {
        binForNewsFeed = bin;
        if (reset) {
            // The new adapter drops every item shown before and gets the same interstitial ads
            // object as the old one.
            feedAdaptorV2 = new FeedAdaptorV2(getContext());
            feedAdaptorV2.setInterstitialAds(interstitialAds);
            lst_Feed.setAdapter(feedAdaptorV2);
        }

        if (bin != null && bin.getNews() != null && bin.getNews().size() > 0) {
            // Page 1 replaces the items, later pages append to them.
            if (pageNow == 1) {
                feedAdaptorV2.setFeedList(bin.getNews());
            } else {
                feedAdaptorV2.addFeedList(bin.getNews());
            }
            // View type 0 is the default list; 1 is the switched layout, which also gets the
            // screen background.
            if (!isSwitchView) {
                feedAdaptorV2.setView_type(0);
                lst_Feed.setItemAnimator(new DefaultItemAnimator());
            } else {
                main_content.setBackgroundColor(getResources().getColor(R.color.screen_bg));
                feedAdaptorV2.setView_type(1);
            }
            lnr_No_Favorite.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty later page leaves the list as it is; only an empty first page hides the
            // list and shows the no-favourites panel.
            if (pageNow == 1) {
                lst_Feed.setItemAnimator(new DefaultItemAnimator());
                lnr_No_Favorite.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            }

        }
        // Closes the shared progress dialog from Utils if one is showing.
        if (Utils.isLoading()) {
            Utils.hideDialog();
        }
        isLoading = false;
    }

    private void loadNativeAds() {
        if (getContext() == null) {
            return;
        }
    }

    private int NUMBER_OF_ADS = 5;

    private void registerControl() {
        // Needs getView() to be non-null, which holds here because it runs from
        // onActivityCreated(), after onCreateView().
        lst_Feed = (RecyclerView) getView().findViewById(R.id.recycler_view);
        main_content = (CoordinatorLayout) getView().findViewById(R.id.main_content);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.mSwipeLayout);
        lnr_No_Favorite = (LinearLayout) getView().findViewById(R.id.lnr_No_Favorite);
        btn_Add_Channel = (Button) getView().findViewById(R.id.btn_AddChannel);
        txt_No_Feed = (TextView) getView().findViewById(R.id.txt_no_feed);
        Utils.setFontGE_SS_Two_Light(getActivity(), txt_No_Feed);
        Utils.setFontGE_Two_LightButton(getActivity(), btn_Add_Channel);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so onOptionsItemSelected() can change the switch icon later.
        this.menu = menu; // save the Menu object reference
        super.onCreateOptionsMenu(menu, inflater);

        if (isSwitchView) {
            // Index 1 is taken as the switch-view item; its icon follows isSwitchView, so it
            // matches again when the menu is recreated.
            this.menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_stream_white_24dp));
        } else {
            this.menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_list_white_24dp));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean flag = true;
        int id = item.getItemId();
        if (id == R.id.action_switch_view) {
            if (!isSwitchView) {
                isSwitchView = true;

                menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_stream_white_24dp));
                Utils.LogE("Testing menu");
                main_content.setBackgroundColor(getResources().getColor(R.color.screen_bg));
                feedAdaptorV2.setView_type(1);
            } else {
                isSwitchView = false;

                menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_list_white_24dp));
                main_content.setBackgroundColor(getResources().getColor(R.color.white));
                feedAdaptorV2.setView_type(0);
            }
            // Drops child views and the view cache so rows are created again with the new view
            // type rather than reused from the old one.
            lst_Feed.removeAllViews();
            lst_Feed.clearDisappearingChildren();
            lst_Feed.removeAllViewsInLayout();
            lst_Feed.requestLayout();
            lst_Feed.setItemViewCacheSize(0);
        } else {
            // Search opens Search_Feed and still falls through to super, whose result is returned.
            if (id == R.id.action_search) {
                Intent i = new Intent(getActivity(), Search_Feed.class);
                startActivity(i);
            }
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void clickEvents() {
        btn_Add_Channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Channel_List.class);
                startActivity(i);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, getNews() would return without touching the spinner, so it is stopped
                // here.
                if (Utils.isInternetAvailalbe(getActivity())) {
                    reset();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.LogE("**************onResume*******************");
        if (RELOAD) {
            // Cleared before reset() so one setting of the flag causes one reload.
            RELOAD = false;
            reset();
        }
        loadNativeAds();
    }

    public void reset() {
        pageNow = 1;
        isLoading = true;
        getNews(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Requires both the fragment to be visible and the hint to be true.
        if (isVisible() && isVisibleToUser) {
            //If true, then it is currently visible to the user
            if (Utils.getAdd_Remove(getActivity())) {
                // Cleared first so the reload happens once per time the flag is set.
                Utils.saveAdd_RemoveFlag(getActivity(), false);
                pageNow = 1;
                if (Utils.isInternetAvailalbe(getActivity())) {
                    // Back on page 1, so the result replaces the list.
                    getNewsFeed();
                }
            }
        }

    }

    private int i = 1;


    /**
     * Shows an indefinite no-connection bar on the view pager; RETRY fetches the page in pageNow,
     * and only when the connection is back.
     */
    private void showSnackbar(final boolean isLatest, final int time) {
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.viewpager), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isInternetAvailalbe(getActivity())) {
                            getNewsFeed();
                        }
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    private View getParentLayoutRootView() {
        // The parent fragment's view when nested, otherwise the root view of the activity's
        // window.
        return getParentFragment() != null ? getParentFragment().getView() :
                getActivity().getWindow().getDecorView().getRootView();
    }

    // Adding Native Ads...
    private AdLoader adLoader;

    /**
     * Runs on every onActivityCreated(), so the "Feed List" event is posted each time the
     * fragment's activity is created.
     */
    private void setPayze() {
        // initialize Pyze analytics
        Pyze.initializeEvents(getActivity().getApplication());
        PyzeEvents.postCustomEvent("Feed List");
    }


    private void loadAppodeal(){
    }

    private InterstitialAds interstitialAds;
}
