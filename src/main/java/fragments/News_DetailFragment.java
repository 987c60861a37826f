/*
 * Shows the full detail screen for one news item passed in as a serialized argument: title,
 * description, channel, relative time, an image or video slider, share buttons, a favourite toggle
 * and lists of related channels and related articles. onActivityCreated binds the views, attaches
 * the click listeners, reads the arguments and starts the related-data requests. onResume then
 * fills the views from the stored item each time the fragment comes back to the foreground. The
 * related-channels request runs first, and its callback starts the related-articles request, so
 * the two lists load one after the other. The share actions, in both the options menu and the
 * on-screen icons, send the item's short link, which is stored when the details are displayed.
 */
package fragments;

import adapter.Adapter;
import adapter.Utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.brirafen.Channel_Feed;
import com.brirafen.MyApplication;
import com.brirafen.R;
import com.brirafen.WebViewActivity;
import com.squareup.picasso.Picasso;

import database.DBAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import listadapter.CustomRelated_Adapter;
import listadapter.Related_Channels_Adapter;

import model.BinForAllChannels;
import model.BinForNewsFeed;

import news.Big_Image;

import pelnozo.GlideSliderView;
import pelnozo.GlideSliderView_NoDesc;
import pelnozo.MaterialRippleLayout_Fast;

/**
 * Must be built through newInstance so that getArguments holds the "news" and "is_Notification"
 * keys that onActivityCreated reads without a null check.
 */
public class News_DetailFragment extends Fragment {
    private RecyclerView lst_related_channels, lst_related_articles;
    private FrameLayout frameLayout;
    private Toolbar toolbar;
    private TextView txt_title, txt_time, txt_Social_Title, txt_description, txt_image_count, txt_Read_from_Web, txt_Channel_Name, txt_Date, txt_related_channel_title, txt_related_article_title;
    private ImageView img_article_video_icon, whatsApp_share, facebook_share, twitter_share, favourite_share, default_share;
    private CircleImageView img_channel_logo;
    private Button btn_Read_from_Web;
    private String str_web_link, str_feed_image;
    /**
     * The item being shown. It is set once in onActivityCreated and read by every listener and
     * async callback in this class.
     */
    private BinForNewsFeed.Result.News.Datum binForNews;
    /**
     * Short link of the current item, filled by displayNewsDetails. The share and "details"
     * actions send it, so until onResume has run it is still null.
     */
    private MyApplication myApplication;
    private CardView cardView;
    private List<BinForNewsFeed.Result.News.Datum> list_related_articles = new ArrayList<>();
    private CustomRelated_Adapter customRelatedAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Shared by registerControl, displayNewsDetails and setImageSlider. setImageSlider clears it
     * first because onResume can fill it more than once.
     */
    private SliderLayout mDemoSlider = null;
    private NestedScrollView mScrollView;
    private MaterialRippleLayout_Fast materialRippleLayout_fast;
    /**
     * Last text size in sp chosen in the size dialog. It stays 0 until the dialog's seek bar
     * moves.
     */
    private float textSize = 0;
    /**
     * Replaced wholesale by the related-channels callback, not appended to.
     */
    private List<BinForAllChannels.Result.Channel> list_channels = new ArrayList<>();
    private Related_Channels_Adapter related_channels_adapter;
    /**
     * Read from the arguments in onActivityCreated.
     */
    private boolean is_Notification = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and returned as the root. The views inside it are
        // looked up later through getView, which only works once this method has returned.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.news_details_fragment, null);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.LogE("OnCreate Has Option menu = true");
        // Without this flag the host activity never calls onCreateOptionsMenu or
        // onOptionsItemSelected on this fragment, so the share and details menu items would do
        // nothing.
        setHasOptionsMenu(true);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before clickEvents, because clickEvents attaches listeners to these
        // fields and a null field would throw.
        registerControl();
        clickEvents();
        // The listeners attached just above read this field only when clicked, so assigning it
        // after they are set up is enough.
        binForNews = (BinForNewsFeed.Result.News.Datum) getArguments().getSerializable("news");
        is_Notification = getArguments().getBoolean("is_Notification");
        myApplication = (MyApplication) getActivity().getApplicationContext();

