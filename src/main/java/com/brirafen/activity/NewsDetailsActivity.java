/*
 * Shows one news article that arrives as JSON in the "json" intent extra and lets the user share,
 * favourite and browse from it. onCreate finds the views, attaches the listeners, parses the JSON
 * into binForNews and starts the network chain. onResume renders the article through
 * displayNewsDetails and setImageSlider, and that render also sets str_web_link, which every share
 * action sends. The network chain runs in sequence: clickCount reports the view, its callback
 * requests related channels, and that callback requests related news. Each list therefore fills
 * only after the request before it has answered.
 */
package com.brirafen.activity;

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
import com.brirafen.BaseActivity;
import com.brirafen.Channel_Feed;
import com.brirafen.R;
import com.brirafen.WebViewActivity;
import com.brirafen.network.gson.NewsFeedData;
import com.brirafen.utils.ActivityRegisterer;
import com.brirafen.utils.Ads;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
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

import pelnozo.GlideSliderView;
import pelnozo.GlideSliderView_NoDesc;
import pelnozo.MaterialRippleLayout_Fast;

public class NewsDetailsActivity extends BaseActivity{
    private CircleImageView img_channel_logo;
    private TextView txt_title, txt_time,txt_image_count,txt_Channel_Name,
                            txt_description, txt_Social_Title,
                            txt_Date,txt_related_channel_title,txt_related_article_title;
    private ImageView img_article_video_icon,
                            whatsApp_share, facebook_share, twitter_share,favourite_share,default_share;
    /**
     * Holds the article parsed in onCreate. Listeners, the network chain and the rendering all
     * read it when they run, not when they are attached.
     */
    private NewsFeedData.NewsBean binForNews;
    private RecyclerView lst_related_channels,lst_related_articles;
    private Related_Channels_Adapter related_channels_adapter;
    /**
     * Replaced by the server's list in getRelatedNews. The empty list here only stands until the
     * response arrives.
     */
    private List<BinForNewsFeed.Result.News.Datum> list_related_articles = new ArrayList<>();
    private CustomRelated_Adapter customRelatedAdapter;
    /**
     * The article's tiny URL. It is set in displayNewsDetails during onResume, and every share
     * action and the details menu item send it.
     */
    private String str_web_link;
    private LinearLayoutManager mLayoutManager;
    private SliderLayout mDemoSlider = null;
    /**
     * The last description text size picked in the size dialog, in sp. It starts at 0 and seeds
     * the seek bar's position when the dialog opens.
     */
    private float textSize = 0;
    private CardView cardView;
    private MaterialRippleLayout_Fast materialRippleLayout_fast;
    private Toolbar mToolbar;
    private AdView adView_bottom;
    /**
     * Related channels from the server, with the current article's own channel taken out in
     * getRelatedChannels.
     */
    private List<BinForAllChannels.Result.Channel> list_channels = new ArrayList<>();
    /**
     * The activity itself. It is used for intents, toasts, image loading, adapters and the
     * database helper.
     */
    private Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details_fragment);

        // Must follow setContentView, because the views are looked up in the inflated layout. Must
        // precede clickEvents, which attaches listeners to those views.
        registerControl();
        clickEvents();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty title leaves the toolbar with only the up arrow and the menu items.
        getSupportActionBar().setTitle("");
        // The listeners attached just above still work even though this runs after them, because
        // they read binForNews only when clicked.
        binForNews = (new Gson()).fromJson(getIntent().getStringExtra("json"),NewsFeedData.NewsBean.class);
        // Must run after binForNews is parsed, since it sends the article and channel ids. It
        // starts the chain that loads both related lists.
        clickCount();
        setPayze();
        loadBannerAd();

    }

    /**
     * Looks up every widget the screen uses. Every later method assumes these fields are set, so
     * it must run right after setContentView and before anything else.
     */
    private void registerControl() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_action);
        adView_bottom = (AdView) findViewById(R.id.adView_bottom);
        img_channel_logo = (CircleImageView) findViewById(R.id.img_news_channel_icon);
        txt_title = (TextView) findViewById(R.id.txt_news_title);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_Social_Title = (TextView) findViewById(R.id.txt_social_title);
        txt_description = (TextView)findViewById(R.id.txt_news_description);
        txt_image_count= (TextView)findViewById(R.id.txt_image_count);
        img_article_video_icon = (ImageView)findViewById(R.id.img_article_video);
        whatsApp_share = (ImageView)findViewById(R.id.whatsApp_share);
        facebook_share = (ImageView)findViewById(R.id.facebook_share);
        twitter_share = (ImageView)findViewById(R.id.twitter_share);
        favourite_share =(ImageView)findViewById(R.id.favourite);
        default_share = (ImageView)findViewById(R.id.default_share);
        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        txt_Channel_Name = (TextView)findViewById(R.id.txt_Channel_name);
        txt_Date = (TextView)findViewById(R.id.txt_date);
        lst_related_channels =(RecyclerView)findViewById(R.id.lst_related_channels);
        txt_related_channel_title = (TextView)findViewById(R.id.txt_related_channel_title);
        txt_related_article_title  = (TextView)findViewById(R.id.txt_related_article_title);
        cardView = (CardView)findViewById(R.id.card_view);
        materialRippleLayout_fast = (MaterialRippleLayout_Fast)findViewById(R.id.material_fast);
        // The header date is formatted in GMT by getCurrentDate.
        txt_Date.setText(getCurrentDate());
        lst_related_articles = (RecyclerView)findViewById(R.id.lst_related_articles);
        // Turns off nested scrolling for the related articles list, so the list does not take part
        // in nested scrolling with its parent.
        lst_related_articles.setNestedScrollingEnabled(false);
        adView_bottom = (AdView)findViewById(R.id.adView_bottom);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);

        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

       switch (id)
       {
           case R.id.whatsApp_share:
               Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
               whatsappIntent.setType("text/plain");
               whatsappIntent.setPackage("com.whatsapp");
               whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT,str_web_link);
               try {
                   startActivity(whatsappIntent);

               } catch (android.content.ActivityNotFoundException ex) {
                   Utils.showToast(context,"Whatsapp have not been installed.");
                   Intent intent = new Intent(Intent.ACTION_VIEW);
                   intent.setData(Uri.parse("market://details?id=com.whatsapp"));
                   startActivity(intent);
               }
               break;
           case R.id.default_share:
               try {
                   Intent defaultshareIntent = new Intent(android.content.Intent.ACTION_SEND);
                   defaultshareIntent.setType("text/plain");
                   defaultshareIntent.putExtra(android.content.Intent.EXTRA_TEXT,str_web_link);
                   // The chooser lets the user pick any app that accepts plain text. Any exception
                   // is only logged.
                   startActivity(Intent.createChooser(defaultshareIntent, "Share using"));
               } catch (Exception ex) {
                   ex.printStackTrace();
               }
               break;
           case R.id.fb_share:
               Intent fbintent = new Intent(android.content.Intent.ACTION_SEND);
               fbintent.setType("text/plain");
               fbintent.setPackage("com.facebook.katana");
               fbintent.putExtra(android.content.Intent.EXTRA_TEXT,str_web_link);
               try {
                   startActivity(fbintent);
               } catch (android.content.ActivityNotFoundException ex) {
                   Utils.showToast(context,"Facebook have not been installed.");
                   Intent intent = new Intent(Intent.ACTION_VIEW);
                   intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                   startActivity(intent);
               } catch (Exception ex)
               {
                   ex.printStackTrace();
               }
               break;
           case R.id.details:
               // Opens the article's tiny URL inside WebViewActivity under the "news_link" extra.
               Intent i = new Intent(context, WebViewActivity.class);
               i.putExtra("news_link",str_web_link);
               startActivity(i);
               break;
       }
        // Every id, handled or not, also goes to the base class, so items such as home/up are
        // still dealt with there.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        // Rendering runs on every resume, not once. Returning from a share, channel or preview
        // screen therefore rebuilds the text, the media and the slider.
        displayNewsDetails(binForNews);
        setAds();
        // The same typeface from Utils.setFontDinarRegular is applied to each text view on every
        // resume.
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
     * Attaches the click handlers for favouriting, opening media, opening the channel feed and
     * sharing. Each handler reads binForNews and str_web_link at click time.
     */
    private void clickEvents() {

        favourite_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The news is stored as the favourites' bean, which reads the same keys.
                if(!DBAdapter.getDBAdapterInstance(context).is_Favorite(binForNews.getId()))
                {
                    DBAdapter.getDBAdapterInstance(context).add_favorite(new Gson().fromJson(getIntent().getStringExtra("json"), BinForNewsFeed.Result.News.Datum.class), "True");
                    Utils.showToast(context,getResources().getString(R.string.added_to_favorites));
                }
                else
                {
                    DBAdapter.getDBAdapterInstance(context).deleteNews(binForNews.getId());
                    Utils.showToast(context,getResources().getString(R.string.removed_from_favorites));
                }
            }
        });

        materialRippleLayout_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no videos, the bean is turned back into JSON for the image preview screen.
                // Otherwise the first video's URL opens in whatever app handles ACTION_VIEW, and a
                // toast is shown if none does.
                if(binForNews.getVideos_count() ==0) {
                    ActivityRegisterer.ImagePreview(context,(new Gson()).toJson(binForNews));
                }
                else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(binForNews.getVideos().get(0).getUrl()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Utils.showToast(context, "No application found to perform video play");
                    }
                }
            }
        });

        mDemoSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler decides by the size of the videos list, not by videos_count, and
                // opens the first video the same way.
                if(binForNews.getVideos().size()==0) {
                    ActivityRegisterer.ImagePreview(context, (new Gson()).toJson(binForNews));

                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(binForNews.getVideos().get(0).getUrl()));
                    startActivity(intent);
                }
            }
        });

        img_channel_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the channel feed with the channel's id, name, logo, description, cover
                // image and news count. is_Subscibed is always true. The channel-name handler
                // below builds the same extras, so a change here should be made in both.
                Intent i  = new Intent(context, Channel_Feed.class);
                i.putExtra("channel_Id",binForNews.getChannel().getId());
                i.putExtra("channel_Name",binForNews.getChannel().getName());
                i.putExtra("channel_logo",binForNews.getChannel().getLogo_url());
                i.putExtra("channel_description",binForNews.getChannel().getDescription());
                i.putExtra("channel_cover_image",binForNews.getChannel().getCover_image_url());
                i.putExtra("total_count",binForNews.getChannel().getNews_count());
                i.putExtra("is_Subscibed",true);
                (context).startActivity(i);
            }
        });

        txt_Channel_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the logo handler, so tapping the name or the logo opens the same
                // feed.
                Intent i  = new Intent(context, Channel_Feed.class);
                i.putExtra("channel_Id",binForNews.getChannel().getId());
                i.putExtra("channel_Name",binForNews.getChannel().getName());
                i.putExtra("channel_logo",binForNews.getChannel().getLogo_url());
                i.putExtra("channel_description",binForNews.getChannel().getDescription());
                i.putExtra("channel_cover_image",binForNews.getChannel().getCover_image_url());
                i.putExtra("total_count",binForNews.getChannel().getNews_count());
                i.putExtra("is_Subscibed",true);
                (context).startActivity(i);
            }
        });

        facebook_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the link to the Facebook app only. If it is not installed, a toast is
                // shown and its store page opens.
                Intent fbintent = new Intent(android.content.Intent.ACTION_SEND);
                fbintent.setType("text/plain");
                fbintent.setPackage("com.facebook.katana");
                fbintent.putExtra(android.content.Intent.EXTRA_TEXT,str_web_link);
                try {
                    startActivity(fbintent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context,"Facebook have not been installed.");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                    startActivity(intent);
                }
            }
        });

        whatsApp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the link to WhatsApp only. If it is missing, the store page opens, and any
                // other exception is only logged.
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT,str_web_link);
                try {
                    startActivity(whatsappIntent);

                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context,"Whatsapp have not been installed.");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();;
                }
            }
        });

        twitter_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the variable's name, this intent targets the Twitter package and falls
                // back to Twitter's store page.
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.twitter.android");
                whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT,str_web_link);
                try {
                    startActivity(whatsappIntent);

                } catch (android.content.ActivityNotFoundException ex) {
                    Utils.showToast(context,"Twitter have not been installed.");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.twitter.android"));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        default_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same chooser share as the menu item, with any failure only logged.
                    Intent defaultshareIntent = new Intent(Intent.ACTION_SEND);
                    defaultshareIntent.setType("text/plain");
                    defaultshareIntent.putExtra(Intent.EXTRA_TEXT,str_web_link);
                    startActivity(Intent.createChooser(defaultshareIntent, "Share using"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Fills the screen from the bean. The title and channel name are wrapped in bold HTML. Arabic
     * text is right-aligned and other text left-aligned.
     */
    private void displayNewsDetails(NewsFeedData.NewsBean binForNews) {
        txt_title.setText(Html.fromHtml("<b>"+binForNews.getTitle()+"</b>"));
        // For example, a title containing any character from U+0600 to U+06E0 gets right gravity,
        // and a purely Latin title gets left gravity.
        if(isProbablyArabic(binForNews.getTitle()))
        {
            txt_title.setGravity(Gravity.RIGHT);
        }
        else
        {
            txt_title.setGravity(Gravity.LEFT);
        }

        txt_Channel_Name.setText(Html.fromHtml("<b>"+binForNews.getChannel().getName() +"</b>"));
        // The description is set only when it is not empty. A null description throws inside this
        // try, and the catch lets the rest of the screen still render.
        try {
            if (!binForNews.getDescription().equalsIgnoreCase("")) {
            txt_description.setText(Html.fromHtml(binForNews.getDescription()));
                if(isProbablyArabic(binForNews.getDescription()))
                {
                    txt_description.setGravity(Gravity.RIGHT);
                }
                else
                {
                    txt_description.setGravity(Gravity.LEFT);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();;
        }
        // Shows how long ago the article was created, worked out by convertTime from the server
        // time string.
        txt_time.setText(convertTime(binForNews.getCreated_at()));
        str_web_link = binForNews.getTiny_url();
        // The logo is loaded only for a non-empty URL, with the same placeholder used while
        // loading and on error.
        if(!binForNews.getChannel().getLogo_url().equalsIgnoreCase("")) {
            Picasso.with(context).load(binForNews.getChannel().getLogo_url()).placeholder(R.drawable.feed_news_icon_placeholder).error(R.drawable.feed_news_icon_placeholder).into(img_channel_logo);
        }

        // Chooses the media layout. With videos, the video icon shows and the slider is built.
        // With more than one image, the image count text and article icon show, plus the slider.
        // With exactly one image, only the slider is built. With none, both the slider and the
        // card are hidden. For example, 3 images and 0 videos shows "3" as the count.
        if(binForNews.getVideos_count()>0)
        {
            img_article_video_icon.setImageResource(R.drawable.news_detail_video_icon);
            setImageSlider();
        }
        else
        {
            if(binForNews.getImages_count()>1)
            {
                txt_image_count.setText(binForNews.getImages().size() + "");
                img_article_video_icon.setImageResource(R.drawable.news_detail_article_icon);
                setImageSlider();
            }
            else
            {
                if(binForNews.getImages_count()>0)
                {
                    setImageSlider();
                }
                else
                {
                    mDemoSlider.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                }

            }
        }
        // Only the horizontal layout manager is set here. The adapter is attached later, when the
        // related channels response arrives, and the list is made non-focusable.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lst_related_channels.setLayoutManager(layoutManager);
        lst_related_channels.setFocusable(false);
    }

    /**
     * Rebuilds the slider from the article's image URLs. Several images get described slides with
     * timed auto-cycling; a single image gets a still slide with no indicator or page animation.
     */
    private void setImageSlider()
    {
        ArrayList<String> bannerList = new ArrayList<String>();
        if(binForNews.getImages().size()>0) {
            for (int i = 0; i < binForNews.getImages().size(); i++) {
                // URLs without a scheme get "http://" prefixed
                bannerList.add(binForNews.getImages().get(i).getUrl().contains("://") ? binForNews.getImages().get(i).getUrl().replace(" ", "%20") : "http://" + binForNews.getImages().get(i).getUrl().replace(" ", "%20"));
            }
        }
        // Clears the old slides first, since this runs on every resume and would otherwise add the
        // same images again.
        mDemoSlider.removeAllSliders();
        for (String bannner : bannerList) {
            // The slide type depends on the size of the whole image list, not on the slide, so
            // every slide in one build is of the same type.
            if(binForNews.getImages().size()>1) {
                GlideSliderView glideSlider = new GlideSliderView(context);
                glideSlider.image(bannner)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnImageLoadListener(new BaseSliderView.ImageLoadListener() {
                            @Override
                            public void onStart(BaseSliderView target) {
                                //if you want to show image's size, check target.getUrl() to see which image is downloading
                            }
                            @Override
                            public void onEnd(boolean result, BaseSliderView target) {
                                Utils.LogE("Result of image loading : " + result);
                            }
                        });
                mDemoSlider.addSlider(glideSlider);
            }
            else
            {
                GlideSliderView_NoDesc defaultSliderView = new GlideSliderView_NoDesc(context);
                defaultSliderView.image(bannner).setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnImageLoadListener(new BaseSliderView.ImageLoadListener() {
                            @Override
                            public void onStart(BaseSliderView target) {
                                //if you want to show image's size, check target.getUrl() to see which image is downloading
                            }
                            @Override
                            public void onEnd(boolean result, BaseSliderView target) {
                                Utils.LogE("Result of image loading : " + result);
                            }
                        });
                mDemoSlider.addSlider(defaultSliderView);
            }

        }
        // With several images, cycling is stopped at once and a Handler restarts it after 3000 ms
        // with a 3000 ms interval per slide. The indicator sits at the bottom right and pages
        // change with the DepthPage transformer.
        if(binForNews.getImages().size()>1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDemoSlider.setDuration(3000);
                    mDemoSlider.startAutoCycle();
                }
            },3000);
            mDemoSlider.stopAutoCycle();
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.DepthPage);

            mDemoSlider.setCustomAnimation(new DescriptionAnimation());

        }
        else
        {
            // With one image, or with none as in a video-only article where the slider stays
            // empty, cycling stays off, the indicator is hidden and an empty transformer gives no
            // page animation.
            mDemoSlider.stopAutoCycle();
            mDemoSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            mDemoSlider.setPagerTransformer(false,new BaseTransformer() {
                @Override
                protected void onTransform(View view, float v) {
                }
            });
        }
    }

    /**
     * Returns the time elapsed since servertime, as text from Utils.getTimeAgo. Both the server
     * time and the current GMT time, formatted as text, are parsed by the same parser in the
     * device zone, so the zone offset cancels out. For example, a server time of 10:00:00 and a
     * GMT time of 10:05:00 on the same day give a diff of 300000 ms. On a parse failure or a null
     * input, diff stays 0.
     */
    private String convertTime(String servertime) {

        long diff = 0;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date mDate = sdf.parse(servertime);
            long timeInMilliseconds = mDate.getTime();
            // Current GMT time, re-parsed in the same format as the server time
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("gmt"));
            String gmtTime = df.format(new Date());
            Date date = sdf.parse(gmtTime);
            long currenttimeInMilli = date.getTime();
            diff = currenttimeInMilli - timeInMilliseconds;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return Utils.getTimeAgo(diff);
    }

    /**
     * First step of the network chain. It reports the view for this article and channel, and
     * related channels are requested only from its success callback, so if that callback never
     * fires neither related list loads.
     */
    private void clickCount() {
        Adapter adb = new Adapter(context);
        adb.click_Count(binForNews.getId(),binForNews.getChannel().getId(), new Adapter.SynceDataListener<BinForSuccess>() {
            @Override
            public void onSynced(BinForSuccess bin) {
                getRelatedChannels();
            }
        });
    }

    /**
     * Fetches channels in the current channel's news category, then starts getRelatedNews from
     * inside the callback.
     */
    private void getRelatedChannels() {
        Adapter adb = new Adapter(context);
        adb.getRelatedChannel(binForNews.getChannel().getNews_category_id(), new Adapter.SynceDataListener<BinForAllChannels>() {
            @Override
            public void onSynced(BinForAllChannels bin) {
                list_channels = bin.getResult().getChannel();
                if(list_channels.size()>0)
                {
                    // Removing through the iterator, not the list, avoids a
                    // ConcurrentModificationException while looping. Every entry whose id matches
                    // the current channel is dropped.
                    for (Iterator<BinForAllChannels.Result.Channel> iterator = list_channels.iterator(); iterator.hasNext(); ) {
                        BinForAllChannels.Result.Channel channel = iterator.next();
                        if (channel.getId()==binForNews.getChannel().getId()) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                }
                else
                {
                    // The title is hidden only when the server returns no channels. A list that
                    // becomes empty after the current channel is removed keeps its title.
                    txt_related_channel_title.setVisibility(View.GONE);
                }
                related_channels_adapter = new Related_Channels_Adapter(context, list_channels);
                lst_related_channels.setAdapter(related_channels_adapter);
                getRelatedNews();
            }
        });
    }


    /**
     * Fetches articles for the current channel and category. The adapter and a vertical layout
     * manager are set only when the response has at least one article, otherwise the list is left
     * unset.
     */
    private void getRelatedNews() {
        Adapter adb = new Adapter(context);
        adb.getRelatedNews(binForNews.getChannel().getId(),binForNews.getChannel().getNews_category_id(), new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                list_related_articles = bin.getResult().getNews().getData();
                if(list_related_articles.size()>0)
                {

                    customRelatedAdapter = new CustomRelated_Adapter(context, list_related_articles);
                    mLayoutManager = new LinearLayoutManager(context);
                    lst_related_articles.setLayoutManager(mLayoutManager);
                    lst_related_articles.setAdapter(customRelatedAdapter);

                }
            }
        });
    }



    /**
     * Formats the current moment in GMT as weekday name, a dash, two-digit day, short month and
     * four-digit year, in the device's default locale.
     */
    private String getCurrentDate()
    {
        SimpleDateFormat df = new SimpleDateFormat("EEEE - dd MMM yyyy");
        df.setTimeZone(TimeZone.getTimeZone("gmt"));
        String gmtTime = df.format(new Date());
        return gmtTime;

    }


    /**
     * Builds a dialog with a seek bar that resizes the description live. Moving the bar both
     * stores and applies the new size.
     */
    private void showSizeDialog()
    {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.popup_font_size, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setView(promptsView);
        SeekBar seekBar = (SeekBar)promptsView.findViewById(R.id.seek_Size);
        seekBar.setProgress((int) (textSize + .5));
        seekBar.setMax(22);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Text size ranges from 12 upward with the seek bar progress
                int pro = progress * 1 + 12;
                textSize = pro;
                txt_description.setTextSize(pro);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Walks the string by code point and returns true at the first one from U+0600 to U+06E0.
     * Character.charCount moves past surrogate pairs, so a character outside the basic plane is
     * read as one code point. An empty string returns false.
     */
    public static boolean isProbablyArabic(String s) {
        for (int i = 0; i < s.length();) {
            int c = s.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0) {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }

   /**
    * Initializes Pyze events for the application, then posts the "News Details" custom event once
    * for each onCreate.
    */
   private void  setPayze()
   {
       Pyze.initializeEvents(this.getApplication());
       PyzeEvents.postCustomEvent("News Details");
   }

    /**
     * Hands the bottom AdView to Ads.LoadMrec. It needs registerControl to have run first, since
     * that is where adView_bottom is found.
     */
    private  void loadBannerAd()
    {
        Ads.LoadMrec(adView_bottom);
    }
}
