/*
 * Hosts the main screen: a toolbar with a navigation drawer of seven menu rows, and a two-page
 * tabbed pager showing the My_Feed and My_Channels fragments. onCreate inflates the layout and
 * then calls initialization, which looks up every view, builds the pager and tabs, and wires the
 * drawer toggle. Only after that does it install the toolbar as the action bar and attach the row
 * click listeners. The shared `position` field holds the chosen row (1–7), and every row click and
 * every drawer opening passes it to checkSelectedPosition, which repaints the highlight and icons.
 * onStart applies a font from assets to the window's text, and a static helper sizes a grid to fit
 * its rows.
 */
package pelnozo;

import adapter.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brirafen.R;

import fragments.My_Channels;
import fragments.My_Feed;

import java.util.ArrayList;
import java.util.List;

import listadapter.SideMenu_ChannelAdapter;

import settings.Edit_Profile;

public class ContainerActivity extends AppCompatActivity{

    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerList;
    private Toolbar mToolbar;
    private ScrollableGridView grd_side_menu_channels;
    private DrawerArrowDrawable drawerArrow;
    private android.support.v7.app.ActionBarDrawerToggle mDrawerToggle;
    private boolean isDrawerOpen = false;
    private SideMenu_ChannelAdapter channelAdapter;
    /**
     * The activity is kept as a Context because the Settings click listener needs one for its
     * Intent, and inside that anonymous listener `this` refers to the listener.
     */
    private Context context = this;
    /**
     * Starts at 1, the breaking-news row, so the first drawer opening highlights that row. The
     * values 1 to 7 follow the order of the click listeners in onCreate.
     */
    private int position = 1;
    private LinearLayout lnr_Settings, lnr_BreakingNews, lnr_MyChannel, lnr_Favorits,
            lnr_InviteFriends, lnr_ShareApp, lnr_RateApp;
    private ImageView img_BreakingNews, img_MyChannel, img_Favorits, img_Settings, img_InviteFriends,
            img_ShareApp, img_RateApp;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    public final String HOME_FRAGMENT_TAG = "home";
    private String[] TAG_ARRAY;

    private List<String> list_channels = new ArrayList<>();

