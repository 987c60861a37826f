/*
 * Shows one news article received as the serialized "news" extra: its title, channel, description,
 * age, image or video slider, share and favourite actions, plus lists of related channels and
 * related articles. onCreate looks up the views, attaches the listeners, reads the article into
 * binForNews and starts a chain of network calls: the click count, then related channels, then
 * related news, each started from the previous call's callback. onResume renders the article again
 * on every resume, and that rendering is what sets str_web_link, the link every share action
 * sends. The listeners read binForNews only when clicked, so they can be attached before the
 * article is read.
 */
package fragments;

import adapter.Adapter;
import adapter.Utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.brirafen.BaseDetailActivity;
import com.brirafen.Channel_Feed;
import com.brirafen.R;
import com.brirafen.WebViewActivity;
import com.google.android.gms.ads.AdView;
import com.pyze.android.Pyze;
import com.pyze.android.PyzeEvents;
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
import model.BinForSuccess;

import news.Big_Image;

import pelnozo.GlideSliderView;
import pelnozo.GlideSliderView_NoDesc;
import pelnozo.MaterialRippleLayout_Fast;

/**
 * Detail screen for a single BinForNewsFeed item. Its views are looked up once in registerControl,
 * and the article shown is held in binForNews for the listeners, the rendering and the network
 * callbacks.
 */
public class News_DetailActivity extends BaseDetailActivity {

    private Toolbar mToolbar;

    private TextView txt_title, txt_time, txt_Channel_Name, txt_description, txt_image_count, txt_Date, txt_related_channel_title, txt_Social_Title, txt_related_article_title;
    private ImageView facebook_share, whatsApp_share, img_article_video_icon, favourite_share, twitter_share, default_share;
    private CircleImageView img_channel_logo;
    /**
     * The article taken from the "news" extra in onCreate. Every listener, displayNewsDetails,
     * setImageSlider and the network chain read it, so it must be set before the first click,
     * resume or callback.
     */
    private BinForNewsFeed.Result.News.Datum binForNews;

    /**
     * The media slider in the card. It is hidden, along with cardView, when the article has no
     * videos and no images.
     */
    private SliderLayout mDemoSlider = null;

    private CardView cardView;
    private MaterialRippleLayout_Fast materialRippleLayout_fast;
    /**
     * The article's tiny URL, assigned in displayNewsDetails during onResume. Every share intent
     * and the details menu item send it, so it is null until the first resume has run.
     */
    private String str_web_link;
    private RecyclerView lst_related_articles, lst_related_channels;
    /**
     * Replaced wholesale by the response list in getRelatedNews, not appended to.
     */
    private List<BinForNewsFeed.Result.News.Datum> list_related_articles = new ArrayList<>();
    private CustomRelated_Adapter customRelatedAdapter;
    private LinearLayoutManager mLayoutManager;
    private float textSize = 0.0f;

