/*
 * Runs the app's main screen: a three-page pager of live TV, channel and feed fragments under
 * custom tabs, a side drawer of custom rows, Facebook login with a profile photo, and suggestion
 * dialogs. onCreate starts the SDKs, attaches a Firebase listener on "apkinfo" and reads
 * notification extras from the launching Intent. It then has registerControl find the views and
 * build the pager before clickEvents and the channel fetch use them. Drawer codes 1 to 10 drive
 * checkSelectedPosition, and the saved tab index 0 to 2 is read back in onResume to pick the
 * highlighted row. A new photo goes from the camera or gallery through a crop activity into a temp
 * file that Update_Profile uploads. Facebook login goes from the hidden LoginButton through two
 * Graph requests into FBLogin.
 */
package com.brirafen;

import adapter.Adapter;
import adapter.Appirater;
import adapter.Utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.brirafen.activity.LiveTvSelection;
import com.brirafen.dialog.ShareDialog;
import com.brirafen.fragment.main.FeedFragment;
import com.brirafen.tutorial.MyChannelTutorial;
import com.brirafen.utils.Ads;
import com.brirafen.utils.RateApp;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import fragments.Favorite_News;
import fragments.My_Channels;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import listadapter.SideMenu_ChannelAdapter;

import live_tv.Live_Tv_Channel_List;

import model.BinForAboutus;
import model.BinForAllChannels;
import model.BinForSignup;
import model.BinForSuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import settings.SettingsActivity;

import pelnozo.ScrollableGridView;

import validation.Validate;

