/*
 * Pages sideways through a list of news items, one detail fragment each, opening at the position
 * given in the intent. On first creation the list is taken from DataHolder, which empties it. The
 * list is saved to the instance state, so a recreated activity reads it back from the Bundle
 * instead. The intent's notification flag is passed unchanged to every fragment.
 */
package news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.brirafen.BaseActivity;
import com.brirafen.R;

import fragments.News_DetailFragment;

import java.util.ArrayList;
import java.util.List;

import model.BinForNewsFeed;
import model.DataHolder;

public class NewsDetails_FragmentActivity extends BaseActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private int pos;
    /**
     * Starts empty so the adapter always has a list; with no extras or no handed-over data, the
     * pager has no pages.
     */
    private List<BinForNewsFeed.Result.News.Datum> list_news = new ArrayList<>();
    private NewsDetailAdapter newsDetailAdapter;
    private boolean is_Notification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_viewpager);
        registerControl();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // List, position and flag are read only when the intent has extras; otherwise they stay at
        // an empty list, 0 and false.
        if (getIntent().getExtras() != null) {
            if (savedInstanceState != null) {
                // Made again, e.g. turned or after the process ended: the list saved then.
                list_news = (List<BinForNewsFeed.Result.News.Datum>) savedInstanceState.getSerializable("list_news");
            } else if (DataHolder.hasData()) {
                // getData clears the holder, so after this the saved state is the only copy of the
                // list.
                list_news = DataHolder.getData();
            }
            pos = getIntent().getIntExtra("position", 0);
            is_Notification = getIntent().getBooleanExtra("is_Notification", false);


        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        newsDetailAdapter = new NewsDetailAdapter(fragmentManager, list_news);
        // Keeps one page on each side of the current one built.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(newsDetailAdapter);
        // Set after the adapter, so the count is known; ViewPager clamps an index past the end to
        // the last page.
        viewPager.setCurrentItem(pos);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because the Bundle needs a Serializable value and the field is
        // typed only as List; each item also has to be Serializable.
        outState.putSerializable("list_news", new ArrayList<>(list_news));
    }

    private void registerControl() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_action);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

    }

    public class NewsDetailAdapter extends FragmentPagerAdapter {
        /**
         * The same list object the activity passed in; it is not copied.
         */
        private List<BinForNewsFeed.Result.News.Datum> list_news;


        public NewsDetailAdapter(FragmentManager fm, List<BinForNewsFeed.Result.News.Datum> news) {
            super(fm);
            this.list_news = news;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists in the
            // manager, so after recreation the existing fragments are reused, not built again
            // here.
            return News_DetailFragment.newInstance(list_news.get(position), is_Notification);

        }

        @Override
        public int getCount() {
            return list_news.size();
        }


    }


}