    public ContainerActivity(){
        // Instance field initializers run before the constructor body, so HOME_FRAGMENT_TAG is
        // already set and the array holds the single entry "home".
        TAG_ARRAY = new String[]{HOME_FRAGMENT_TAG};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated before initialization, because findViewById returns null for
        // every lookup until a content view exists.
        setContentView(R.layout.fragment_container);

        initialization();

        // mToolbar is assigned inside initialization, so this call must come after it.
        // getSupportActionBar only returns the toolbar-backed bar once this call has run.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle(getString(R.string.app_name));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lnr_BreakingNews.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row listener repeats the same three steps: store the row number,
                        // repaint the drawer with it, and close the drawer.
                        position = 1;
                        checkSelectedPosition(position);
                        mDrawerLayout.closeDrawers();
                    }
                }
        );

        lnr_MyChannel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        position = 2;
                        checkSelectedPosition(position);
                        mDrawerLayout.closeDrawers();
                    }
                }
        );
        lnr_Favorits.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        position = 3;
                        checkSelectedPosition(position);
                        mDrawerLayout.closeDrawers();
                    }
                }
        );

        lnr_Settings.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Settings is the only row that also leaves this screen. It closes the
                        // drawer before starting Edit_Profile, so the drawer is shut when the user
                        // comes back.
                        position = 4;
                        checkSelectedPosition(position);
                        mDrawerLayout.closeDrawers();
                        Intent i1 = new Intent(context, Edit_Profile.class);
                        startActivity(i1);
                    }
                }
        );

        lnr_InviteFriends.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        position = 5;
                        checkSelectedPosition(position);
                        mDrawerLayout.closeDrawers();
                    }
                }
        );

        lnr_ShareApp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        position = 6;
                        checkSelectedPosition(position);
                        mDrawerLayout.closeDrawers();
                    }
                }
        );

        lnr_RateApp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        position = 7;
                        checkSelectedPosition(position);
                        mDrawerLayout.closeDrawers();
                    }
                }
        );

    }

    public void initialization(){
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (LinearLayout) findViewById(R.id.navdrawer);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_action);
        grd_side_menu_channels = (ScrollableGridView) findViewById(R.id.grd_sidemenu_channels);

        for (int i = 0; i < 12; i ++){
            list_channels.add("");
        }

        lnr_BreakingNews = (LinearLayout) findViewById(R.id.lnr_breaking_news);
        lnr_MyChannel = (LinearLayout) findViewById(R.id.lnr_my_channels);
        lnr_Favorits = (LinearLayout) findViewById(R.id.lnr_favorits);
        lnr_Settings = (LinearLayout) findViewById(R.id.lnr_settings);
        lnr_InviteFriends = (LinearLayout) findViewById(R.id.lnr_invite_friends);
        lnr_ShareApp = (LinearLayout) findViewById(R.id.lnr_share_app);
        lnr_RateApp = (LinearLayout) findViewById(R.id.lnr_rate_app);

        img_BreakingNews = (ImageView) findViewById(R.id.img_breaking_news);
        img_MyChannel = (ImageView) findViewById(R.id.img_my_channels);
        img_Favorits = (ImageView) findViewById(R.id.img_favorite);
        img_Settings = (ImageView) findViewById(R.id.img_Settings);
        img_InviteFriends = (ImageView) findViewById(R.id.img_invite_friend);
        img_ShareApp = (ImageView) findViewById(R.id.img_share_app);
        img_RateApp = (ImageView) findViewById(R.id.img_rate_app);

        // A transparent scrim means the content behind an open drawer is not darkened.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before setupWithViewPager runs, so the tab strip is built from
        // the adapter's two page titles.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Reports a left-to-right layout whatever the device locale is.
        drawerArrow = new DrawerArrowDrawable(this) {

            @Override
            public boolean isLayoutRtl() {
                return false;
            }

        };

        // Passing the toolbar makes its navigation icon act as the drawer button. The two string
        // ids are the accessibility descriptions for the open and closed states.
        mDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this,
                mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                isDrawerOpen = true;
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The highlight is repainted from `position` on every opening, so the drawer
                // always shows the last row chosen.
                checkSelectedPosition(position);
                isDrawerOpen = false;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        // The toggle must be registered as the drawer listener, or its open, close and slide
        // overrides above never run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and after any state restore, so the toolbar indicator matches
        // whether the drawer came back open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // My_Feed and My_Channels work on the host's search and switch-view items.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item flips the drawer between open and closed. The item is still passed to
        // super, and super's result is returned in both cases.
        if(item.getItemId() == android.R.id.home){
            if(mDrawerLayout.isDrawerOpen(mDrawerList)){
                mDrawerLayout.closeDrawer(mDrawerList);
            }else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null until setFragmentManager has been called. This manager is separate from
     * getSupportFragmentManager, which the pager uses.
     */
    public FragmentManager getFragmentmanager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentmanager) {
        this.fragmentManager = fragmentmanager;
    }


    private void checkSelectedPosition(int pos) {
        // Each case clears the background of six rows (resource 0 means none), gives the chosen
        // row layer_selected, and swaps its icon to the active drawable and the other six to
        // deactive ones. For example, pos 3 highlights Favorits with fav_active, and every other
        // row gets its deactive icon. A pos outside 1–7 matches no case and leaves all views
        // unchanged.
        switch(pos) {
            case 1:
                lnr_Settings.setBackgroundResource(0);
                lnr_MyChannel.setBackgroundResource(0);
                lnr_Favorits.setBackgroundResource(0);
                lnr_InviteFriends.setBackgroundResource(0);
                lnr_RateApp.setBackgroundResource(0);
                lnr_ShareApp.setBackgroundResource(0);
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_selected);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;

            case 2:
                lnr_Settings.setBackgroundResource(0);
                lnr_BreakingNews.setBackgroundResource(0);
                lnr_Favorits.setBackgroundResource(0);
                lnr_InviteFriends.setBackgroundResource(0);
                lnr_RateApp.setBackgroundResource(0);
                lnr_ShareApp.setBackgroundResource(0);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_selected);
                img_MyChannel.setImageResource(R.drawable.my_channels_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;

            case 3:
                lnr_Settings.setBackgroundResource(0);
                lnr_BreakingNews.setBackgroundResource(0);
                lnr_MyChannel.setBackgroundResource(0);
                lnr_InviteFriends.setBackgroundResource(0);
                lnr_RateApp.setBackgroundResource(0);
                lnr_ShareApp.setBackgroundResource(0);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_selected);
                img_Favorits.setImageResource(R.drawable.fav_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;

            case 4:
                lnr_BreakingNews.setBackgroundResource(0);
                lnr_MyChannel.setBackgroundResource(0);
                lnr_Favorits.setBackgroundResource(0);
                lnr_InviteFriends.setBackgroundResource(0);
                lnr_RateApp.setBackgroundResource(0);
                lnr_ShareApp.setBackgroundResource(0);
                lnr_Settings.setBackgroundResource(R.drawable.layer_selected);
                img_Settings.setImageResource(R.drawable.settings_active);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;

            case 5:
                lnr_Settings.setBackgroundResource(0);
                lnr_BreakingNews.setBackgroundResource(0);
                lnr_MyChannel.setBackgroundResource(0);
                lnr_Favorits.setBackgroundResource(0);
                lnr_RateApp.setBackgroundResource(0);
                lnr_ShareApp.setBackgroundResource(0);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_selected);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;

            case 6:
                lnr_Settings.setBackgroundResource(0);
                lnr_BreakingNews.setBackgroundResource(0);
                lnr_MyChannel.setBackgroundResource(0);
                lnr_Favorits.setBackgroundResource(0);
                lnr_RateApp.setBackgroundResource(0);
                lnr_InviteFriends.setBackgroundResource(0);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_selected);
                img_ShareApp.setImageResource(R.drawable.share_app_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;

            case 7:
                lnr_Settings.setBackgroundResource(0);
                lnr_BreakingNews.setBackgroundResource(0);
                lnr_MyChannel.setBackgroundResource(0);
                lnr_Favorits.setBackgroundResource(0);
                lnr_ShareApp.setBackgroundResource(0);
                lnr_InviteFriends.setBackgroundResource(0);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_selected);
                img_RateApp.setImageResource(R.drawable.rate_app_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                break;

        }
    }

    private void setupViewPager(ViewPager viewPager) {
            // The order of the addFragment calls sets the page and tab order: index 0 is "My Feed"
            // and index 1 is "My Channels".
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(new My_Feed(), "My Feed");
            adapter.addFragment(new My_Channels(), "My Channels");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i in each list describes the same
     * page. getItem and getPageTitle throw IndexOutOfBoundsException for any index at or past the
     * list size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends the fragment and its title together, which keeps both lists the same length and
         * aligned by index.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starting at the decor view reaches every view in the window, including the toolbar and
        // the drawer. This runs on every onStart, not once.
        overrideFonts(this, getWindow().getDecorView());
    }

    // Applies the regular Roboto font to every text view below v
    private void overrideFonts(final Context context, final View v) {
        // Every recursive call loads the typeface again. An exception, such as a missing asset, is
        // caught at that level, so it leaves only that subtree unchanged and the recursion stops
        // there.
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_name_roboto_regular));

            // A ViewGroup is never a TextView, so containers are walked child by child, and only
            // leaf text views get the typeface.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            } else if (v instanceof EditText) {
                ((EditText) v).setTypeface(typeface);
            } else if (v instanceof Button) {
                ((Button) v).setTypeface(typeface);
            }
        } catch (Exception e) {
        }
    }


    /**
     * A static helper that sets a GridView's height to the total height of its rows, so the grid
     * needs no inner scrolling. It does nothing if the grid has no adapter.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        Utils.LogE("WOrking.................");
        ListAdapter listAdapter = gridView.getAdapter();

        if (listAdapter != null) {

            // Mode 0 is MeasureSpec.UNSPECIFIED. The width is the grid's current width, which is 0
            // if the grid has not been laid out yet.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(gridView.getWidth(), 0);
            int totalHeight = 0;
            View view = null;
            // The row count is the ceiling of count / columns. 12 items in 3 columns give 4 rows,
            // and 13 items give 4 with a remainder of 1, so 5 rows. If columns is 0, the division
            // throws ArithmeticException.
            int rows = listAdapter.getCount() / columns;

            if (listAdapter.getCount() % columns > 0) {
                rows++;
            }
            // Measures adapter items 0 to rows − 1, one per row, and adds their heights. Each pass
            // hands the previous view back to getView as convertView.
            for (int i = 0; i < rows; i++) {
                view = listAdapter.getView(i, view, gridView);
                // Layout params are set only on the first pass. Later passes measure whatever view
                // the adapter returns for convertView.
                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // The final height is the summed heights plus one vertical spacing per row. For
            // example, 4 rows of 100 px with 10 px spacing give 400 + 40 = 440 px. The new params
            // are then applied and a layout is requested.
            params.height = totalHeight + gridView.getVerticalSpacing() * (rows);
            gridView.setLayoutParams(params);
            gridView.requestLayout();
        }
    }
}