/**
 * Also serves as the NavigationView item listener. Its fields hold the drawer rows, icons and
 * labels that registerControl finds, so any method that touches them must run after onCreate has
 * called registerControl.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private FloatingActionButton fab;
    private DrawerLayout mDrawer;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private My_Channels my_channels;
    private FeedFragment my_feed;
    private Live_Tv_Channel_List live_tv_channel_list;
    private TabLayout tabLayout;
    /**
     * Preferences file "RADAR", assigned in onCreate before checkForNewerVersion attaches the
     * Firebase listener that writes the download link into it; MyTask also saves its config values
     * here. Because the field is static, it holds the instance from the last activity that ran
     * onCreate.
     */
    public static SharedPreferences sf;
    private ScrollableGridView grd_side_menu_channels;
    /**
     * Side-menu channel list. getChannels replaces it with the server list and then puts an empty
     * Channel at index 0.
     */
    private List<BinForAllChannels.Result.Channel> list_channels = new ArrayList<>();
    Menu search_menu;
    MenuItem item_search;
    private Toolbar searchtollbar;
    /**
     * Set when the activity is constructed. It is used as the UI context for dialogs, adapters,
     * toasts and every Adapter request.
     */
    private Context context = this;
    private SideMenu_ChannelAdapter channelAdapter;
    private LinearLayout lnr_Live_Channels;
    private LinearLayout lnr_BreakingNews, lnr_MyChannel, lnr_Favorits, lnr_Settings, lnr_Youtube, lnr_InviteFriends, lnr_ShareApp
            , lnr_RateApp, lnr_About_us, lnr_Whatsapp,lnr_arabic,lnr_English;


    private LoginButton loginButton;
    /**
     * Request codes 2, 3 and 4 route camera, crop and gallery results in onActivityResult. Any
     * other code, including the Facebook login's, falls to the default branch and reaches
     * callbackManager.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    CallbackManager callbackManager;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    public static final int REQUEST_CODE_GALLERY = 4;
    /**
     * Set by takePicture and read when the camera result comes back. The camera writes to
     * EXTRA_OUTPUT, so the result Intent need not carry the image URI.
     */
    private Uri capturedImageUri;
    /**
     * Temp file that the crop activity writes into; its path becomes str_Profile_Path when
     * REQUEST_CODE_CROP_IMAGE returns.
     */
    private Uri croppedImageUri;
    private String str_Profile_Path;
    private CircleImageView img_profile;
    private ImageView img_BreakingNews, img_MyChannel, img_Settings, img_Favorits, img_LiveTV, img_InviteFriends, img_ShareApp, img_RateApp,
            img_About_us, img_WhastApp;
    /**
     * In both chooser callbacks, index 0 starts takePicture and any other index opens the gallery.
     */
    private String[] select_photo_option = {"Take picture", "Open gallery"};
    private TextView txt_Breaking_news, txt_MyChannel, txt_Favorits, txt_Settings, txt_InviteFriends, txt_ShareApp, txt_RateApp,
            txt_AboutUs, txt_WhatsApp, txt_recently_added_channels_title, txt_Bottom_title, txt_Bottom_Desc_1, txt_Bottom_Desc_3, txt_Live_TV;
    private Button btn_Suggestions, img_Login;
    /**
     * Last drawer code passed to checkSelectedPosition, 1 to 10. It starts at 1, the breaking-news
     * row, and onResume resets it from the saved tab.
     */
    private int position = 1;
    /**
     * Empty until the first getAboutUs answer arrives, so the About us dialog shows an empty
     * message if it is opened before then.
     */
    private String strAboutus = "";
    /**
     * Used both by the requestPermissions call in the profile-image click and by the matching case
     * in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 112;
    /**
     * News count taken from the channel answer; it is 0 until one arrives, and setFonts writes it
     * into txt_Bottom_Desc_3.
     */
    private int strTotalCount;
    private InterstitialAd mInterstitialAd;


    private MyChannelTutorial myChannelTutorial;

    /**
     * Order matters here. The Facebook SDK is initialized before setContentView inflates the
     * layout holding the LoginButton. sf is assigned before the Firebase listener can write to it.
     * registerControl must find the views before setSupportActionBar(toolbar), clickEvents and
     * getChannels use them. Notification extras are read from the launching Intent only here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_main_en);

        myChannelTutorial = new MyChannelTutorial(this);

        sf = getSharedPreferences("RADAR", MODE_PRIVATE);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        // Firebase values arrive asynchronously, so the static channel lists may still hold their
        // old contents, empty on first launch, while the rest of onCreate runs.
        checkForNewerVersion();

        // Shows the notification popup at once when the launching Intent carries a matching
        // bundle, before the views are wired.
        getExtrasFromNotification();


        // Finds all views, builds the pager and tabs and sets the first fonts; toolbar stays null
        // until this returns.
        registerControl();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        setSearchtollbar();

        myApplication = (MyApplication) getApplicationContext();

        // Starts loading an interstitial ad in the background; loading alone does not display it.
        loadInterstitialAd();
        clickEvents();
        // Registration here consists only of fetching the side-menu channels.
        signup();

        Appirater.appLaunched(this);
        RateApp.Show(this);
        Ads.init(this);

        /*
         * Drawer toggle method
         * */
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has closed */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Reloads from the saved URL, so a change made by login, logout or upload shows on
                // the next close or open of the drawer.
                setProfileImage();
            }

            /** Called when a drawer is opened */
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);


                setProfileImage();
                // Sends a fresh about-us request on every opening; the About us row shows
                // whichever answer has arrived so far.
                getAboutUs();


            }
        };
        // setDrawerListener keeps a single listener. The toggle both animates the toolbar icon and
        // receives the open and close callbacks above.
        mDrawer.setDrawerListener(toggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Items chosen in the NavigationView menu only close the drawer; the custom rows wired in
        // clickEvents carry the actual actions.
        navigationView.setNavigationItemSelectedListener(this);


        // Created and shown on every onCreate, including when the activity is recreated after a
        // configuration change.
        ShareDialog shareDialog = new ShareDialog(this);

        shareDialog.show();
    }



    /**
     * apkInfoRef was set by checkForNewerVersion during onCreate, so it is not null here. Removing
     * the listener stops deliveries to this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        apkInfoRef.removeEventListener(valueEventListener);

    }

    /**
     * Wires the login button, profile image, FAB, suggestions button and drawer rows. Most rows
     * follow the same steps: store a drawer code in position, repaint with checkSelectedPosition,
     * close the drawer, then start their action. Rows that move the pager also save the tab index
     * that onResume reads back.
     */
    private void clickEvents() {
        /*
        * FB login
        * */
        img_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A current access token counts as logged in. The click then logs out of Facebook
                // and the server, clears the saved image URL and redraws the placeholder. Without
                // a token it starts login.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                    img_Login.setText(getResources().getString(R.string.fb_login_text));
                    logoutApi();
                    // An empty URL makes setProfileImage fall back to the placeholder drawable.
                    Utils.saveImageUrl(context, "");
                    setProfileImage();
                } else {
                    // performClick starts the hidden LoginButton's flow. The callback registered
                    // next is already in place when the result returns through onActivityResult
                    // and callbackManager. Each click registers the callback on the button again.
                    loginButton.performClick();
                    onClickLogin(loginButton);
                }

            }
        });
        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Without write permission, the request goes out and the chooser opens later from
                // onRequestPermissionsResult. With it, the chooser opens at once. Both paths run
                // the same createDirectory and dialog steps.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
                } else {
                    // The photo's temp folder, as when the permission is granted.
                    Utils.createDirectory();
                    Utils.showImageDialog(context, "Choose Action", select_photo_option, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == 0) {
                                takePicture();
                            } else {
                                openGallery();
                            }
                        }
                    });
                }


            }
        });

        /*
        * Floating action button click event
        * */
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager index decides the FAB action. 0 (live TV) opens LiveTvSelection, 1 (my
                // channels) opens Channel_List, and 2 scrolls the feed list back to its first row.
                if (viewPager.getCurrentItem() == 0) {
                    Intent i = new Intent(context, LiveTvSelection.class);
                    startActivity(i);
                } else if (viewPager.getCurrentItem() == 1) {
                    Intent i = new Intent(context, Channel_List.class);
                    startActivity(i);
                } else {
                    // Reaches the list through a static field of FeedFragment, not through the
                    // my_feed instance held here.
                    FeedFragment.lst_Feed.smoothScrollToPosition(0);
                }
            }
        });


        /*
         * It s used to open suggestion dialog
         * */
        btn_Suggestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.closeDrawers();
                // Sends the entered text with suggest_for 1.
                showDialog();
            }
        });
        /*
        * Breaking news
        * */
        lnr_BreakingNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position  = 1;
                // Saves tab index 2, the page that checkSelectedPosition(1) moves to, so onResume
                // restores this row.
                Utils.saveTabPosition(context, 2);
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
            }
        });
        /*
        * My Channels
        * */
        lnr_MyChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 2;
                // Repaints its row but neither moves the pager nor saves a tab. For example, with
                // saved tab 2, after returning from Channel_List onResume maps 2 to code 1 and
                // highlights breaking news again.
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
                Intent i = new Intent(context, Channel_List.class);
                startActivity(i);
            }
        });
        /*
        * Favorits
        * */
        lnr_Favorits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 3;
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
                Intent i1 = new Intent(context, Favorite_News.class);
                startActivity(i1);
            }
        });

        /*
        * Live Channels
        * */
        lnr_Live_Channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 4;
                // Saves tab index 0, which onResume maps back to drawer code 4.
                Utils.saveTabPosition(context, 0);
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
            }
        });
        /*
        * Settings
        * */
        lnr_Settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 5;
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
                Intent i1 = new Intent(context, SettingsActivity.class);
                startActivity(i1);
            }
        });
        /*
        * Invite friends
        * */
        lnr_InviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 6;
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
                String appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
                AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl(appLinkUrl)
                        .build();
                AppInviteDialog.show(MainActivity.this, content);

            }
        });
        /*
        * Youtube Channel
        * */
        lnr_Youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes neither position nor the highlight, since checkSelectedPosition has no
                // code for this row.
                mDrawer.closeDrawers();
                startActivity(new Intent(context, Youtube_Channel_Videos.class));
            }
        });

        /*
        * Share App
        * */
        lnr_ShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 10;
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
                try {

                    // ACTION_SEND with text/plain lets the user pick a sharing app. The text ends
                    // with this app's store listing, built from getPackageName().
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    // Reached only when no app handles ACTION_SEND; it opens a fixed store page in
                    // whatever app handles the link.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.android.vending")));
                }
            }
        });
        /*
        * Rate Us
        * */
        lnr_RateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 8;
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
                // The market scheme targets the store app. NO_HISTORY keeps the store screen out
                // of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its
                // own. Without a store app, the catch opens the same listing over http.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                            ("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }

            }
        });
        /*
        * About us
        * */
        lnr_About_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = 9;
                checkSelectedPosition(position);
                mDrawer.closeDrawers();
                // Shows strAboutus as fetched so far; the click callback passed in is empty.
                Utils.alertAboutUs(context, "", strAboutus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
        });


        /*
        * Whats app
        * */
        lnr_Whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = 7;
                checkSelectedPosition(position);
                mDrawer.closeDrawers();

                // Opens a chat link with prefilled text through ACTION_VIEW, handled by whichever
                // app or browser claims the link.
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=+15550100199&text=تواصل مع الفريق التقني لإضافة قناة تلفزيونية جديدة او تبليغ عن عطل");
                Intent goToWhastApp = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToWhastApp);
            }
        });
    }

    /**
     * Inflates the toolbar menu and attaches a query listener whose callbacks return false,
     * leaving the SearchView's default handling. Returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (null != searchView) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }


            });
        }
        return true;
    }

    /**
     * Returning false for action_switch_view reports the click as unhandled here, so the framework
     * offers it to the fragments' onOptionsItemSelected next. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_switch_view) {
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores which item was chosen and only closes the drawer; drawer_layout is the same view as
     * mDrawer. Returning true marks the item as selected in the NavigationView.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The order of the fragments fixes the page indices used everywhere else: 0 live TV, 1 my
     * channels, 2 breaking news. The fragments must already exist, so registerControl creates them
     * first.
     */
    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPagerAdapter.addFragment(live_tv_channel_list, getResources().getString(R.string.live_TV));
        viewPagerAdapter.addFragment(my_channels, getResources().getString(R.string.my_channels_title));
        viewPagerAdapter.addFragment(my_feed, getResources().getString(R.string.breaking_news_title));

        viewPager.setAdapter(viewPagerAdapter);

        // Starts on breaking news. registerControl adds the page-change listener only later, so
        // this first selection does not run onPageSelected and saves no tab position.
        viewPager.setCurrentItem(2);

    }


    /**
     * Code 101 only shows a toast. For REQUEST_WRITE_PERMISSION, an empty grantResults, as after
     * an interrupted request, counts as a denial.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                Toast.makeText(context, "Permission Granted!!!", Toast.LENGTH_LONG).show();
                break;

            case REQUEST_WRITE_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same steps as the profile-image click takes when the permission is already
                    // granted.
                    Utils.createDirectory();
                    Utils.showImageDialog(context, "Choose Action", select_photo_option, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == 0) {
                                takePicture();
                            } else {
                                openGallery();
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Maps a drawer code to the highlighted row and icon: 1 breaking news, 2 my channels, 3
     * favorites, 4 live TV, 5 settings, 6 invite friends, 7 WhatsApp, 8 rate, 9 about, 10 share.
     * Every case resets all other rows, so a new drawer row has to be added to each case. Codes
     * outside 1 to 10 change nothing.
     */
    private void checkSelectedPosition(int pos) {
        // Only codes 1 and 4 also move the pager, to pages 2 and 0; the other codes only repaint
        // the drawer.
        switch (pos) {
            case 1:
                viewPager.setCurrentItem(2);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                img_About_us.setImageResource(R.drawable.info_deactive);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_selected);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);

                break;
            case 2:
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                img_About_us.setImageResource(R.drawable.info_deactive);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_selected);
                img_MyChannel.setImageResource(R.drawable.my_channels_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;
            case 3:
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_selected);
                img_Favorits.setImageResource(R.drawable.fav_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                img_About_us.setImageResource(R.drawable.info_deactive);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                break;
            case 4:
                viewPager.setCurrentItem(0);
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                img_LiveTV.setImageResource(R.drawable.live_tv_active);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_selected);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                img_About_us.setImageResource(R.drawable.info_deactive);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                break;
            case 5:
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_selected);
                img_Settings.setImageResource(R.drawable.settings_active);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                img_About_us.setImageResource(R.drawable.info_deactive);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                break;
            case 6:
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                img_About_us.setImageResource(R.drawable.info_deactive);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_selected);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                break;
            case 7:
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_selected);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_active);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                img_About_us.setImageResource(R.drawable.info_deactive);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                break;
            case 8:
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                // lnr_RateApp is first reset with the other rows and then set to layer_selected;
                // the later call wins.
                lnr_RateApp.setBackgroundResource(R.drawable.layer_selected);
                img_RateApp.setImageResource(R.drawable.rate_app_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_About_us.setImageResource(R.drawable.info_deactive);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                break;
            case 9:
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_selected);
                img_About_us.setImageResource(R.drawable.info_active);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_ShareApp.setImageResource(R.drawable.share_app_deactive);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                break;
            case 10:
                lnr_BreakingNews.setBackgroundResource(R.drawable.layer_deselected);
                lnr_MyChannel.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Favorits.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Live_Channels.setBackgroundResource(R.drawable.layer_deselected);
                lnr_RateApp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_InviteFriends.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Settings.setBackgroundResource(R.drawable.layer_deselected);
                lnr_About_us.setBackgroundResource(R.drawable.layer_deselected);
                lnr_Whatsapp.setBackgroundResource(R.drawable.layer_deselected);
                lnr_ShareApp.setBackgroundResource(R.drawable.layer_selected);
                img_ShareApp.setImageResource(R.drawable.share_app_active);
                img_Settings.setImageResource(R.drawable.settings_deactive);
                img_BreakingNews.setImageResource(R.drawable.breaking_news_deactive);
                img_MyChannel.setImageResource(R.drawable.my_channels_deactive);
                img_LiveTV.setImageResource(R.drawable.live_tv_deactive);
                img_Favorits.setImageResource(R.drawable.fav_deactive);
                img_InviteFriends.setImageResource(R.drawable.invite_friend_deactive);
                img_RateApp.setImageResource(R.drawable.rate_app_deactive);
                img_About_us.setImageResource(R.drawable.info_deactive);
                img_WhastApp.setImageResource(R.drawable.whatsapp_support_deactive);
                break;



        }
    }


    /**
     * Formats the current time on a 12-hour clock with a zero-padded hour and an AM/PM marker; for
     * example, 14:05 becomes 02:05 PM.
     */
    private String getReminingTime() {

        String format = "hh:mm aaa";
        //02:22 PM

        String time = (String) DateFormat.format(format, Calendar.getInstance().getTime());
        return time;
    }

    /**
     * Consists only of the side-menu channel fetch.
     */
    private void signup() {
        getChannels();

    }

    /*
     * Get all Channels
     * */
    private void getChannels() {
        // The callback replaces list_channels only when the answer holds at least one channel;
        // otherwise the previous list and adapter stay.
        Adapter adb = new Adapter(context);
        adb.getSideMenuChannel(new Adapter.SynceDataListener<BinForAllChannels>() {
            @Override
            public void onSynced(BinForAllChannels bin) {

                if (bin != null) {
                    if (bin.getResult() != null) {
                        if (bin.getResult().getChannel().size() > 0) {
                            list_channels = bin.getResult().getChannel();
                            // Result and Channel are inner classes, so the empty Channel is built
                            // through enclosing instances. It goes to index 0, so the adapter
                            // finds the server channels from index 1; for example, 5 server
                            // channels give a 6-item list.
                            BinForAllChannels bub = new BinForAllChannels();
                            BinForAllChannels.Result data = bub.new Result();
                            BinForAllChannels.Result.Channel binNews = data.new Channel();
                            // Taken only from a non-empty answer; otherwise the previous value
                            // remains, 0 at first.
                            strTotalCount = bin.getResult().getNewsCount();
                            list_channels.add(0, binNews);
                            channelAdapter = new SideMenu_ChannelAdapter(context, list_channels);
                            grd_side_menu_channels.setAdapter(channelAdapter);

                        }
                    }
                }
                // Runs whether or not the answer was usable, refreshing the fonts and the count
                // text.
                setFonts();
            }
        });
    }

    /*
     * Get about us text
     * */
    private void getAboutUs() {
        // Called from onDrawerOpened and from getTabView for tabs 0 and 2, so building the tabs
        // alone sends two requests.
        Adapter adb = new Adapter(context);
        adb.getAboutUs(new Adapter.SynceDataListener<BinForAboutus>() {
            @Override
            public void onSynced(BinForAboutus bin) {
                // A failed request or an answer without a result leaves the text of the last answer.
                if (bin != null && bin.getResult() != null)
                    strAboutus = bin.getResult().getAboutUs().getAboutUs();
            }
        });
    }

    // Search toolbar
    private MyApplication myApplication;

    /**
     * Does nothing when the layout has no searchtoolbar; search_menu and item_search then stay
     * null and initSearchView does not run. Hiding uses circleReveal on API 21 and above, where
     * ViewAnimationUtils exists, and plain GONE below that.
     */
    public void setSearchtollbar() {
        searchtollbar = (Toolbar) findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();
            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The arguments mean: one action button in from the right, an overflow
                        // button present, and hide rather than show.
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);

            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Do something when collapsed

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                    return true;  // Return true to collapse action view
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Do something when expanded
                    return true;  // Return true to expand action view
                }
            });


            initSearchView();


        }

    }

    /**
     * Restyles the SearchView in the search toolbar through the AppCompat child ids
     * search_close_btn and search_src_text. The hint, close icon and text colour are set on these
     * inner views directly.
     */
    public void initSearchView() {


        final SearchView searchView = (SearchView) search_menu.findItem(R.id.action_filter_search).getActionView();

        //customizing text color in search view
        searchView.setSubmitButtonEnabled(false);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);

        EditText txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setHint("Search..");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));


        // set the cursor
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Uses reflection on TextView's private mCursorDrawableRes. Any failure, such as the
            // field being absent, is caught and only logged, leaving the default cursor.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, 0); //This sets the cursor resource ID to 0 or @null which will make it visible on white background
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both a submit and each text change go to callSearch, which only logs the query.
                // Returning true marks the event as handled, so the SearchView takes no default
                // action.
                callSearch(query);

                // Clearing focus after a submit takes the caret out of the field.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                callSearch(newText);
                return true;
            }

            public void callSearch(String query) {
                Utils.LogE("query" + query);
            }

        });

    }

    /**
     * cx is the view width minus the part right of the chosen icon's center, then minus the
     * overflow width. For example, with a 1080 px view, 144 px buttons and a 108 px overflow: 1080
     * − (1·144 − 72) = 1008, then 900. cy is half the height, and the radius runs between 0 and
     * that same width.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, boolean isShow) {
        final View myView = findViewById(viewID);
        int width = myView.getWidth();

        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, width, 0);

        // Both showing and hiding take 220 ms.
        anim.setDuration(220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only hiding ends in INVISIBLE. For showing, the view was already made visible
                // before start.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();
    }

    /**
     * Handles each delivery of the apkinfo node. Children are matched by key in any order, and
     * unknown keys are skipped. The popup decision waits until the loop ends, so the link and
     * versionCode from the same delivery are both in hand.
     */
    private ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                final String[] link = new String[1];
                // Stays 0 when the key is missing or its value is not an integer, since the parse
                // failure is swallowed.
                final int[] versionCode = new int[1];

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    if (snapshot.getKey().equals("link")) {
                        link[0] = snapshot.getValue().toString();
                        // Also keeps the link in preferences under DOWNLOAD_LINK.
                        sf.edit().putString("DOWNLOAD_LINK", link[0]).apply();
                    } else if (snapshot.getKey().equals("versionCode")) {
                        try {
                            versionCode[0] = Integer.parseInt(snapshot.getValue().toString());
                        } catch (Exception e) {
                        }
                    } else if (snapshot.getKey().equals("removable_channels")) {
                        // Cleared first, so each delivery replaces the list instead of adding to
                        // it. Entries are split on '-', trimmed and lower-cased: "Foo - bar" gives
                        // [foo, bar].
                        _CHANNELS_TO_REMOVE.clear();
                        String[] _tempList = snapshot.getValue().toString().split("-");
                        for (String item :
                                _tempList) {
                            _CHANNELS_TO_REMOVE.add(item.trim().toLowerCase());
                        }
                    } else if (snapshot.getKey().equals("share_enabled_channels")) {
                        _SHARE_ENABLED_CHANNELS.clear();
                        String[] _tempList = snapshot.getValue().toString().split("-");
                        // True when the first piece is non-empty. "a-b" gives true, while "-a"
                        // gives false. An empty value splits into one empty string, giving false
                        // and a list with a single empty entry.
                        isShareDialogEnabled = !_tempList[0].isEmpty();
                        for (String item :
                                _tempList) {
                            _SHARE_ENABLED_CHANNELS.add(item.trim().toLowerCase());
                        }
                    }
                }
                // Offer the download when a newer version is published
                if (8 < versionCode[0] && activityRunning == 1) {
                    // Reached only with a versionCode above 8, for example 9, while
                    // activityRunning is 1. link[0] is null when the delivery had no link child.
                    downloadPopup(link[0]);
                }
            }
        }

        // A cancelled read is ignored; the lists and flags keep the values from the last delivery.
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Reassigned by every checkForNewerVersion call; onDestroy uses it to detach.
     */
    private DatabaseReference apkInfoRef;

    
    /**
     * Attaches the listener to the "apkinfo" reference. Firebase delivers the current value on
     * attach and again on every change. This runs from onCreate, from onStart and when either
     * popup is dismissed; each run replaces the registration before, so there is one, and
     * onDestroy removes it.
     */
    private void checkForNewerVersion() {
        apkInfoRef = FirebaseDatabase.getInstance().getReference("apkinfo");
        apkInfoRef.removeEventListener(valueEventListener);
        apkInfoRef.addValueEventListener(valueEventListener);
    }

    /**
     * Public static lists rebuilt from Firebase on each delivery. They outlive this activity and
     * hold nothing until the first delivery.
     */
    public static ArrayList<String> _SHARE_ENABLED_CHANNELS = new ArrayList<>();
    public static ArrayList<String> _CATS_TO_REMOVE = new ArrayList<>();
    public static ArrayList<String> _CHANNELS_TO_REMOVE = new ArrayList<>();
    /**
     * 1 between onStart and onStop and 0 otherwise; it gates the update popup.
     */
    public static int activityRunning = 0;
    /**
     * Recomputed from share_enabled_channels on each delivery, and false until then.
     */
    public static boolean isShareDialogEnabled = false;

    /**
     * Shows the custom download layout in an AlertDialog; the button opens the link with
     * ACTION_VIEW and leaves the dialog open. Dismissing reruns checkForNewerVersion, and Firebase
     * delivers the current value again. So while a version above 8 is published and the activity
     * is started, the popup comes back.
     */
    private void downloadPopup(String downloadLink) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        final AlertDialog d = b.create();
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(this)
                .inflate(R.layout.alert_dialogue_download_new_version, null);
        d.setView(layout);
        d.show();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                checkForNewerVersion();
            }
        });
        Button downloadButton = layout.findViewById(R.id.download_button);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Acts only when the "extra" bundle has source "firebase" and type "3rd", compared
     * lower-cased, so "Firebase" and "3RD" also pass. url, image and message are optional, and
     * each missing one is passed on as null.
     */
    private void getExtrasFromNotification() {
        Bundle bundle = getIntent().getBundleExtra("extra");

        if (bundle != null && bundle.containsKey("source") && bundle.get("source").toString().toLowerCase().equals("firebase")
                && bundle.containsKey("type") && bundle.get("type").toString().toLowerCase().equals("3rd")) {


            String link = null;

            if (bundle.containsKey("url")) {
                link = bundle.get("url").toString();
            }
            String imageLink = null;

            if (bundle.containsKey("image")) {
                imageLink = bundle.get("image").toString();
            }
            String text = null;

            if (bundle.containsKey("message")) {
                text = bundle.get("message").toString();
            }

            showNotificationPopup(link, imageLink, text);
        }
    }
    
    /**
     * Tapping anywhere on the layout opens the link when one is present. A null image or text
     * hides its view. Dismissing reattaches the Firebase listener, as downloadPopup does.
     */
    private void showNotificationPopup(final String link, String imageLink, String text) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        final AlertDialog d = b.create();
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(this)
                .inflate(R.layout.alert_dialogue_notification_popup, null);
        d.setView(layout);
        d.show();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                checkForNewerVersion();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (link != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
                }
            }
        });

        ImageView imageView = layout.findViewById(R.id.imageView);
        
        if (imageLink != null) {
            // Glide ties the load to this activity's lifecycle.
            Glide.with(this).load(imageLink).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        
        TextView textView = layout.findViewById(R.id.text);
        
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Cleared before super, so Firebase deliveries from this point on skip the popup.
     */
    @Override
    protected void onStop() {
        activityRunning = 0;
        super.onStop();
    }

    /**
     * activityRunning is set before reattaching, so the value Firebase delivers on attach can open
     * the popup.
     */
    @Override
    public void onStart() {
        activityRunning = 1;
        checkForNewerVersion();
        super.onStart();
    }

    /**
     * Only replaces the stored Intent. Notification extras are read only in onCreate, so a
     * notification Intent arriving here shows no popup.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Fetches JSON text in the background for params[0] through JsonUtils. Then, on the main
     * thread, it copies the first element of the DATA array into static Constant fields and
     * preferences.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String json = JsonUtils.getJSONFixString2(params[0]);
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try
            {
                // A missing key makes getString throw JSONException, which stops the copy midway.
                // Fields already assigned keep their new values, and nothing is saved because
                // apply comes last.
                JSONObject object = new JSONObject(result) ;
                JSONArray jsonArray = object.getJSONArray("DATA");

                // getJSONArray throws rather than returning null when DATA is missing, so in
                // practice the length check decides, and an empty array changes nothing.
                if (jsonArray != null && jsonArray.length() > 0) {
                    Constant.admob_publisher_id = jsonArray.getJSONObject(0).getString("admob_publisher_id");
                    Constant.admob_unit_id = jsonArray.getJSONObject(0).getString("admob_unit_id");
                    Constant.admob_intrestial = jsonArray.getJSONObject(0).getString("admob_intrestial");
                    Constant.StartApp_Ads = jsonArray.getJSONObject(0).getString("StartApp_Ads");
                    Constant.StartApp_Ads1 = jsonArray.getJSONObject(0).getString("StartApp_Ads1");
                    Constant.loginUrl = jsonArray.getJSONObject(0).getString("loginUrl");
                    Constant.Password = jsonArray.getJSONObject(0).getString("Password");
                    Constant.loginUrlNew = jsonArray.getJSONObject(0).getString("loginUrlNew");
                    Constant.PasswordNew = jsonArray.getJSONObject(0).getString("PasswordNew");
                    // Version, ChangeApp, AppUpdateUrl, TitleUpdate, BtName and Disclaimer are set
                    // in Constant but not written to preferences below.
                    Constant.Version = jsonArray.getJSONObject(0).getString("Version");
                    Constant.ChangeApp = jsonArray.getJSONObject(0).getString("ChangeApp");
                    Constant.AppUpdateUrl = jsonArray.getJSONObject(0).getString("AppUpdateUrl");
                    Constant.TitleUpdate = jsonArray.getJSONObject(0).getString("TitleUpdate");
                    Constant.BtName = jsonArray.getJSONObject(0).getString("BtName");
                    Constant.Agent = jsonArray.getJSONObject(0).getString("Agent");
                    Constant.Referer = jsonArray.getJSONObject(0).getString("Referer");
                    Constant.Disclaimer = jsonArray.getJSONObject(0).getString("Disclaimer");
                    Constant.eboundUrl = jsonArray.getJSONObject(0).getString("eboundUrl");
                    Constant.LiveTvUrl = jsonArray.getJSONObject(0).getString("LiveTvUrl");
                    Constant.LiveTvLogin = jsonArray.getJSONObject(0).getString("LiveTvLogin");
                    Constant.PasswordLiveTv = jsonArray.getJSONObject(0).getString("PasswordLiveTv");
                    Constant.HelloLogin = jsonArray.getJSONObject(0).getString("HelloLogin");
                    Constant.HelloUrl = jsonArray.getJSONObject(0).getString("HelloUrl");
                    Constant.HelloUrl1 = jsonArray.getJSONObject(0).getString("HelloUrl1");
                    Constant.PasswordHello = jsonArray.getJSONObject(0).getString("PasswordHello");
                    Constant.admob_player = jsonArray.getJSONObject(0).getString("admob_player");
                    Constant.admob_androidplayer = jsonArray.getJSONObject(0).getString("admob_androidplayer");
                    Constant.admob_intrestialch = jsonArray.getJSONObject(0).getString("admob_intrestialch");
                    Constant.admob_intrestialplay = jsonArray.getJSONObject(0).getString("admob_intrestialplay");
                    Constant.nexgtvUrl = jsonArray.getJSONObject(0).getString("nexgtvUrl");
                    Constant.nexgtvToken = jsonArray.getJSONObject(0).getString("nexgtvToken");
                    Constant.nexgtvPass = jsonArray.getJSONObject(0).getString("nexgtvPass");
                    Constant.ABSCOUNT = jsonArray.getJSONObject(0).getString("ABSCOUNT");
                    Constant.ABSCOUNTPlayer = jsonArray.getJSONObject(0).getString("ABSCOUNTPlayer");
                    Constant.Share = jsonArray.getJSONObject(0).getString("Share");
                    Constant.About = jsonArray.getJSONObject(0).getString("About");
                    Constant.facebook = jsonArray.getJSONObject(0).getString("facebook");
                    Constant.website = jsonArray.getJSONObject(0).getString("website");
                    Constant.email = jsonArray.getJSONObject(0).getString("email");
                    Constant.block = jsonArray.getJSONObject(0).getString("block");
                    Constant.block1 = jsonArray.getJSONObject(0).getString("block1");
                    Constant.block2 = jsonArray.getJSONObject(0).getString("block2");
                    Constant.block3 = jsonArray.getJSONObject(0).getString("block3");
                    Constant.block4 = jsonArray.getJSONObject(0).getString("block4");

                    // Every write goes into one editor, keyed by the JSON name, and all are
                    // applied together in the background.
                    SharedPreferences.Editor editor = sf.edit();
                    editor.putString("admob_publisher_id", Constant.admob_publisher_id);
                    editor.putString("admob_unit_id", Constant.admob_unit_id);
                    editor.putString("admob_intrestial", Constant.admob_intrestial);
                    editor.putString("StartApp_Ads", Constant.StartApp_Ads);
                    editor.putString("StartApp_Ads1", Constant.StartApp_Ads1);
                    editor.putString("loginUrl", Constant.loginUrl);
                    editor.putString("Password", Constant.Password);
                    editor.putString("loginUrlNew", Constant.loginUrlNew);
                    editor.putString("PasswordNew", Constant.PasswordNew);
                    editor.putString("eboundUrl", Constant.eboundUrl);
                    editor.putString("Agent", Constant.Agent);
                    editor.putString("Referer", Constant.Referer);
                    editor.putString("LiveTvUrl", Constant.LiveTvUrl);
                    editor.putString("LiveTvLogin", Constant.LiveTvLogin);
                    editor.putString("PasswordLiveTv", Constant.PasswordLiveTv);
                    editor.putString("HelloLogin", Constant.HelloLogin);
                    editor.putString("HelloUrl", Constant.HelloUrl);
                    editor.putString("HelloUrl1", Constant.HelloUrl1);
                    editor.putString("PasswordHello", Constant.PasswordHello);
                    editor.putString("admob_player", Constant.admob_player);
                    editor.putString("admob_androidplayer", Constant.admob_androidplayer);
                    editor.putString("admob_intrestialch", Constant.admob_intrestialch);
                    editor.putString("admob_intrestialplay", Constant.admob_intrestialplay);
                    editor.putString("nexgtvUrl", Constant.nexgtvUrl);
                    editor.putString("nexgtvToken", Constant.nexgtvToken);
                    editor.putString("nexgtvPass", Constant.nexgtvPass);
                    editor.putString("ABSCOUNT", Constant.ABSCOUNT);
                    editor.putString("ABSCOUNTPlayer", Constant.ABSCOUNTPlayer);
                    editor.putString("Share", Constant.Share);
                    editor.putString("About", Constant.About);
                    editor.putString("facebook", Constant.facebook);
                    editor.putString("website", Constant.website);
                    editor.putString("email", Constant.email);
                    editor.putString("block", Constant.block);
                    editor.putString("block1", Constant.block1);
                    editor.putString("block1", Constant.block1);
                    editor.putString("block2", Constant.block2);
                    editor.putString("block3", Constant.block3);
                    editor.putString("block4", Constant.block4);
                    editor.apply();
                }
            }catch (JSONException e){e.printStackTrace();}
        }
    }


    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so index i in each
     * belongs to the same page. The tabs' custom views use the fixed tabTitles array instead of
     * the added titles.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private String[] tabTitles = new String[]{
                MainActivity.this.getResources().getString(R.string.tab_live_TV),
                MainActivity.this.getResources().getString(R.string.my_channels_title),
                MainActivity.this.getResources().getString(R.string.breaking_news_title)
        };

        /**
         * Indexed by tab position; only position 2 reads it, for the GIF view.
         */
        private int[] imageResId = {
                R.drawable.ic_view_stream_white_24dp,
                R.drawable.ic_view_stream_white_24dp,
                R.drawable.dot

        };

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }


        /**
         * FragmentPagerAdapter calls this only when a page's fragment is not yet in the
         * FragmentManager, and it returns the stored instance instead of creating one.
         */
        @Override
        public Fragment getItem(int position) {
            Utils.LogE("Position********" + position);
            return mFragmentList.get(position);
        }

        /**
         * Valid only for positions 0 to 2, the length of tabTitles. Position 0 leaves the GIF view
         * as inflated, 1 hides it and 2 shows the dot drawable; 0 and 2 also fetch the about-us
         * text.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_tabs, null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            GifImageView img = (GifImageView) v.findViewById(R.id.imgView);


            if (position == 0) {
                getAboutUs();
                tv.setVisibility(View.VISIBLE);
            }

            if (position == 1) {
                tv.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);

            }

            if (position == 2) {
                tv.setVisibility(View.VISIBLE);
                img.setImageResource(imageResId[position]);
                img.setVisibility(View.VISIBLE);
                getAboutUs();
            }

            tv.setText(tabTitles[position]);
            Utils.setFontGE_SS_Two_Light(context, tv);
            return v;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Builds three spaces plus the title and replaces the first space with the stream icon.
         * For example, "   News" gets the icon at index 0, followed by two spaces and the text.
         * setupWithViewPager reads this as the tab text before registerControl sets the custom
         * views.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            Drawable image = context.getResources().getDrawable(R.drawable.ic_view_stream_white_24dp);
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            SpannableString sb = new SpannableString("   " + mFragmentTitleList.get(position));
            ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
            sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sb;
        }
    }

    /**
     * Called from registerControl while strTotalCount is still 0, and again after each channel
     * answer, which rewrites txt_Bottom_Desc_3 with the new count.
     */
    private void setFonts() {
        Utils.setFontGE_SS_Two_Light(context, txt_Breaking_news);
        Utils.setFontGE_SS_Two_Light(context, txt_MyChannel);
        Utils.setFontGE_SS_Two_Light(context, txt_Favorits);
        Utils.setFontGE_SS_Two_Light(context, txt_Live_TV);
        Utils.setFontGE_SS_Two_Light(context, txt_InviteFriends);
        Utils.setFontGE_SS_Two_Light(context, txt_RateApp);
        Utils.setFontGE_SS_Two_Light(context, txt_ShareApp);
        Utils.setFontGE_SS_Two_Light(context, txt_Settings);
        Utils.setFontGE_SS_Two_Light(context, txt_AboutUs);
        Utils.setFontGE_SS_Two_Light(context, txt_WhatsApp);
        Utils.setFontGE_SS_Two_Light(context, txt_recently_added_channels_title);
        Utils.setFontGE_SS_Two_MediumText(context, txt_Bottom_title);
        Utils.setFontGE_SS_Two_MediumText(context, txt_Bottom_Desc_1);
        Utils.setFontGE_SS_Two_MediumText(context, txt_Bottom_Desc_3);
        Utils.setFontGE_Two_LightButton(context, btn_Suggestions);
        txt_Bottom_Desc_3.setText("أكثر من " + strTotalCount + " مقال");
    }

    /**
     * Must run before clickEvents and getChannels, which use the views found here. The three
     * fragments are created before setupViewPager adds them. The tab custom views are set only
     * after setupWithViewPager, which rebuilds the tabs from the adapter.
     */
    private void registerControl() {
        lnr_BreakingNews = (LinearLayout) findViewById(R.id.lnr_breaking_news);
        lnr_MyChannel = (LinearLayout) findViewById(R.id.lnr_my_channels);
        lnr_Favorits = (LinearLayout) findViewById(R.id.lnr_favorits);
        lnr_Live_Channels = (LinearLayout) findViewById(R.id.lnr_liveTV);
        lnr_Settings = (LinearLayout) findViewById(R.id.lnr_settings);
        lnr_Youtube = (LinearLayout) findViewById(R.id.lnr_youtube_channel);
        lnr_InviteFriends = (LinearLayout) findViewById(R.id.lnr_invite_friends);
        lnr_ShareApp = (LinearLayout) findViewById(R.id.lnr_share_app);
        lnr_RateApp = (LinearLayout) findViewById(R.id.lnr_rate_app);
        lnr_About_us = (LinearLayout) findViewById(R.id.lnr_about_us);
        lnr_Whatsapp = (LinearLayout) findViewById(R.id.lnr_whatsapp_supoport);
        lnr_arabic = (LinearLayout) findViewById(R.id.lnr_arabic);
        lnr_English = (LinearLayout) findViewById(R.id.lnr_english);

        txt_Breaking_news = (TextView) findViewById(R.id.txt_breaking_news);
        txt_MyChannel = (TextView) findViewById(R.id.txt_my_channels);
        txt_Favorits = (TextView) findViewById(R.id.txt_favorites);
        txt_Live_TV = (TextView) findViewById(R.id.txt_liveTV);
        txt_Settings = (TextView) findViewById(R.id.txt_settings);
        txt_InviteFriends = (TextView) findViewById(R.id.txt_invite_friends);
        txt_ShareApp = (TextView) findViewById(R.id.txt_share_app);
        txt_RateApp = (TextView) findViewById(R.id.txt_rate_app);
        txt_AboutUs = (TextView) findViewById(R.id.txt_about_us);
        txt_WhatsApp = (TextView) findViewById(R.id.txt_whatsapp);

        img_BreakingNews = (ImageView) findViewById(R.id.img_breaking_news);
        img_MyChannel = (ImageView) findViewById(R.id.img_my_channels);
        img_Favorits = (ImageView) findViewById(R.id.img_favorite);
        img_LiveTV = (ImageView) findViewById(R.id.img_liveTV);
        img_Settings = (ImageView) findViewById(R.id.img_Settings);
        img_InviteFriends = (ImageView) findViewById(R.id.img_invite_friend);
        img_ShareApp = (ImageView) findViewById(R.id.img_share_app);
        img_RateApp = (ImageView) findViewById(R.id.img_rate_app);
        img_About_us = (ImageView) findViewById(R.id.img_about_us);
        img_WhastApp = (ImageView) findViewById(R.id.img_whats);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        txt_recently_added_channels_title = (TextView) findViewById(R.id.txt_recently_added_channels_title);

        img_profile = (CircleImageView) findViewById(R.id.img_profile);

        txt_Bottom_title = (TextView) findViewById(R.id.txt_bottom_title);
        txt_Bottom_Desc_1 = (TextView) findViewById(R.id.txt_bottom_desc_1);
        txt_Bottom_Desc_3 = (TextView) findViewById(R.id.txt_bottom_desc_3);
        btn_Suggestions = (Button) findViewById(R.id.btn_Suggestions);

        loginButton = (LoginButton) findViewById(R.id.login_button);
        // Permissions requested from Facebook when the hidden LoginButton starts a login.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));

        img_Login = (Button) findViewById(R.id.img_login_with_fb);
        // Shared by the LoginButton callback and by the default branch of onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        //Set fonts
        setFonts();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        my_feed = new FeedFragment();
        my_channels = new My_Channels();
        live_tv_channel_list= new Live_Tv_Channel_List();


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every page's fragment alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Relies on setupWithViewPager having created one tab per adapter page, three here, which
        // matches getTabView's range.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(viewPagerAdapter.getTabView(i));
        }

        // The grid gets its adapter later, in the getChannels callback.
        grd_side_menu_channels = (ScrollableGridView) findViewById(R.id.grd_sidemenu_channels);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection saves its index for onResume and resets the FAB icon: add on
                // pages 0 and 1, scroll-to-top on page 2. Pages 0 and 1 also run their first-time
                // tutorials.
                switch (position){

                    case 0:
                        Utils.saveTabPosition(context, position);

                        fab.show();

                        fab.setImageResource(R.drawable.ic_action_add);

                        liveTvTutorial();
                        break;

                    case 1:
                        Utils.saveTabPosition(context, position);
                        // myChannelTutorial, created at the start of onCreate, handles the
                        // tutorial for page 1.
                        myChannelTutorial.add();
                        fab.show();

                        fab.setImageResource(R.drawable.ic_action_add);
                        break;

                    case 2:
                        Utils.saveTabPosition(context, position);
                        fab.show();

                        fab.setImageResource(R.drawable.ic_vertical_align_top_white_24dp);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }



    private TutoShowcase liveTvTutorial;

    /**
     * Shown only while the Paper book "tutorial" has no "tv_channels_main" key. Tapping either the
     * highlighted FAB or the content root writes that key, so the showcase stops appearing after
     * the first such tap.
     */
    public void liveTvTutorial(){
        if(!io.paperdb.Paper.book("tutorial").exist("tv_channels_main")){
            liveTvTutorial = TutoShowcase.from(this).setContentView(R.layout.live_tv_drag_showcase)
                    .withDismissView(R.id.fab).on(R.id.fab).addCircle().withBorder().onClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the highlighted FAB also opens LiveTvSelection, as the FAB
                            // itself does on page 0.
                            dismissTvTutorial();
                        }
                    }).show();

            // Tapping elsewhere in the showcase only records the key and dismisses.
            liveTvTutorial.onClickContentView(R.id.show_case_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    io.paperdb.Paper.book("tutorial").write("tv_channels_main", "ok");
                    liveTvTutorial.dismiss();
                }
            });
        }
    }

    /**
     * Uses the liveTvTutorial field set when the showcase was created, then opens the live TV
     * selection screen.
     */
    public void dismissTvTutorial(){

        io.paperdb.Paper.book("tutorial").write("tv_channels_main", "ok");
        liveTvTutorial.dismiss();
        Intent i = new Intent(context,LiveTvSelection.class);
        startActivity(i);
    }

    /**
     * Rebuilds the drawer highlight from the saved tab each time the activity comes back. Tab 0
     * gives code 4, tab 1 gives code 2, and any other value gives code 1, which also moves the
     * pager to 2. For example, after Settings (code 5) with saved tab 0, returning highlights Live
     * TV again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setProfileImage();
        // Shows Logout for an existing session; only the logout click sets the login label back.
        if (AccessToken.getCurrentAccessToken() != null)
            img_Login.setText("Logout");

        if(Utils.getTabPosition(context) == 0) {
            position = 4;
            checkSelectedPosition(position);
        }
        else if(Utils.getTabPosition(context) == 1) {
            position = 2;
            checkSelectedPosition(position);
        }
        else {
            position = 1;
            checkSelectedPosition(position);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press.
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The camera writes the photo to capturedImageUri, and onActivityResult then sends that file
     * to the crop step.
     */
    private void takePicture() {
        capturedImageUri = Utils.getCaptureUri(context);
        Intent intent = new Intent();
        // Tell the camera to save the photo to the location we specified above
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        // The chooser lets the user pick which gallery app returns the image URI.
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), REQUEST_CODE_GALLERY);

    }

    /**
     * Anything other than RESULT_OK is dropped here, including the super call and the Facebook
     * callbackManager. Camera and gallery results both lead to a square crop into a new temp file.
     * The crop result comes back with REQUEST_CODE_CROP_IMAGE and starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    try {
                        // Requires writable external storage; otherwise a toast is shown and no
                        // crop starts.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                                !Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED_READ_ONLY)) {
                            // createTempFile throws IOException when the Radar_TempFiles folder
                            // does not exist, and the catch below only logs it.
                            File cropfile = File.createTempFile("abc_123", ".jpg", new File(Environment.getExternalStorageDirectory() + "/Radar_TempFiles/"));
                            croppedImageUri = Uri.fromFile(cropfile);

                            // Crop request with a 1:1 aspect, writing its output to
                            // croppedImageUri. The gallery branch below also asks for 700 by 700
                            // pixels.
                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(capturedImageUri, "image/*");
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("scale", true);
                            intent.putExtra("noFaceDetection", true);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, croppedImageUri);
                            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

                        } else {
                            Utils.showToast(context, "Please insert memory card to take pictures and make sure it is writable");
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_GALLERY:
                    try {

                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                                !Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED_READ_ONLY)) {

                            File cropfile = File.createTempFile("abc_123", ".jpg", new File(Environment.getExternalStorageDirectory() + "/Radar_TempFiles/"));
                            croppedImageUri = Uri.fromFile(cropfile);

                            Intent intent = new Intent("com.android.camera.action.CROP");
                            // The gallery result's data URI is the crop source here; for the
                            // camera it was capturedImageUri.
                            intent.setDataAndType(data.getData(), "image/*");
                            intent.putExtra("outputX", 700);
                            intent.putExtra("outputY", 700);
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("scale", true);
                            intent.putExtra("noFaceDetection", true);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, croppedImageUri);
                            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

                        } else {
                            Utils.showToast(context, "Please insert memory card to take pictures and make sure it is write able");
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    break;
                case REQUEST_CODE_CROP_IMAGE:
                    // The file path of the crop output becomes the upload source for
                    // Update_Profile.
                    str_Profile_Path = croppedImageUri.getPath();
                    new Update_Profile().execute();
                    break;
                default:
                    // Facebook login results arrive here, since their request code is none of the
                    // three above.
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                    break;

            }

            // Logs the last crop path, which is null until a crop has finished.
            Utils.LogE("Result Uri is : " + str_Profile_Path);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An empty saved URL shows the placeholder. Otherwise Picasso loads the URL, showing the
     * placeholder while loading and on error, and the view's layout size is set to the placeholder
     * drawable's size.
     */
    private void setProfileImage() {

        if (!Utils.getUserProfileUrl(context).equalsIgnoreCase("")) {
            Picasso.with(context).load(Utils.getUserProfileUrl(context)).placeholder(R.drawable.user_placeholder)
                    .error(R.drawable.user_placeholder).into(img_profile);
            img_profile.getLayoutParams().height = Utils.getHeight(context, R.drawable.user_placeholder);
            img_profile.getLayoutParams().width = Utils.getWidth(context, R.drawable.user_placeholder);
        } else {
            img_profile.setImageResource(R.drawable.user_placeholder);
        }


    }

    /**
     * Uploads the cropped image synchronously in doInBackground, with a progress dialog shown
     * around it. The answer is kept in bin for onPostExecute.
     */
    private class Update_Profile extends AsyncTask<String, Void, Void> {
        BinForSignup bin;

        @Override
        protected void onPreExecute() {

            Utils.showDialog(context);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {

            Adapter adb = new Adapter(context);
            bin = adb.Update_Profile(str_Profile_Path);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Utils.hideDialog();
            // A null answer only closes the progress dialog.
            if (bin != null) {

                // Success means the message does not contain "The", checked case-sensitively, so a
                // message with "the" only in lower case still counts as success. On success the
                // avatar, username and phone are stored, and the avatar URL is saved for
                // setProfileImage.
                if (!bin.getMessage().contains("The")) {
                    Utils.saveUserDetails(context, bin.getResult().getUser().getAvatar(),
                            bin.getResult().getUser().getUsername(), bin.getResult().getUser().getPhone());
                    Utils.saveImageUrl(context, bin.getResult().getUser().getAvatar());
                    setProfileImage();
                } else {

                    Utils.alertDialogShow(context, "", bin.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

                }


            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Signs up or logs in on the server with fbID, which RequestData sets from the Graph id before
     * this runs. lName receives the fixed value that RequestData passes through fn_profilepic. The
     * session token and user details from the answer are saved, and the button switches to Logout.
     */
    private void FBLogin(final String email, String fName, String lName, String imageUrl) {

        Adapter adb = new Adapter(context);
        adb.signUpwithFB(fbID, email, fName, lName, imageUrl, new Adapter.SynceDataListener<BinForSignup>() {
            @Override
            public void onSynced(BinForSignup bin) {
                Utils.saveFBUserID(context, bin.getResult().getUser().getSessions().getSessionToken(), true);
                Utils.saveUserDetails(context, bin.getResult().getUser().getAvatar(), bin.getResult().getUser().getUsername(), bin.getResult().getUser().getPhone());
                setProfileImage();
                img_Login.setText("Logout");
            }
        });
    }

    private String fbID;

    /**
     * On success with a token, starts the Graph me request and sets fbID from the cached Profile
     * when there is one. The Graph callback later sets fbID again from its response. Cancel and
     * error do nothing, so the button text stays as it was.
     */
    private void onClickLogin(LoginButton loginB) {

        loginB.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                if (AccessToken.getCurrentAccessToken() != null) {
                    RequestData();
                    Profile profile = Profile.getCurrentProfile();
                    if(profile != null){
                        fbID = profile.getId();
                    }

                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

            }
        });
    }


    /**
     * Asks for id, name, link, email and picture. The full name is passed as the first name, with
     * a fixed last name. An account without an email makes getString throw, so the login stops
     * after the exception is logged.
     */
    public void RequestData() {
        GraphRequest request;

        request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject object, GraphResponse response) {

                JSONObject json = response.getJSONObject();
                System.out.println("Json data :" + json);

                if (json != null) {
                    try {
                        fbID = json.getString("id");
                        fn_profilepic(json.getString("email"), json.getString("name"), "XYZ");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }
    /**
     * Channel suggestion dialog, sent with suggest_for 2 and a fixed feedback text, laid out right
     * to left on API 17 and above. AlertDialog buttons dismiss the dialog after their click, so
     * empty input shows the alert and the input dialog still closes.
     */
    @TargetApi(17)
    public void showTVDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.suggest_tv_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setTitle(getResources().getString(R.string.suggest_tv_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.suggest_tv_desc));
        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.submit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (!Validate.hasText(userInput)) {
                                    Utils.alertDialogShow(MainActivity.this, getResources().getString(R.string.app_name), "Please enter channel name", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                } else {
                                    dialog.dismiss();
                                    Utils.hideSoftKeyboard(MainActivity.this);

                                    // Sends the trimmed channel name.
                                    suggest_Channel(userInput.getText().toString().trim(), "Nice App..!!", 2);
                                }

                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Utils.hideSoftKeyboard(MainActivity.this);

                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            alertDialog.getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_RTL);

        // show it
        alertDialog.show();
    }

    /**
     * Same flow as showTVDialog but with suggest_for 1 and the AppCompat alert style, and without
     * forcing a right-to-left layout.
     */
    @TargetApi(17)
    private void showDialog() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.share_forgot_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setTitle(getResources().getString(R.string.suggest_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.suggest_desc));
        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.submit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (!Validate.hasText(userInput)) {
                                    Utils.alertDialogShow(context, getResources().getString(R.string.app_name), "Please enter channel name", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                } else {
                                    dialog.dismiss();
                                    Utils.hideSoftKeyboard(MainActivity.this);
                                    suggest_Channel(userInput.getText().toString().trim(), "Nice App..!!", 1);
                                }

                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Utils.hideSoftKeyboard(MainActivity.this);
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();


        // show it
        alertDialog.show();
    }

    /*
    * Suggest channel
    * */
    private void suggest_Channel(String strChannelName, String strFeedback, final int suggest_for) {
        // Success needs an exact, case-insensitive match of "Thanks for your suggestion". Any
        // other message is shown in an alert, and a null answer shows nothing.
        Adapter adb = new Adapter(context);
        adb.suggent_Channel(strChannelName, strFeedback, suggest_for, new Adapter.SynceDataListener<BinForSuccess>() {
            @Override
            public void onSynced(BinForSuccess bin) {
                if (bin != null) {
                    if (bin.getMessage().equalsIgnoreCase("Thanks for your suggestion")) {
                        Utils.showToast(context, "لقد تم أرسال إقتراحك بنجاح");
                    } else {
                        Utils.alertDialogShow(context, "", bin.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
            }

        });
    }
    /**
     * A non-null answer saves the session flag as false; a null one leaves it unchanged. It runs
     * right after the local Facebook logout in the login click.
     */
    private void logoutApi(){
        Adapter adb = new Adapter(context);
        adb.logout_Facebook(new Adapter.SynceDataListener<BinForSuccess>() {
            @Override
            public void onSynced(BinForSuccess bin) {
                if (bin != null) {
                    Utils.saveOld_New_Session(context,false);
                }
            }
        });
    }

    /**
     * For each signing certificate of package com.brirafen, logs the Base64 form of its SHA-1
     * digest ("SHA" in the Java security API). Base64.DEFAULT ends the logged text with a newline.
     */
    private void getKeyHash() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("com.brirafen", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("hash key", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    /**
     * With redirect false, the Graph me/picture endpoint answers with JSON whose data.url holds
     * the large picture's address, and that URL completes the login through FBLogin. Any failure,
     * including a null JSON body, is caught and logged, and the login then does not complete.
     */
    private void fn_profilepic(final String email, final String fname, final String lastname) {
        Bundle params = new Bundle();
        params.putBoolean("redirect", false);
        params.putString("type", "large");
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/picture",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject data;
                        String str_facebookimage;
                        try {
                            data = response.getJSONObject().getJSONObject("data");
                            str_facebookimage = (String) data.get("url");
                            FBLogin(email, fname, lastname, str_facebookimage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).executeAsync();
    }


    /**
     * Creates the interstitial with the unit id from resources and starts an asynchronous load.
     */
    private void loadInterstitialAd(){

        // Create the InterstitialAd and set the adUnitId (interstitial ad unit ID).
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstetial_id));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
    }
}