        // Needs binForNews to be set, because it reads the channel's category id from the item.
        getRelatedChannels();
    }

    private void registerControl() {
        // Every lookup goes through getView, so this must run after onCreateView has returned the
        // inflated root.
        img_channel_logo = (CircleImageView) getView().findViewById(R.id.img_news_channel_icon);
        txt_title = (TextView) getView().findViewById(R.id.txt_news_title);
        txt_time = (TextView) getView().findViewById(R.id.txt_time);
        txt_Social_Title = (TextView) getView().findViewById(R.id.txt_social_title);

        txt_description = (TextView) getView().findViewById(R.id.txt_news_description);
        txt_image_count = (TextView) getView().findViewById(R.id.txt_image_count);

        img_article_video_icon = (ImageView) getView().findViewById(R.id.img_article_video);

        whatsApp_share = (ImageView) getView().findViewById(R.id.whatsApp_share);
        facebook_share = (ImageView) getView().findViewById(R.id.facebook_share);
        twitter_share = (ImageView) getView().findViewById(R.id.twitter_share);
        favourite_share = (ImageView) getView().findViewById(R.id.favourite);
        default_share = (ImageView) getView().findViewById(R.id.default_share);

        txt_Read_from_Web = (TextView) getView().findViewById(R.id.txt_Read_from_Web);

        btn_Read_from_Web = (Button) getView().findViewById(R.id.btn_Read_from_Web);
        mDemoSlider = (SliderLayout) getView().findViewById(R.id.slider);
        txt_Channel_Name = (TextView) getView().findViewById(R.id.txt_Channel_name);
        txt_Date = (TextView) getView().findViewById(R.id.txt_date);
        lst_related_channels = (RecyclerView) getView().findViewById(R.id.lst_related_channels);
        mScrollView = (NestedScrollView) getView().findViewById(R.id.myScrollView);
        txt_related_channel_title = (TextView) getView().findViewById(R.id.txt_related_channel_title);
        txt_related_article_title = (TextView) getView().findViewById(R.id.txt_related_article_title);

        cardView = (CardView) getView().findViewById(R.id.card_view);
        materialRippleLayout_fast = (MaterialRippleLayout_Fast) getView().findViewById(R.id.material_fast);
        // The header date is written once at bind time, from getCurrentDate in GMT, and is not
        // refreshed on resume.
        txt_Date.setText(getCurrentDate());
        lst_related_articles = (RecyclerView) getView().findViewById(R.id.lst_related_articles);
        // Turning off nested scrolling lets the outer NestedScrollView scroll the whole page,
        // instead of the articles list scrolling on its own.
        lst_related_articles.setNestedScrollingEnabled(false);

    }

    /**
     * Packs the item as a Serializable and the notification flag into the argument bundle, under
     * the same keys that onActivityCreated reads back.
     */
    public static Fragment newInstance(BinForNewsFeed.Result.News.Datum news, boolean is_Notification) {
        News_DetailFragment f = new News_DetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("news", news);
        args.putBoolean("is_Notification", is_Notification);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Utils.LogE("OnCreate inflate news detail menu");
        // Inflates through the activity's own inflater rather than the one passed in; both add the
        // news detail items to the same menu.
        getActivity().getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                // The up arrow acts like the back key, and the override right after swaps in this
                // screen's own enter and exit animations.
                getActivity().onBackPressed();
                getActivity().overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            case R.id.whatsApp_share:
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Pinning the package skips the chooser. If that app is missing, startActivity
                // throws ActivityNotFoundException and the catch opens its store listing through a
                // market URI instead.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Utils.showToast(getActivity(), "Whatsapp have not been installed.");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(marketIntent);
                }
                break;
            case R.id.default_share:
                Intent defaultshareIntent = new Intent(android.content.Intent.ACTION_SEND);
                defaultshareIntent.setType("text/plain");

                defaultshareIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                // The chooser lets the user pick any app that accepts plain text, so no
                // not-installed fallback is needed here.
                startActivity(Intent.createChooser(defaultshareIntent, "Share using"));

                break;
            case R.id.fb_share:
                Intent fbintent = new Intent(Intent.ACTION_SEND);
                fbintent.setType("text/plain");
                fbintent.setPackage("com.facebook.katana");
                fbintent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(fbintent);

                } catch (ActivityNotFoundException ex) {
                    Utils.showToast(getActivity(), "Facebook have not been installed.");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                    startActivity(marketIntent);
                }
                break;
            case R.id.details:
                // Opens the item's short link inside the app's own web view screen, under the
                // "news_link" extra.
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("news_link", str_web_link);
                startActivity(i);
                break;

        }
        // Every branch falls through to the superclass result, so handled items still return
        // whatever the base Fragment returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs on every resume, not only the first, so all view contents and the slider are
        // rebuilt from binForNews each time the user returns.
        displayNewsDetails(binForNews);

        // The same custom font is applied to each visible heading and to the description text.
        txt_title.setTypeface(Utils.setFontDinarRegular(getActivity()));
        txt_Channel_Name.setTypeface(Utils.setFontDinarRegular(getActivity()));

        txt_Social_Title.setTypeface(Utils.setFontDinarRegular(getActivity()));
        txt_related_channel_title.setTypeface(Utils.setFontDinarRegular(getActivity()));
        txt_related_article_title.setTypeface(Utils.setFontDinarRegular(getActivity()));
        txt_description.setTypeface(Utils.setFontDinarRegular(getActivity()));

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    private void clickEvents() {
        favourite_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the favourite by id: if the item is not yet stored it is added with the
                // flag "True", otherwise the stored row is deleted. A toast confirms which of the
                // two happened.
                if (!DBAdapter.getDBAdapterInstance(getActivity()).is_Favorite(binForNews.getId())) {
                    DBAdapter.getDBAdapterInstance(getActivity()).add_favorite(binForNews, "True");
                    Utils.showToast(getActivity(), getResources().getString(R.string.added_to_favorites));
                } else {
                    DBAdapter.getDBAdapterInstance(getActivity()).deleteNews(binForNews.getId());
                    Utils.showToast(getActivity(), getResources().getString(R.string.removed_from_favorites));
                }
            }
        });
        materialRippleLayout_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no videos the tap opens the full-screen image viewer with the whole item.
                // With videos it hands the first video's URL to any app that can view it.
                if (binForNews.getVideosCount() == 0) {
                    Intent i = new Intent(getActivity(), Big_Image.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("news_details", binForNews);
                    startActivity(i);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(binForNews.getVideos().get(0).getUrl())));
                }
            }
        });
        mDemoSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as the ripple layout above, but the test uses the size of the videos
                // list rather than the videos count field.
                if (binForNews.getVideos().size() == 0) {
                    Intent i = new Intent(getActivity(), Big_Image.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("news_details", binForNews);
                    startActivity(i);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(binForNews.getVideos().get(0).getUrl())));
                }
            }
        });
        img_channel_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the channel's feed screen, passing the channel's id, name, logo,
                // description, cover image and news count as separate extras, with the subscribed
                // flag always true.
                Intent i = new Intent(getActivity(), Channel_Feed.class);
                i.putExtra("channel_Id", binForNews.getChannel().getId());
                i.putExtra("channel_Name", binForNews.getChannel().getName());
                i.putExtra("channel_logo", binForNews.getChannel().getLogoUrl());
                i.putExtra("channel_description", binForNews.getChannel().getDescription());
                i.putExtra("channel_cover_image", binForNews.getChannel().getCoverImageUrl());
                i.putExtra("total_count", binForNews.getChannel().getNewsCount());
                i.putExtra("is_Subscibed", true);
                getActivity().startActivity(i);
            }
        });
        txt_Channel_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the logo tap, so tapping either the logo or the channel name
                // lands on the same feed screen.
                Intent i = new Intent(getActivity(), Channel_Feed.class);
                i.putExtra("channel_Id", binForNews.getChannel().getId());
                i.putExtra("channel_Name", binForNews.getChannel().getName());
                i.putExtra("channel_logo", binForNews.getChannel().getLogoUrl());
                i.putExtra("channel_description", binForNews.getChannel().getDescription());
                i.putExtra("channel_cover_image", binForNews.getChannel().getCoverImageUrl());
                i.putExtra("total_count", binForNews.getChannel().getNewsCount());
                i.putExtra("is_Subscibed", true);
                getActivity().startActivity(i);
            }
        });
        facebook_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pinned-package share with store fallback as the options menu item, but
                // triggered from the on-screen icon.
                Intent fbintent = new Intent(Intent.ACTION_SEND);
                fbintent.setType("text/plain");
                fbintent.setPackage("com.facebook.katana");
                fbintent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(fbintent);

                } catch (ActivityNotFoundException ex) {
                    Utils.showToast(getActivity(), "Facebook have not been installed.");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                    startActivity(marketIntent);
                }
            }
        });
        whatsApp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Utils.showToast(getActivity(), "Whatsapp have not been installed.");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(marketIntent);
                }
            }
        });
        twitter_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // The variable name is reused from the previous listener, but this intent targets
                // a different package and store listing.
                whatsappIntent.setPackage("com.twitter.android");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Utils.showToast(getActivity(), "Twitter have not been installed.");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.twitter.android"));
                    startActivity(marketIntent);
                }
            }
        });
        default_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent defaultshareIntent = new Intent(android.content.Intent.ACTION_SEND);
                defaultshareIntent.setType("text/plain");

                defaultshareIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                startActivity(Intent.createChooser(defaultshareIntent, "Share using"));
            }
        });
    }

    private void displayNewsDetails(BinForNewsFeed.Result.News.Datum binForNews) {
        // The title is wrapped in bold tags and parsed as HTML, so any markup inside the title
        // itself is rendered too.
        txt_title.setText(Html.fromHtml("<b>" + binForNews.getTitle() + "</b>"));
        // Right alignment is chosen as soon as any character in the title falls in the checked
        // Arabic range. A title that is all Latin text is aligned left.
        if (News_DetailFragment.isProbablyArabic(binForNews.getTitle())) {
            txt_title.setGravity(Gravity.RIGHT);
        } else {
            txt_title.setGravity(Gravity.LEFT);
        }
        txt_Channel_Name.setText(Html.fromHtml("<b>" + binForNews.getChannel().getName() + "</b>"));
        try {
            // An empty description leaves the view as the layout set it. A null description throws
            // inside the try and is caught, which leaves the view unchanged as well.
            if (!binForNews.getDescription().equalsIgnoreCase("")) {
                txt_description.setText(Html.fromHtml(binForNews.getDescription()));
                if (News_DetailFragment.isProbablyArabic(binForNews.getDescription())) {
                    txt_description.setGravity(Gravity.RIGHT);
                } else {
                    txt_description.setGravity(Gravity.LEFT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        txt_time.setText(convertTime(binForNews.getCreatedAt()));

        // The link must be stored here because every share and details action reads it afterwards.
        str_web_link = binForNews.getTinyUrl();
        // str_feed_image is taken only from the first image, and only when that image's URL is not
        // empty.
        if (binForNews.getImagesCount() > 0) {

            if (!binForNews.getImages().get(0).getUrl().equalsIgnoreCase("")) {
                str_feed_image = binForNews.getImages().get(0).getUrl();
            }
        }
        if (!binForNews.getChannel().getLogoUrl().equalsIgnoreCase("")) {


            // The placeholder drawable is shown both while the logo loads and when loading fails.
            // An empty logo URL skips loading, so the layout's own image stays.
            Picasso.with(getActivity()).load(binForNews.getChannel().getLogoUrl()).placeholder(R.drawable.feed_news_icon_placeholder).error(R.drawable.feed_news_icon_placeholder).into(img_channel_logo);
        }
        // Media priority: any video shows the video icon; more than one image shows the count and
        // the article icon; a single image shows only the slider; no media hides both the slider
        // and its card. For example, 0 videos and 3 images takes the second branch and shows "3".
        if (binForNews.getVideosCount() > 0) {
            img_article_video_icon.setImageResource(R.drawable.news_detail_video_icon);
            setImageSlider();
        } else if (binForNews.getImagesCount() > 1) {
            // The count shown comes from the size of the images list, while the branch itself is
            // chosen by the images count field.
            txt_image_count.setText("" + binForNews.getImages().size());
            img_article_video_icon.setImageResource(R.drawable.news_detail_article_icon);
            setImageSlider();
        } else if (binForNews.getImagesCount() > 0) {
            setImageSlider();
        } else {
            mDemoSlider.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);

        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The related channels scroll sideways in a single row. The adapter is attached later, by
        // the async callback in getRelatedChannels.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lst_related_channels.setLayoutManager(layoutManager);
        lst_related_channels.setFocusable(false);


    }

    private void setImageSlider() {
        ArrayList<String> bannerList = new ArrayList<>();

        if (binForNews.getImages().size() > 0) {
            for (int i = 0; i < binForNews.getImages().size(); i++) {
                // Each URL has its spaces replaced with %20. If it has no "://" scheme separator,
                // the http scheme is put in front, so the slider always receives an absolute URL.
                bannerList.add(binForNews.getImages().get(i).getUrl().contains("://") ? binForNews.getImages().get(i).getUrl().replace(" ", "%20") : "http://" + binForNews.getImages().get(i).getUrl().replace(" ", "%20"));
            }
        }
        // Clears the slides from any earlier resume. Without this, each return to the screen would
        // add a second copy of every image.
        mDemoSlider.removeAllSliders();

        for (String bannner : bannerList) {
            // Several images use the slide view that has a description; a single image uses the
            // variant without one.
            if (binForNews.getImages().size() > 1) {
                GlideSliderView glideSlider = new GlideSliderView(getActivity());
                glideSlider.image(bannner).setScaleType(BaseSliderView.ScaleType.Fit);
                mDemoSlider.addSlider(glideSlider);
            } else {
                GlideSliderView_NoDesc defaultSliderView = new GlideSliderView_NoDesc(getActivity());
                defaultSliderView.image(bannner).setScaleType(BaseSliderView.ScaleType.Fit);
                mDemoSlider.addSlider(defaultSliderView);
            }

        }
        if (binForNews.getImages().size() > 1) {
            // Auto-cycling is stopped right away and only started 3000 ms later on the current
            // thread's looper, with 3000 ms per slide, so the first image stays put for a moment
            // after the screen opens.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mDemoSlider.setDuration(3000L);
                    mDemoSlider.startAutoCycle();
                }
            }, 3000);


            mDemoSlider.stopAutoCycle();
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.DepthPage);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        } else {
            // A single slide gets no page indicator and a transformer that does nothing, so there
            // is no visible paging effect.
            mDemoSlider.stopAutoCycle();
            mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            mDemoSlider.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View view, float position) {

                }
            });

        }


    }

    /**
     * Returns a "time ago" label for a server timestamp. If parsing fails, diff stays 0 and the
     * label is built from zero elapsed time.
     */
    private String convertTime(String servertime) {
        long timeInMilliseconds = 0;

        long diff = 0;
        try {
            String gmtTime = "";
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The server time is parsed in the device's default time zone.
            Date date = dateFormat.parse(servertime);

            timeInMilliseconds = date.getTime();


            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("gmt"));
            // The current moment is formatted in GMT and then parsed back with the default-zone
            // formatter, so both values are read in the same zone. The difference therefore treats
            // the server time as GMT: a server time of 10:00:00 with GMT now at 10:05:00 on the
            // same day gives 300000 ms.
            gmtTime = df.format(new Date());
            Date date_current = dateFormat.parse(gmtTime);

            long currenttimeInMilli = date_current.getTime();
            diff = currenttimeInMilli - timeInMilliseconds;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Utils.getTimeAgo(diff);
    }

    private void getRelatedChannels() {

        Adapter adb = new Adapter(getActivity());
        // Asks for channels in the current channel's news category. The result arrives later in
        // onSynced.
        adb.getRelatedChannel(binForNews.getChannel().getNewsCategoryId(), new Adapter.SynceDataListener<BinForAllChannels>() {

            @Override
            public void onSynced(BinForAllChannels bin) {

                list_channels = bin.getResult().getChannel();

                if (list_channels.size() > 0) {
                    // Removes the current item's own channel from the list through the iterator,
                    // which avoids a ConcurrentModificationException while looping.
                    Iterator<BinForAllChannels.Result.Channel> iterator = list_channels.iterator();
                    while (iterator.hasNext()) {
                        BinForAllChannels.Result.Channel channel = iterator.next();
                        if (channel.getId() == binForNews.getChannel().getId()) {
                            iterator.remove();
                        }
                    }

                } else {
                    // The heading is hidden only when the server list was empty to begin with. Its
                    // visibility is not checked again after the removal above.
                    txt_related_channel_title.setVisibility(View.GONE);
                }

                related_channels_adapter = new Related_Channels_Adapter(getActivity(), list_channels);
                lst_related_channels.setAdapter(related_channels_adapter);
                // Related articles are requested only after the channels have arrived, so the two
                // requests never run at the same time.
                getRelatedNews();

            }
        });


    }

    private void getRelatedNews() {
        Adapter adb = new Adapter(getActivity());
        // Asks for articles matching both the current channel id and its category id.
        adb.getRelatedNews(binForNews.getChannel().getId(), binForNews.getChannel().getNewsCategoryId(), new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {

                list_related_articles = bin.getResult().getNews().getData();

                // With an empty result no adapter is attached, so the list stays blank and its
                // heading stays visible.
                if (list_related_articles.size() > 0) {

                    customRelatedAdapter = new CustomRelated_Adapter(getActivity(), list_related_articles);
                    // The default LinearLayoutManager orientation is vertical, so related articles
                    // stack down the page under the channel row.
                    mLayoutManager = new LinearLayoutManager(getActivity());
                    lst_related_articles.setLayoutManager(mLayoutManager);
                    lst_related_articles.setAdapter(customRelatedAdapter);
                }

            }
        });

    }

    private String getCurrentDate() {
        // Pattern: full weekday name, a dash, two-digit day, short month name and four-digit year,
        // all in GMT and in the device's default locale.
        DateFormat df = new SimpleDateFormat("EEEE - dd MMM yyyy");
        df.setTimeZone(TimeZone.getTimeZone("gmt"));
        String gmtTime = df.format(new Date());
        return gmtTime;
    }

    private void showSizeDialog() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.popup_font_size, null);

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        alertDialogBuilder.setView(promptsView);


        SeekBar seekBar = (SeekBar) promptsView.findViewById(R.id.seek_Size);
        // The stored size is rounded to the nearest whole number before it is used as the
        // progress. The maximum is set on the next line, after the progress.
        seekBar.setProgress((int) (textSize + 0.5));
        // A maximum of 22 caps the size at 34 sp, since each progress step adds 1 sp. For example,
        // progress 6 gives 18 sp.
        seekBar.setMax(22);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Text size starts at 12sp for progress 0
                float value = progress * 1 + 12;
                // The chosen size is kept in textSize so that the next opening of the dialog
                // starts from it, and it is applied to the description at once.
                textSize = value;
                txt_description.setTextSize(value);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // not used

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // not used

            }
        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog has no buttons; it closes with back or a tap outside, and each size change is
        // already applied while dragging.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Returns true as soon as one code point falls in the range 0x0600 to 0x06E0 inclusive, and
     * false for an empty string.
     */
    public static boolean isProbablyArabic(String s) {
        // Checks for code points in the Arabic Unicode block
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0)
                return true;
            // The index moves forward by the code point's char count, so a surrogate pair is
            // stepped over as one character, not split into two halves.
            i += Character.charCount(c);
        }
        return false;
    }


}
