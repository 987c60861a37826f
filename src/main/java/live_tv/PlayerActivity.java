/*
 * Plays one live TV stream, taken from the launching intent's data URI, in an ExoMedia VideoView,
 * with overlay controls for mute, pause, a channel list, a fullscreen toggle and handing the
 * stream to an external cast app. onCreate reads the serialized channel list, installs a
 * process-wide cookie manager, then calls registerControl, setupVideoView and clickEvents in that
 * order. registerControl binds every view and sorts the channel list, so it must run before the
 * other two, which use those views and that list. setupVideoView hands the URI to playStream,
 * which builds a MediaSource through ExoPlayerMediaSourceBuilder; onPrepared then starts playback,
 * and source errors loop back into playStream. VolIsMute is shared by the volume button and
 * onDestroy, and sourceRetries by the error listener and onPrepared.
 */
package live_tv;

import adapter.CustomComparator;
import adapter.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.brirafen.BaseActivity;
import com.brirafen.R;
import com.brirafen.utils.Ads;
import com.brirafen.utils.Utility;
import com.brirafen.utils.ads.AdsUnitId;
import com.brirafen.utils.ads.InterstitialAds;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pyze.android.Pyze;
import com.pyze.android.PyzeEvents;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;

import listadapter.Live_Tv_Channels_Small_Adapter;
import listadapter.Live_Tv_Channels_item_Adapter;
import listadapter.Live_Tv_Channels_item_Small_Adapter;

import model.BEanForLiveTV;

public class PlayerActivity extends BaseActivity implements View.OnClickListener, OnPreparedListener {
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Built once in the static block and set to accept cookies only from the original server;
     * onCreate makes it the process-wide default CookieHandler.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    public static final String DRM_MULTI_SESSION = "drm_multi_session";
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";

    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;

    private DefaultTrackSelector trackSelector;
    private Uri channelLink;
    private boolean inErrorState;
    private ControlDispatcher controlDispatcher;

    private Context context = this;
    private ArrayList<BEanForLiveTV.Datum.Channel> list_tv_channels = new ArrayList<>();
    /**
     * True while this activity has muted the device music stream; the volume button flips it and
     * onDestroy reads it to unmute.
     */
    private boolean VolIsMute;
    /**
     * Whether the channel list RecyclerView is shown; flipped only by the show-list button.
     */
    private boolean isVisible = false;
    /**
     * Starts true because onPrepared starts playback without user action; it picks the pause
     * button's icon.
     */
    private boolean isPlaying = true;

    private ConstraintLayout rel_control;

    private ImageView img_Back, img_Share, img_Volumn, img_Pause, img_show_list;
    private TextView txt_Title;
    private RelativeLayout rel_main;
    private FrameLayout frm_Main;

    private LinearLayoutManager mLayoutManager;

    private Live_Tv_Channels_item_Small_Adapter small_adapter;
    private Live_Tv_Channels_item_Adapter realAdapter;

    private RecyclerView recyclerView_tv_channels;
    private Live_Tv_Channels_Small_Adapter live_tv_channels_adapter;
    private int resumeWindow;
    private ImageView imgCast;
    private VideoView videoView;
    private ProgressBar progressBar;
    private Button retryButton;
    /**
     * Source-error reloads since the last successful prepare, capped at 3 by the error listener
     * and reset to 0 in onPrepared.
     */
    private int sourceRetries;
    private RelativeLayout playerParent;
    private boolean controlVisible = false;

    private ImageButton fullscreenBtn;

    private RecyclerView relatedRV;
    // UI

    private PlayerView simpleExoPlayerView;
    private LinearLayout debugRootView;
    // Player
    private SimpleExoPlayer player;
    private boolean shouldAutoPlay;
    private long resumePosition;
    private TrackGroupArray lastSeenTrackGroupArray;

    private AudioManager manager;
    private View decorView;

    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private View rootView;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private InterstitialAds interstitialAds;
    private ExoPlayerMediaSourceBuilder builder;

    // Activity lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is inflated, so the player uses the whole screen
        // height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player_activity);

        builder = new ExoPlayerMediaSourceBuilder(this);
        // The caller must put a "BUNDLE" bundle extra holding "channel_list"; if that bundle is
        // missing, getBundleExtra returns null and this line throws.
        list_tv_channels = (ArrayList<BEanForLiveTV.Datum.Channel>) getIntent().getBundleExtra("BUNDLE").getSerializable("channel_list");
        // Installs the shared manager only when another handler is the default, so a recreated
        // activity does not replace it again.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        // Used both for playback and as the link handed to the cast app.
        channelLink = getIntent().getData();

