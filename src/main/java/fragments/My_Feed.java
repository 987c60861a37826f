/*
 * Shows a news feed as a paged list with pull-to-refresh, an empty view with a channel-list
 * button, and a menu toggle between two row layouts. Pages come from Adapter.getMyNewsFeed, with i
 * as the page number. Each callback either builds a FeedAdapter over list_feed or appends to it,
 * and onLoadMore first puts a null loading row at the end and raises i. Pull-to-refresh and
 * onResume instead fetch items newer than the top row's id through getLatestNews and put them in
 * front. The static isLoading flag is set during each request and cleared at the end of every
 * callback, so no second page is asked for while one is running.
 */
package fragments;

import adapter.Adapter;
import adapter.Foreground;
import adapter.OnLoadMoreListener;
import adapter.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.brirafen.views.TopBannerNews;
import com.pyze.android.Pyze;
import com.pyze.android.PyzeEvents;

import java.util.ArrayList;
import java.util.List;

import listadapter.FeedAdapter;

import model.BinForNewsFeed;

public class My_Feed extends Fragment {
    /**
     * Public and static, so one value is shared by every instance of this class; registerControl
     * assigns it each time the view is set up.
     */
    public static RecyclerView lst_Feed;
    /**
     * True while a feed request is running and reset at the end of each callback; onLoadMore adds
     * no loading row while it is true. Static, so the value is shared across instances.
     */
    public static boolean isLoading = false;
    private static final int SHOW_AD_AFTER = 5;
    /**
     * Rows shown by the current adapter, where a null entry is the loading row added at the end
     * during paging. The first-load branch of getNewsFeed replaces this list with the response's
     * list, while getLatestNews refills it in place.
     */
    private List<BinForNewsFeed.Result.News.Datum> list_feed = new ArrayList<>();
    private Button btn_Add_Channel;
    private TextView txt_No_Feed;
    private LinearLayout lnr_No_Favorite;
    private CoordinatorLayout main_content;
    private FeedAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Menu menu;
    private TopBannerNews bannerNews;
    /**
     * False picks row mode 0 on a white background, true picks mode 1 on the screen_bg colour;
     * every FeedAdapter built here takes its mode from this.
     */
    private boolean isSwitchView = false;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Page number sent to getMyNewsFeed. It starts at 1, onLoadMore raises it, a failed page
     * request lowers it again, and a reload sets it back to 1.
     */
    private int i = 1;
    private BinForNewsFeed binForNewsFeed = new BinForNewsFeed();

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the dashboard layout without a parent; its views are looked up later in
        // onActivityCreated, once getView() returns this view.
        return inflater.inflate(R.layout.dashboard, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first because every later step uses the views it looks up.
        registerControl();
        setPayze();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The layout manager is attached here, before any adapter is set in getNewsFeed's
        // callback.
        mLayoutManager = new LinearLayoutManager(getActivity());
        lst_Feed.setLayoutManager(mLayoutManager);
        clickEvents();
        // Without a connection no request is made, and the list stays empty until a
        // pull-to-refresh with a connection calls getNewsFeed.
        if (Utils.isInternetAvailalbe(getActivity())) {
            getNewsFeed();
        }
        loadAppodeal();
    }

