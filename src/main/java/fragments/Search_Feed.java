/*
 * Runs a news search and shows the results in a paged FeedAdapter list. The keyboard's search
 * action sets the page number i to 1 and drops the adapter, and performSearch's callback then
 * builds a new list and adapter from page 1. On scroll, onLoadMore adds a null loading row, raises
 * i and searches again with the box's current text. The static isLoading flag and the last
 * response kept in binForNewsFeed decide whether a next page is asked for, and each callback
 * removes any leftover loading row and clears isLoading.
 */
package fragments;

import adapter.Adapter;
import adapter.OnLoadMoreListener;
import adapter.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.R;

import java.util.ArrayList;
import java.util.List;

import listadapter.FeedAdapter;

import model.BinForNewsFeed;

public class Search_Feed extends AppCompatActivity {
    /**
     * Public and static, so one value is shared by every instance; registerControl assigns it.
     */
    public static RecyclerView lst_Feed;
    public static boolean isLoading = false;
    private List<BinForNewsFeed.Result.News.Datum> list_feed = new ArrayList<>();
    private FeedAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context context = this;
    /**
     * Result page number: 1 for a new search, raised by onLoadMore and lowered again if that
     * page's request fails.
     */
    private int i = 1;
    private EditText edt_Search;
    private ImageView img_Search_Clear;
    private Toolbar mToolbar;
    private BinForNewsFeed binForNewsFeed = new BinForNewsFeed();
    String string = "abcdefghijklomnetuvwxyz";
    String str = "abc,gfe,try&ytr$asas,asdsa,tryhtgf@dsf@dsf";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_feed);
        registerControl();
        str.split(",");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLayoutManager = new LinearLayoutManager(context);
        lst_Feed.setLayoutManager(mLayoutManager);
        // An empty adapter is set up front so setOnLoadListener below has an adapter to attach to
        // before any search runs.
        mAdapter = new FeedAdapter(context, list_feed, 0, lst_Feed);
        setupAdapter();
        lst_Feed.setItemViewCacheSize(0);
        clickEvents();
        setOnLoadListener();
    }

    private void registerControl() {
        lst_Feed=(RecyclerView)findViewById(R.id.recycler_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The search box and clear icon sit inside the toolbar, so they are found through it.
        edt_Search=(EditText) mToolbar.findViewById(R.id.search_view);
        img_Search_Clear=(ImageView) mToolbar.findViewById(R.id.search_clear);
    }

    private void setupAdapter() {
        lst_Feed.setAdapter(mAdapter);
    }
    private void clickEvents() {
        img_Search_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the box; the shown results stay until the next search.
                edt_Search.setText("");
            }
        });
        edt_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the keyboard's search action is handled, and it is consumed even when the
                // box is empty, in which case nothing is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!edt_Search.getText().toString().equalsIgnoreCase("")) {
                        // Page 1 and a null adapter make performSearch's callback take the
                        // new-search branch and replace the list.
                        i = 1;
                        mAdapter = null;
                        performSearch(edt_Search.getText().toString().trim());
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void setOnLoadListener() {
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!binForNewsFeed.getResult().getNews().getNextPageUrl().equalsIgnoreCase("")) {
                    // A loading row is added only when the last response names a next page, no
                    // request is running, a connection is present and the second-to-last row is
                    // not null.
                    if (list_feed.get(list_feed.size() - 2) != null && !isLoading
                            && Utils.isInternetAvailalbe(context)) {
                        list_feed.add(null);
                        mAdapter.notifyItemInserted(list_feed.size() - 1);
                        Utils.LogE("Object is Added");
                        i++;
                        if (Utils.isInternetAvailalbe(context)) {
                            // The next page is searched with whatever text is in the box now,
                            // trimmed.
                            if (!edt_Search.getText().toString().equalsIgnoreCase("")) {
                                performSearch(edt_Search.getText().toString().trim());
                            } else {
                                // The box was emptied, so there is nothing more to load: the
                                // loading row and the page step are taken back.
                                list_feed.remove(list_feed.size() - 1);
                                mAdapter.notifyItemRemoved(list_feed.size());
                                i--;
                                mAdapter.setLoaded();
                            }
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
    }

    private void performSearch(String search) {
        if (i == 1) {
            // The dialog is shown only for page 1; later pages show the loading row instead.
            Utils.showDialog(context);
        }
        isLoading = true;
        Adapter adb = new Adapter(context);
        adb.getSearchNewsFeed(i,search, new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                // Kept from the last response that came, for the next-page URL.
                if (bin != null)
                    binForNewsFeed = bin;
                if (bin != null) {
                    // A first page with results becomes list_feed itself, with a new adapter and
                    // load-more listener.
                    if (i == 1 && mAdapter == null && bin.getResult().getNews().getData().size() > 0) {
                        list_feed = bin.getResult().getNews().getData();
                        mAdapter = new FeedAdapter(context, list_feed, 0, lst_Feed);
                        lst_Feed.setItemAnimator(new DefaultItemAnimator());
                        setupAdapter();
                        setOnLoadListener();
                    } else if (i != 1 && mAdapter != null) {
                        if (bin.getResult().getNews().getData().size() > 0) {
                            if (list_feed.size() > 0) {
                                list_feed.remove(list_feed.size() - 1);
                                mAdapter.notifyItemRemoved(list_feed.size());
                                Utils.LogE("Object is removed");
                            }
                            list_feed.addAll(bin.getResult().getNews().getData());
                            mAdapter.notifyItemInserted(list_feed.size());
                        }
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    } else {
                        // Any other non-null response, such as a first page with no results,
                        // clears the list and sets a new empty adapter.
                        list_feed.clear();
                        mAdapter = new FeedAdapter(context, list_feed, 0, lst_Feed);
                        lst_Feed.setItemAnimator(new DefaultItemAnimator());
                        setupAdapter();
                    }
                }
                // A next page that failed or came empty takes its loading row back, and a failed
                // one is asked for again on the next scroll.
                if (mAdapter != null && list_feed.size() > 0 && list_feed.get(list_feed.size() - 1) == null) {
                    list_feed.remove(list_feed.size() - 1);
                    mAdapter.notifyItemRemoved(list_feed.size());
                    if (bin == null)
                        i--;
                }
                // The dialog is hidden on every callback, even for pages that never showed it.
                Utils.hideDialog();
                isLoading = false;
                if (mAdapter != null)
                    mAdapter.setLoaded();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back key, closing with the same animation.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super.onBackPressed() so it applies to this activity
        // closing.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

}