        registerControl();
        setupVideoView(channelLink);
        clickEvents();
        setPayze();
        rootView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        interstitialAds = new InterstitialAds(this, AdsUnitId.ADS_ON_TV);
        interstitialAds.setIntent(null, true);

        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // if portrait mode
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // change to landscape mode
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Before the rotation applies, the portrait root width is the landscape
                    // height; e.g. a 1080x1920 portrait screen gives the player 1080px in
                    // landscape.
                    playerParent.getLayoutParams().height = playerParent.getRootView().getWidth();
                    fullscreenBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_exit));

                } else {
                    // change to portrait mode
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Portrait always returns to a fixed 250dp player height, whatever the height
                    // was before going fullscreen.
                    playerParent.getLayoutParams().height = Utility.convertDpToPx(PlayerActivity.this, 250);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int videoWidth = playerParent.getMeasuredWidth();
                            int videoHeight = playerParent.getMeasuredHeight();
                            float videoProportion = (float) videoWidth / (float) videoHeight;
                        }
                    }, 500);
                    fullscreenBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen));

                }
            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Resetting the counter gives a later source error three fresh reloads; the spinner shown by
     * setupVideoView is hidden here.
     */
    @Override
    public void onPrepared() {
        sourceRetries = 0;
        videoView.start();

        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The mute is the device's music stream: leaving the player gives the sound back.
        if (VolIsMute) {
            manager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so start is called before the stream is
        // prepared; onPrepared calls start again once it is.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the player only when one is set.
        if (player != null) {
            player.stop();
        }
        interstitialAds.show();
    }

    private void setupVideoView(final Uri uri) {
        // Makes onPrepared the point where playback actually begins.
        videoView.setOnPreparedListener(this);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                // Exceptions that are not ExoPlaybackException skip the type checks and get the
                // generic message.
                ExoPlaybackException playbackException = null;
                if (e instanceof ExoPlaybackException) {
                    playbackException = (ExoPlaybackException) e;
                }
                if (playbackException != null) {
                    // Source errors rebuild the same stream, three times at most until it plays.
                    if (playbackException.type == ExoPlaybackException.TYPE_SOURCE && sourceRetries < 3) {
                        // Example: source errors raise the count 0→1→2→3; a fourth fails the cap,
                        // matches neither of the next two types, and shows the generic message.
                        sourceRetries++;
                        playStream(uri);
                    } else if (playbackException.type == ExoPlaybackException.TYPE_RENDERER) {
                        error("Sorry, there's an issue with rendering.");
                    } else if (playbackException.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                        error("Sorry, something unexpected happened.");
                    } else {
                        error("Sorry, some error occurred.");
                    }
                } else {
                    error("Sorry, some error occurred.");
                }

                return false;
            }
        });

        // The spinner stays until onPrepared or error hides it.
        playStream(uri);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the attempt for the user: shows the message and hides the spinner without reloading.
     */
    private void error(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.GONE);
    }

    private void playStream(Uri uri) {
        // The content type comes from the URI path, e.g. a path ending in ".m3u8" is treated as
        // HLS.
        // The type picks the User-Agent; the server chooser sends none.
        String type = getIntent().getStringExtra("type");
        // A missing "type" extra becomes an empty string, so the builder never gets null.
        MediaSource mediaSource = builder.getMediaSource(Util.inferContentType(uri), type == null ? "" : type, uri);
        // The prebuilt source carries the stream, so no URI is passed alongside it.
        videoView.setVideoURI(null, mediaSource);
    }

    /**
     * Register controls
     */
    private void registerControl() {
        // Binds every view field; any method touching a view must run after this.
        relatedRV = (RecyclerView) findViewById(R.id.related_rv);
        playerParent = (RelativeLayout) findViewById(R.id.player_parent);
        fullscreenBtn = (ImageButton) findViewById(R.id.fullscreen);
        recyclerView_tv_channels = (RecyclerView) findViewById(R.id.recycler_view);
        videoView = (VideoView) findViewById(R.id.player_view);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Share = (ImageView) findViewById(R.id.img_Share);
        txt_Title = (TextView) findViewById(R.id.toolbar_title);
        img_show_list = (ImageView) findViewById(R.id.img_show_list);
        img_Pause = (ImageView) findViewById(R.id.img_Pause);
        img_Volumn = (ImageView) findViewById(R.id.img_Volumn);
        mLayoutManager = new LinearLayoutManager(context);
        imgCast = (ImageView) findViewById(R.id.img_Cast);
        rootView = (View) findViewById(R.id.root);
        relatedRV.setLayoutManager(mLayoutManager);

        debugRootView = (LinearLayout) findViewById(R.id.controls_root);
        rel_main = (RelativeLayout) findViewById(R.id.rel_main);
        rel_control = (ConstraintLayout) findViewById(R.id.rel_control);
        retryButton = (Button) findViewById(R.id.retry_button);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        frm_Main = (FrameLayout) findViewById(R.id.frm_main);
        decorView = getWindow().getDecorView();

        // Kept for the volume button and onDestroy, which mute and unmute the music stream through
        // it.
        manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // A failure thrown while sorting, including from the comparator, is swallowed so the
            // screen still opens with the list in its current state.
            Collections.sort(list_tv_channels, new CustomComparator());
        } catch (Exception e) {
        }

        small_adapter = new Live_Tv_Channels_item_Small_Adapter(context, list_tv_channels, "");
        relatedRV.setAdapter(small_adapter);

        // The toolbar title comes from the "channel_Name" extra; a missing extra gives null text.
        txt_Title.setText(getIntent().getStringExtra("channel_Name"));

        // A tap on the video flips only rel_main, through showControls.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();
            }
        });

        adView = (AdView) findViewById(R.id.banner_view);
        Ads.LoadMrec(adView);
    }

    /**
     * Click events
     */
    private void clickEvents() {
        img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button does not finish the activity itself; it stops the player if set and
                // hands over to the interstitial.
                if (player != null) {
                    player.stop();
                }
                interstitialAds.show();
            }
        });

        imgCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stream link goes to the cast app only when it is installed; otherwise a
                // dialog offers to install it.
                if (isLocalcastPlayerAvailable(context)) {
                    LocalcastPlayerPlayUri(context, "Radar", channelLink.toString());
                } else {
                    installLocalcast(context);
                }
            }
        });
        img_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_Volumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mute is device-wide, and the flag and icon are changed together so the icon
                // always matches VolIsMute.
                if (VolIsMute) {
                    manager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    VolIsMute = false;
                    img_Volumn.setImageResource(R.drawable.ic_volumn_up);
                } else {
                    manager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    VolIsMute = true;
                    img_Volumn.setImageResource(R.drawable.ic_volumn_mute);
                }
            }
        });

        img_Pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag, icon and playback change together; the icon shows play while paused
                // and pause while playing.
                if (isPlaying) {
                    isPlaying = false;
                    img_Pause.setImageResource(R.drawable.player_play);
                    videoView.pause();
                } else {
                    isPlaying = true;
                    img_Pause.setImageResource(R.drawable.player_pause);
                    videoView.start();
                }
            }
        });
        // Shows or hides rel_main and rel_control together, deciding by rel_main's visibility
        // alone.
        frm_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rel_main.getVisibility() == View.VISIBLE) {
                    rel_main.setVisibility(View.GONE);
                    rel_control.setVisibility(View.GONE);
                } else {
                    rel_main.setVisibility(View.VISIBLE);
                    rel_control.setVisibility(View.VISIBLE);
                }
            }
        });
        img_show_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches hide rel_control; showing the list re-sorts it and builds a new
                // adapter each time, so the list reflects list_tv_channels as it is at that
                // moment.
                if (isVisible) {
                    isVisible = false;
                    recyclerView_tv_channels.setVisibility(View.GONE);
                    rel_control.setVisibility(View.GONE);
                } else {
                    isVisible = true;
                    recyclerView_tv_channels.setVisibility(View.VISIBLE);
                    // As in registerControl, a channel without an order leaves the list as it is.
                    try {
                        Collections.sort(list_tv_channels, new CustomComparator());
                    } catch (Exception e) {
                    }
                    live_tv_channels_adapter = new Live_Tv_Channels_Small_Adapter(context, list_tv_channels);
                    recyclerView_tv_channels.setAdapter(live_tv_channels_adapter);
                    rel_control.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Track analytics with Pyze
     */
    private void setPayze() {
        // Initializes the analytics SDK with the application and posts one custom event each time
        // the activity is created.
        Pyze.initializeEvents(this.getApplication());
        PyzeEvents.postCustomEvent("Live TV Player");
    }

    /**
     * Creates a new interstitial whose unit id comes from a string resource and starts loading it;
     * showing it is left to the caller.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstetial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Flips rel_main only, leaving rel_control as it is, unlike the frame tap.
     */
    private void showControls() {
        // The frame tap toggles rel_main too, so its state is read here.
        controlVisible = rel_main.getVisibility() == View.VISIBLE;
        if (controlVisible) {
            rel_main.setVisibility(View.GONE);
        } else {
            rel_main.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    /**
     * Clears every child of debugRootView, then toasts when inErrorState is set; the player null
     * check returns early before anything else.
     */
    private void updateButtonVisibilities() {
        debugRootView.removeAllViews();
        if (inErrorState) {
            Utils.showToast(context, "Can't play video");
        }
        if (player == null) {
            return;
        }

    }


    /**
     * Asks the PackageManager for the package's info: a NameNotFoundException means not installed,
     * and success means installed.
     */
    public static boolean isPackageInstalled(Context context, String packet) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packet, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Checks for the cast app by its fixed package id.
     */
    public static boolean isLocalcastPlayerAvailable(Context context) {
        return isPackageInstalled(context, "de.stefanpledl.localcast");
    }

    public static void LocalcastPlayerPlayUri(Context context, String title, String videoUrl) {
        Bundle bundle = new Bundle();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtras(bundle);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        intent.setPackage("de.stefanpledl.localcast");
        context.startActivity(intent);
    }

    public static void installLocalcast(final Context context) {
        // The context must be able to host a dialog; Cancel has no listener and simply dismisses
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle("Important");
        builder.setMessage("LocalCast Player is not installed. Click the button below to download it");
        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Tries the store app's market scheme first; NO_HISTORY keeps the store screen
                    // out of the history stack once the user leaves it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.stefanpledl.localcast"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached only when no app handles the market scheme; the same listing opens
                    // in the web store instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=de.stefanpledl.localcast")));
                }
            }
        }).setNegativeButton("Cancel", null).show();
    }
}