    private void registerControl() {
        // getView() is only non-null after onCreateView, which is why this runs from
        // onActivityCreated.
        lst_Feed = (RecyclerView) getView().findViewById(R.id.recycler_view);
        main_content = (CoordinatorLayout) getView().findViewById(R.id.main_content);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.mSwipeLayout);
        lnr_No_Favorite = (LinearLayout) getView().findViewById(R.id.lnr_No_Favorite);
        btn_Add_Channel = (Button) getView().findViewById(R.id.btn_AddChannel);
        txt_No_Feed = (TextView) getView().findViewById(R.id.txt_no_feed);
        Utils.setFontGE_SS_Two_Light(getActivity(), txt_No_Feed);
        Utils.setFontGE_Two_LightButton(getActivity(), btn_Add_Channel);
        getTopNews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so onOptionsItemSelected can change the icon of item 1 later.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        // Item 1 shows the stream icon while the switched layout is on and the list icon
        // otherwise, so the icon matches isSwitchView whenever the menu is rebuilt.
        if (isSwitchView) {
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_stream_white_24dp));
        } else {
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_list_white_24dp));
        }
    }

    private void getTopNews() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean response;
        switch (item.getItemId()) {
            // Flips isSwitchView and builds a new FeedAdapter over the same list_feed, with mode 1
            // for the switched layout or 0 for the list layout, changing the icon and background
            // to match.
            case R.id.action_switch_view:
                if (!isSwitchView) {
                    isSwitchView = true;
                    menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_stream_white_24dp));
                    Utils.LogE("Testing menu");
                    main_content.setBackgroundColor(getResources().getColor(R.color.screen_bg));
                    mAdapter = new FeedAdapter(getActivity(), list_feed, 1, lst_Feed);
                } else {
                    isSwitchView = false;
                    menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.ic_view_list_white_24dp));
                    main_content.setBackgroundColor(getResources().getColor(R.color.white));
                    mAdapter = new FeedAdapter(getActivity(), list_feed, 0, lst_Feed);
                }
                // Clears the old rows and sets the view cache to zero before setting the new
                // adapter, so no row built for the other layout is reused.
                lst_Feed.removeAllViews();
                lst_Feed.clearDisappearingChildren();
                lst_Feed.removeAllViewsInLayout();
                lst_Feed.requestLayout();
                lst_Feed.setItemViewCacheSize(0);
                lst_Feed.setAdapter(mAdapter);
                // The load-more listener is set on the adapter, so each new adapter needs it
                // attached again.
                setOnLoadListener();
                response = true;
                break;
            case R.id.action_search:
                Intent i = new Intent(getActivity(), Search_Feed.class);
                startActivity(i);
            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }

    private void clickEvents() {
        btn_Add_Channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Channel_List.class);
                startActivity(i);

            }
        });

        // With rows present a refresh asks only for items newer than the top row's id; with none
        // it runs getNewsFeed with the current page number. Without a connection the spinner is
        // stopped at once.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isInternetAvailalbe(getActivity())) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    if (list_feed.size() > 0)
                        getLatestNews(false, list_feed.get(0).getId());
                    else
                        getNewsFeed();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Called from the first-load branch of getNewsFeed and from the layout toggle, because each
     * new adapter starts without this listener.
     */
    private void setOnLoadListener() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.e("Load more feed data");
                if (!binForNewsFeed.getResult().getNews().getNextPageUrl().equalsIgnoreCase("")) {
                    // A loading row is added only when no request is running, a connection is
                    // present and the second-to-last row is a real item; getNewsFeed's callback
                    // removes that null row before appending. Example: with 20 rows and i at 1, a
                    // null row goes to index 20 and page 2 is requested.
                    if (list_feed.get(list_feed.size() - 2) != null && !isLoading && Utils.isInternetAvailalbe(getActivity())) {
                        list_feed.add(null);
                        mAdapter.notifyItemInserted(list_feed.size() - 1);
                        Utils.LogE("Object is Added");
                        i++;
                        if (Utils.isInternetAvailalbe(getActivity())) {
                            getNewsFeed();
                        }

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
        // When the saved add/remove flag is set it is cleared and the feed is rebuilt from page 1;
        // list_feed is replaced and mAdapter is null, so the callback takes the first-load branch
        // and sets a new adapter.
        if (Utils.getAdd_Remove(getActivity())) {
            Utils.saveAdd_RemoveFlag(getActivity(), false);
            list_feed = new ArrayList<>();
            mAdapter = null;
            i = 1;
            if (Utils.isInternetAvailalbe(getActivity())) {
                getNewsFeed();
            }
        }
        // Newer items are fetched only when Foreground reports the app in front and rows exist;
        // right after the reset above list_feed is empty, so this step is skipped and only the
        // page 1 load runs.
        if (Foreground.get().isForeground()) {
            if (Utils.isInternetAvailalbe(getActivity()) && list_feed.size() > 0) {
                mSwipeRefreshLayout.setRefreshing(true);
                getLatestNews(true, list_feed.get(0).getId());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The same reset as in onResume when the fragment is shown to the user; isVisible() is
        // false until the fragment is added and its view attached, so nothing runs before the
        // views exist.
        if (isVisible() && isVisibleToUser) {
            if (Utils.getAdd_Remove(getActivity())) {
                Utils.saveAdd_RemoveFlag(getActivity(), false);
                list_feed = new ArrayList<>();
                mAdapter = null;
                i = 1;
                if (Utils.isInternetAvailalbe(getActivity())) {
                    getNewsFeed();
                }
            }
        }
    }

    /* Get all the news of the fed user called from here */
    private void getNewsFeed() {
        // The blocking dialog is shown only for page 1, and not when the pull-to-refresh spinner
        // is already showing progress.
        if (i == 1 && !mSwipeRefreshLayout.isRefreshing()) {
            Utils.showDialog(getActivity());
        }
        isLoading = true;
        Adapter adb = new Adapter(getActivity());
        adb.getMyNewsFeed(i, new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                // Kept from the last response that came. onLoadMore reads the next-page URL from
                // this value.
                if (bin != null)
                    binForNewsFeed = bin;
                if (bin != null) {
                    if (binForNewsFeed.getResult() != null) {
                        // No adapter means a first load. A non-empty page becomes list_feed itself
                        // with a new adapter in the current mode, the empty view is hidden and
                        // paging is wired; an empty page clears the list, sets an empty mode 0
                        // adapter and shows the empty view in place of the list.
                        if (mAdapter == null) {
                            if (bin.getResult().getNews().getData().size() > 0) {

                                list_feed = bin.getResult().getNews().getData();

                                if (!isSwitchView) {
                                    mAdapter = new FeedAdapter(getActivity(), list_feed, 0, lst_Feed);
                                    lst_Feed.setItemAnimator(new DefaultItemAnimator());
                                } else {
                                    main_content.setBackgroundColor(getResources().getColor(R.color.screen_bg));
                                    mAdapter = new FeedAdapter(getActivity(), list_feed, 1, lst_Feed);
                                }

                                lst_Feed.setAdapter(mAdapter);

                                lnr_No_Favorite.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                setOnLoadListener();

                                Utils.LogE("=====>>>>>>>>>>>>>>>>>>>>>>>>>> in IF Condition <<<<<<===============");

                            } else {
                                list_feed.clear();
                                mAdapter = new FeedAdapter(getActivity(), list_feed, 0, lst_Feed);
                                lst_Feed.setItemAnimator(new DefaultItemAnimator());
                                lst_Feed.setAdapter(mAdapter);
                                lnr_No_Favorite.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                Utils.LogE("=====>>>>>>>>>>>>>>>>>>>>>>>>>> in else <<<<<<===============");
                            }
                        } else {
                            // With an adapter in place this is a next page: the last row, the null
                            // loading row from onLoadMore, is dropped before the new items are
                            // appended. Example: 20 items plus the loading row become 20, then 40
                            // after a 20-item page.
                            if (bin.getResult().getNews().getData().size() > 0) {
                                if (list_feed.size() > 0) {
                                    list_feed.remove(list_feed.size() - 1);
                                    mAdapter.notifyItemRemoved(list_feed.size());
                                    Utils.LogE("=====>>>>>>>>>>>>>>>>>>>>>>>>>> in else new api call Object is removed <<<<<<===============");
                                }
                                list_feed.addAll(bin.getResult().getNews().getData());
                                mAdapter.notifyItemInserted(list_feed.size());
                            }

                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // A next page that failed or came empty takes its loading row back, and a failed
                // one is asked for again on the next scroll.
                if (mAdapter != null && list_feed.size() > 0 && list_feed.get(list_feed.size() - 1) == null) {
                    list_feed.remove(list_feed.size() - 1);
                    mAdapter.notifyItemRemoved(list_feed.size());
                    // Example: the request for page 3 fails, so i goes from 3 back to 2 and the
                    // next scroll raises it to 3 again.
                    if (bin == null)
                        i--;
                }
                // Every path through the callback, including a null response, ends here, stopping
                // the dialog and spinner and clearing isLoading so paging can run again.
                if (Utils.isLoading())
                    Utils.hideDialog();
                if (mAdapter != null)
                    mAdapter.setLoaded();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    /* Get the news newer than the given id and put them on top of the list */
    private void getLatestNews(final boolean isResume, int timeStamp) {
        // Shares isLoading with getNewsFeed, so no next page is requested while this runs. The
        // refresh listener and onResume pass the id of the first row as timeStamp.
        isLoading = true;
        Adapter adb = new Adapter(getActivity());
        adb.getLatestNewsFeed(timeStamp, new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                if (bin != null) {
                    // Prepends the newer items by building response plus old rows in a temporary
                    // list and copying it back into list_feed, so list_feed stays the same list
                    // object. Example: rows [A, B] and a response [X, Y] give [X, Y, A, B].
                    if (mAdapter == null && bin.getResult().getNews().getData().size() > 0) {
                        List<BinForNewsFeed.Result.News.Datum> list_feed_temp = new ArrayList<>();
                        list_feed_temp.addAll(bin.getResult().getNews().getData());
                        list_feed_temp.addAll(list_feed);
                        list_feed.clear();
                        list_feed.addAll(list_feed_temp);
                        list_feed_temp.clear();

                        // With no adapter yet, one is built in the current mode over the merged
                        // list.
                        if (!isSwitchView) {
                            mAdapter = new FeedAdapter(getActivity(), list_feed, 0, lst_Feed);
                            lst_Feed.setItemAnimator(new DefaultItemAnimator());
                        } else {
                            main_content.setBackgroundColor(getResources().getColor(R.color.screen_bg));
                            mAdapter = new FeedAdapter(getActivity(), list_feed, 1, lst_Feed);
                        }
                        lst_Feed.setAdapter(mAdapter);

                    } else {
                        // This path is also taken when there is no adapter and the response is
                        // empty; the size check then keeps notifyDataSetChanged from running on a
                        // null adapter.
                        if (bin.getResult().getNews().getData().size() > 0) {
                            List<BinForNewsFeed.Result.News.Datum> list_feed_temp = new ArrayList<>();
                            list_feed_temp.addAll(bin.getResult().getNews().getData());
                            list_feed_temp.addAll(list_feed);
                            list_feed.clear();
                            list_feed.addAll(list_feed_temp);
                            list_feed_temp.clear();
                            mAdapter.notifyDataSetChanged();
                            // Scrolls to the top so the newly added items are in view.
                            lst_Feed.smoothScrollToPosition(0);
                        }
                    }
                }
                if (mAdapter != null)
                    mAdapter.setLoaded();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    /*show the snackbar when the internet is not present and user click on the retry*/
    private void showSnackbar(final boolean isLatest, final int time) {
        // Shows an indefinite snackbar on the pager view. Its RETRY action runs getLatestNews with
        // the given id when isLatest is true, or getNewsFeed otherwise, and only when a connection
        // is present.
        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(R.id.viewpager), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isInternetAvailalbe(getActivity())) {
                            if (isLatest)
                                getLatestNews(false, time);
                            else
                                getNewsFeed();
                        }
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // The message view is found by the design library's snackbar_text id so its colour can be
        // changed.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    private View getParentLayoutRootView() {
        // Returns the parent fragment's view when this fragment is nested, else the window's root
        // view.
        View parentFragment = (getParentFragment() != null) ? getParentFragment().getView()
                : getActivity().getWindow().getDecorView().getRootView();
        return parentFragment;
    }

    private void setPayze() {
        // Starts Pyze event tracking for the application and posts a "Feed List" custom event,
        // once per onActivityCreated.
        Pyze.initializeEvents(getActivity().getApplication());
        PyzeEvents.postCustomEvent("Feed List");
    }

    private void loadAppodeal() {
    }

}