    private Related_Channels_Adapter related_channels_adapter;
    /**
     * Replaced by the response list in getRelatedChannels; that list then has the article's own
     * channel removed.
     */
    private List<BinForAllChannels.Result.Channel> list_channels = new ArrayList<>();
    /**
     * The activity itself, used as the Context for intents, toasts, adapters, Picasso and the
     * database.
     */
    private Context context = this;
    private AdView adView_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details_fragment);
        // registerControl must run right after setContentView, because clickEvents attaches
        // listeners to the views it finds and would throw on null fields otherwise.
        registerControl();
        clickEvents();

        // mToolbar is set by registerControl, so the action bar can only be installed after that
        // call.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // The article is read after clickEvents has run, which works because the listeners only
        // dereference binForNews inside onClick.
        binForNews = (BinForNewsFeed.Result.News.Datum) getIntent().getSerializableExtra("news");
        // clickCount uses the article and channel ids, so it must follow the read of the extra.
        clickCount();

        /* Payze Integration: To track an event e.g. When a news article is viewed*/
        setPayze();
    }

    /**
     * Binds every view field from the news_details_fragment layout; it needs setContentView to
     * have run first.
     */
    private void registerControl() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_action);
        adView_bottom = (AdView) findViewById(R.id.adView_bottom);
        img_channel_logo = (CircleImageView) findViewById(R.id.img_news_channel_icon);

        txt_title = (TextView) findViewById(R.id.txt_news_title);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_Social_Title = (TextView) findViewById(R.id.txt_social_title);
        txt_description = (TextView) findViewById(R.id.txt_news_description);
        txt_image_count = (TextView) findViewById(R.id.txt_image_count);

        img_article_video_icon = (ImageView) findViewById(R.id.img_article_video);
        whatsApp_share = (ImageView) findViewById(R.id.whatsApp_share);
        facebook_share = (ImageView) findViewById(R.id.facebook_share);
        twitter_share = (ImageView) findViewById(R.id.twitter_share);
        favourite_share = (ImageView) findViewById(R.id.favourite);
        default_share = (ImageView) findViewById(R.id.default_share);

        mDemoSlider = (SliderLayout) findViewById(R.id.slider);

        txt_Channel_Name = (TextView) findViewById(R.id.txt_Channel_name);
        txt_Date = (TextView) findViewById(R.id.txt_date);

        lst_related_channels = (RecyclerView) findViewById(R.id.lst_related_channels);
        txt_related_channel_title = (TextView) findViewById(R.id.txt_related_channel_title);
        txt_related_article_title = (TextView) findViewById(R.id.txt_related_article_title);

        cardView = (CardView) findViewById(R.id.card_view);
        materialRippleLayout_fast = (MaterialRippleLayout_Fast) findViewById(R.id.material_fast);
        // The date header shows today's date in GMT, formatted by getCurrentDate.
        txt_Date.setText(getCurrentDate());
        lst_related_articles = (RecyclerView) findViewById(R.id.lst_related_articles);
        // Turns off nested scrolling on the related articles list, so that list does not run its
        // own nested scroll inside the page.
        lst_related_articles.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);

        // Returning true makes the inflated menu visible, whatever the superclass returns.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share cases repeat the button listeners in clickEvents, and each sends str_web_link
        // as plain text.
        int id = item.getItemId();
        switch (id) {
            case R.id.whatsApp_share:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");

                whatsappIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context, "Whatsapp have not been installed.");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(browserIntent);
                }
                break;

            case R.id.default_share:
                try {
                    Intent defaultshareIntent = new Intent(Intent.ACTION_SEND);
                    defaultshareIntent.setType("text/plain");
                    defaultshareIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                    // createChooser lets the user pick any app that accepts a text/plain
                    // ACTION_SEND, so no package check is needed here.
                    startActivity(Intent.createChooser(defaultshareIntent, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.fb_share:
                Intent fbintent = new Intent(android.content.Intent.ACTION_SEND);
                fbintent.setType("text/plain");
                fbintent.setPackage("com.facebook.katana");

                fbintent.putExtra(Intent.EXTRA_TEXT, str_web_link);

                try {
                    startActivity(fbintent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context, "Facebook have not been installed.");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.details:
                // Opens the article link inside WebViewActivity under the "news_link" key.
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("news_link", str_web_link);
                startActivity(i);
                break;
        }
        // Every case breaks out to this call, so the superclass's result is returned even for the
        // items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Re-renders from binForNews on every resume, including the first one after onCreate. This
        // call is what sets str_web_link and rebuilds the slider.
        displayNewsDetails(binForNews);
        setAds();
        // The fonts are applied again on each resume, after the texts have been filled in.
        txt_title.setTypeface(Utils.setFontDinarRegular(context));
        txt_Channel_Name.setTypeface(Utils.setFontDinarRegular(context));
        txt_Social_Title.setTypeface(Utils.setFontDinarRegular(context));
        txt_related_channel_title.setTypeface(Utils.setFontDinarRegular(context));
        txt_related_article_title.setTypeface(Utils.setFontDinarRegular(context));
        txt_description.setTypeface(Utils.setFontDinarRegular(context));
        super.onResume();
    }

    private void setAds() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Attaches all button listeners. Each reads the binForNews field at click time, not at
     * registration, so it can run before the article is read in onCreate.
     */
    private void clickEvents() {


        favourite_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the favourite by article id: when the database has no entry, the article
                // is stored with the "True" flag, and otherwise the entry is deleted. Repeated
                // taps therefore alternate between adding and removing.
                if (!DBAdapter.getDBAdapterInstance(context).is_Favorite(binForNews.getId())) {
                    DBAdapter.getDBAdapterInstance(context).add_favorite(binForNews, "True");
                    Utils.showToast(context, getResources().getString(R.string.added_to_favorites));
                } else {
                    DBAdapter.getDBAdapterInstance(context).deleteNews(binForNews.getId());
                    Utils.showToast(context, getResources().getString(R.string.removed_from_favorites));
                }
            }
        });

        materialRippleLayout_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides on getVideosCount. With zero videos, the whole article is passed to
                // Big_Image under "news_details"; otherwise the first video's URL is opened with
                // ACTION_VIEW, and a toast shows when no app handles it.
                if (binForNews.getVideosCount() == 0) {
                    Intent i = new Intent(context, Big_Image.class);
                    // NO_ANIMATION suppresses the window transition when the full image screen
                    // opens.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("news_details", binForNews);
                    startActivity(i);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(binForNews.getVideos().get(0).getUrl())));
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                        Utils.showToast(context, "No application found to perform video play");
                    }
                }
            }
        });

        mDemoSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the size of the videos list, not on getVideosCount. With no app for
                // the video, a message shows.
                if (binForNews.getVideos().size() == 0) {
                    Intent i = new Intent(context, Big_Image.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra("news_details", binForNews);
                    startActivity(i);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(binForNews.getVideos().get(0).getUrl())));
                    } catch (ActivityNotFoundException e) {
                        Utils.showToast(context, getResources().getString(R.string.other_error));
                    }
                }
            }
        });
        // The channel logo and the channel name open Channel_Feed with identical extras, so a
        // change to one listener should be made to the other. "is_Subscibed" is always passed as
        // true.
        img_channel_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Channel_Feed.class);
                i.putExtra("channel_Id", binForNews.getChannel().getId());
                i.putExtra("channel_Name", binForNews.getChannel().getName());
                i.putExtra("channel_logo", binForNews.getChannel().getLogoUrl());
                i.putExtra("channel_description", binForNews.getChannel().getDescription());
                i.putExtra("channel_cover_image", binForNews.getChannel().getCoverImageUrl());
                i.putExtra("total_count", binForNews.getChannel().getNewsCount());
                i.putExtra("is_Subscibed", true);
                context.startActivity(i);
            }
        });
        txt_Channel_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Channel_Feed.class);
                i.putExtra("channel_Id", binForNews.getChannel().getId());
                i.putExtra("channel_Name", binForNews.getChannel().getName());
                i.putExtra("channel_logo", binForNews.getChannel().getLogoUrl());
                i.putExtra("channel_description", binForNews.getChannel().getDescription());
                i.putExtra("channel_cover_image", binForNews.getChannel().getCoverImageUrl());
                i.putExtra("total_count", binForNews.getChannel().getNewsCount());
                i.putExtra("is_Subscibed", true);
                context.startActivity(i);
            }
        });

        facebook_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the share case in the menu: target the fixed package, and fall back
                // to a toast and the store page when it is not installed.
                Intent fbintent = new Intent(android.content.Intent.ACTION_SEND);
                fbintent.setType("text/plain");
                fbintent.setPackage("com.facebook.katana");

                fbintent.putExtra(Intent.EXTRA_TEXT, str_web_link);

                try {
                    startActivity(fbintent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context, "Facebook have not been installed.");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"));
                    startActivity(browserIntent);
                }
            }
        });

        whatsApp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");

                whatsappIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context, "Whatsapp have not been installed.");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        twitter_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same pattern as the other share buttons, with a third package name in
                // both the share intent and the store fallback.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.twitter.android");

                whatsappIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context, "Twitter have not been installed.");
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        default_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser path has no store fallback; any exception is only logged.
                try {
                    Intent defaultshareIntent = new Intent(Intent.ACTION_SEND);
                    defaultshareIntent.setType("text/plain");
                    defaultshareIntent.putExtra(Intent.EXTRA_TEXT, str_web_link);
                    startActivity(Intent.createChooser(defaultshareIntent, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fills the views from the given article. It also picks which media the card shows and
     * prepares the related channels list, whose adapter is attached later by getRelatedChannels.
     */
    private void displayNewsDetails(BinForNewsFeed.Result.News.Datum binForNews) {

        // Wrapping the title in <b> and passing it through Html.fromHtml renders it bold and
        // decodes any HTML in the title text.
        txt_title.setText(Html.fromHtml("<b>" + binForNews.getTitle() + "</b>"));

        // Right-aligns the title when it holds any code point in the range checked by
        // isProbablyArabic, and left-aligns it otherwise.
        if (isProbablyArabic(binForNews.getTitle())) {
            txt_title.setGravity(Gravity.RIGHT);
        } else {
            txt_title.setGravity(Gravity.LEFT);
        }

        txt_Channel_Name.setText(Html.fromHtml("<b>" + binForNews.getChannel().getName() + "</b>"));

        try {
            // The description is set only when it is non-empty. If getDescription returns null,
            // equalsIgnoreCase throws, the catch logs it, and the view keeps its previous text.
            if (!binForNews.getDescription().equalsIgnoreCase("")) {
                txt_description.setText(Html.fromHtml(binForNews.getDescription()));
                if (isProbablyArabic(binForNews.getDescription())) {
                    txt_description.setGravity(Gravity.RIGHT);
                } else {
                    txt_description.setGravity(Gravity.LEFT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        txt_time.setText(convertTime(binForNews.getCreatedAt()));

        str_web_link = binForNews.getTinyUrl();

        // The logo is loaded only for a non-empty URL; Picasso shows the placeholder while loading
        // and again on error.
        if (!binForNews.getChannel().getLogoUrl().equalsIgnoreCase("")) {
            Picasso.with(context).load(binForNews.getChannel().getLogoUrl()).placeholder(R.drawable.feed_news_icon_placeholder)
                    .error(R.drawable.feed_news_icon_placeholder).into(img_channel_logo);
        }


        // Videos win over images. With 0 videos and 3 images, the count text reads "3" and the
        // article icon shows; with exactly 1 image, only the slider is built; with none of either,
        // the slider and the card are hidden. The branches test getImagesCount, while the count
        // text uses the size of getImages().
        if (binForNews.getVideosCount() > 0) {
            img_article_video_icon.setImageResource(R.drawable.news_detail_video_icon);
            setImageSlider();
        } else if (binForNews.getImagesCount() > 1) {
            txt_image_count.setText("" + binForNews.getImages().size());
            img_article_video_icon.setImageResource(R.drawable.news_detail_article_icon);
            setImageSlider();
        } else if (binForNews.getImagesCount() > 0) {
            setImageSlider();
        } else {
            mDemoSlider.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        }

        // Related channels scroll horizontally. setFocusable(false) keeps the list from taking
        // focus when it is filled.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        lst_related_channels.setLayoutManager(layoutManager);
        lst_related_channels.setFocusable(false);

    }

    private void setImageSlider() {
        ArrayList<String> bannerList = new ArrayList<>();

        if (binForNews.getImages().size() > 0) {

            for (int i = 0; i < binForNews.getImages().size(); i++) {
                bannerList.add(binForNews.getImages().get(i).getUrl().contains("://") ? binForNews.getImages().get(i).getUrl().replace(" ", "%20") : "http://" + binForNews.getImages().get(i).getUrl().replace(" ", "%20"));
            }
        }

        // Clears the old slides first, because onResume calls this again on every resume; without
        // it the images would pile up.
        mDemoSlider.removeAllSliders();

        for (String bannner : bannerList) {

            // More than one image uses GlideSliderView for each slide, and a single image uses the
            // GlideSliderView_NoDesc variant.
            if (binForNews.getImages().size() > 1) {
                GlideSliderView glideSlider = new GlideSliderView(context);
                glideSlider.image(bannner)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnImageLoadListener(new BaseSliderView.ImageLoadListener() {
                            @Override
                            public void onStart(BaseSliderView target) {
                            }

                            @Override
                            public void onEnd(boolean result, BaseSliderView target) {
                                // The load result is only logged; a failed image stays in the
                                // slider.
                                Utils.LogE("Result of image loading : " + result);
                            }
                        });
                mDemoSlider.addSlider(glideSlider);

            } else {

                GlideSliderView_NoDesc defaultSliderView = new GlideSliderView_NoDesc(context);
                defaultSliderView.image(bannner)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnImageLoadListener(new BaseSliderView.ImageLoadListener() {
                            @Override
                            public void onStart(BaseSliderView target) {
                            }

                            @Override
                            public void onEnd(boolean result, BaseSliderView target) {
                                Utils.LogE("Result of image loading : " + result);
                            }
                        });
                mDemoSlider.addSlider(defaultSliderView);
            }
        }

        // With several images, cycling is stopped now and a posted Runnable starts it 3000 ms
        // later with a 3000 ms slide duration. The indicator, the DepthPage transformer and the
        // description animation are set meanwhile.
        if (binForNews.getImages().size() > 1) {

            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            mDemoSlider.setDuration(3000);
                            mDemoSlider.startAutoCycle();
                        }
                    },
                    3000);

            // This runs at once, before the delayed Runnable, so no automatic cycling happens
            // during the first three seconds.
            mDemoSlider.stopAutoCycle();
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.DepthPage);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());

        } else {
            // With one image, cycling stays off, the indicator is hidden and a transformer that
            // does nothing is installed, so the lone slide does not animate.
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
     * Returns how long ago the server time string was. The current moment is formatted as GMT
     * wall-clock text and parsed back with the same formatter used for the server time, so both
     * strings are read in one zone. Example: a server time of 10:00:00 and a GMT time of 10:05:00
     * on the same day give diff = 300000 ms.
     */
    private String convertTime(String servertime) {
        long diff = 0;
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(servertime);
            long timeInMilliseconds = date.getTime();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("gmt"));
            String gmtTime = df.format(new Date());
            Date date_current = dateFormat.parse(gmtTime);
            long currenttimeInMilli = date_current.getTime();

            diff = currenttimeInMilli - timeInMilliseconds;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.getTimeAgo(diff);
    }

    /**
     * Reports the view with the article and channel ids. The related channels are requested only
     * from inside this success callback, so the three network calls run in order.
     */
    private void clickCount() {
        Adapter adb = new Adapter(context);
        adb.click_Count(binForNews.getId(), binForNews.getChannel().getId(), new Adapter.SynceDataListener<BinForSuccess>() {
            @Override
            public void onSynced(BinForSuccess bin) {
                getRelatedChannels();
            }
        });
    }

    /**
     * Requests channels in the same news category as the article's channel, then starts
     * getRelatedNews from its callback.
     */
    private void getRelatedChannels() {
        Adapter adb = new Adapter(context);
        adb.getRelatedChannel(binForNews.getChannel().getNewsCategoryId(), new Adapter.SynceDataListener<BinForAllChannels>() {
            @Override
            public void onSynced(BinForAllChannels bin) {
                list_channels = bin.getResult().getChannel();
                // With an empty response, the related channels title is hidden. Otherwise, any
                // channel whose id equals the article's own channel id is dropped.
                if (list_channels.size() > 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping. The article's own channel is dropped.
                    for (Iterator<BinForAllChannels.Result.Channel> iterator = list_channels.iterator(); iterator.hasNext(); ) {
                        BinForAllChannels.Result.Channel channel = iterator.next();
                        if (channel.getId() == binForNews.getChannel().getId()) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                } else {
                    txt_related_channel_title.setVisibility(View.GONE);
                }
                // The adapter is set in both branches, so an empty list still replaces any earlier
                // adapter.
                related_channels_adapter = new Related_Channels_Adapter(context, list_channels);
                lst_related_channels.setAdapter(related_channels_adapter);
                getRelatedNews();
            }
        });
    }

    /**
     * Requests articles for the article's channel and category. The adapter and layout manager are
     * attached only when the response has at least one item, so an empty response leaves the list
     * as it was.
     */
    private void getRelatedNews() {
        Adapter adb = new Adapter(context);
        adb.getRelatedNews(binForNews.getChannel().getId(), binForNews.getChannel().getNewsCategoryId(), new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                list_related_articles = bin.getResult().getNews().getData();
                if (list_related_articles.size() > 0) {
                    customRelatedAdapter = new CustomRelated_Adapter(context, list_related_articles);
                    mLayoutManager = new LinearLayoutManager(context);
                    lst_related_articles.setLayoutManager(mLayoutManager);
                    lst_related_articles.setAdapter(customRelatedAdapter);
                }
            }
        });
    }

    /**
     * Formats the current instant as weekday, day, month and year in GMT, using the default
     * locale's names.
     */
    private String getCurrentDate() {
        DateFormat df = new SimpleDateFormat("EEEE - dd MMM yyyy");
        df.setTimeZone(TimeZone.getTimeZone("gmt"));
        String gmtTime = df.format(new Date());
        return gmtTime;
    }

    private void showSizeDialog() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.popup_font_size, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        // set the font size layout to the alert dialog builder
        alertDialogBuilder.setView(promptsView);

        SeekBar seekBar = (SeekBar) promptsView.findViewById(R.id.seek_Size);
        seekBar.setProgress((int) (textSize + 0.5));
        seekBar.setMax(22);
        seekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        float value = progress * 1 + 12;
                        textSize = value;
                        txt_description.setTextSize(value);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    /**
     * Walks the string by code point, with Character.charCount stepping over surrogate pairs, and
     * returns true at the first code point in U+0600..U+06E0. An empty string returns false.
     */
    public static boolean isProbablyArabic(String s) {
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0)
                return true;
            i += Character.charCount(c);
        }
        return false;
    }

    private void loadBannerAd(AdView mAdView) {
    }

    /**
     * Starts Pyze event tracking with the application before posting the "News Details" event;
     * posting relies on that initialisation. It runs once per onCreate, not on each resume.
     */
    private void setPayze() {

        // Pyze Initialize Event
        Pyze.initializeEvents(getApplication());

        PyzeEvents.postCustomEvent("News Details");
    }


}
