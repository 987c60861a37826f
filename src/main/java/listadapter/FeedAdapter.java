/*
 * Binds a list of news feed entries to RecyclerView rows, using a picture row, a text-only row or
 * a loading-spinner row when view_type is 0, and one card layout for every row when view_type is
 * 1. In mode 0 a null entry stands for the spinner row. A scroll listener installed by the
 * constructor calls the load-more listener once the end of the list comes into view on a downward
 * scroll. It then sets isLoading, so it fires only once until setLoaded clears it. Rows bound at a
 * position past the furthest one bound so far get a slide-in animation. Tapping a row opens the
 * news detail screen, and in mode 0 tapping the channel icon opens the channel page.
 */
package listadapter;

import adapter.OnLoadMoreListener;
import adapter.TextView_Adobe_Arabic;
import adapter.Utils;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirafen.R;
import com.brirafen.utils.ActivityRegisterer;
import com.brirafen.utils.Ads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import fragments.My_Feed;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import model.BinForNewsFeed;

import pelnozo.GlideRoundTransform;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BinForNewsFeed.Result.News.Datum> feedList = new ArrayList<>();
    private Context context;
    /**
     * 0 picks a layout for each item from its content; 1 gives every row the card layout. The
     * value is read both here and inside the view holders' constructors.
     */
    private int view_type = 0;
    /**
     * These view-type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder and onBindViewHolder, so they must stay distinct.
     */
    private final int WITHOUT_IMAGE = 1;
    private final int IMAGE = 2;
    private final int VIEW_PROG = 3;

    /**
     * Refreshed from the layout manager on each downward scroll and used only for the end-of-list
     * test.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set true when load-more fires and cleared only by setLoaded, so each page is requested once.
     */
    private boolean isLoading = false;
    /**
     * Highest position animated so far; only positions above it animate, so scrolling back up does
     * not replay the slide-in.
     */
    private int lastPosition = 0;
    private int nativeAdCount = 1;
    private boolean adsLoaded = false;
    //Interstitial ad variables
    private InterstitialAd mInterstitialAd;
    private final Ads ads;
    public FeedAdapter(Context context, List<BinForNewsFeed.Result.News.Datum> feedList, int view_type, RecyclerView recyclerView) {
        this.feedList = feedList;
        this.view_type = view_type;
        this.context = context;

        // The ad unit id must be set before loadInterstitialAd, because that call requests an ad
        // straight away.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstetial_id));
        loadInterstitialAd();

        ads = new Ads(context);

        // Load-more detection is installed only for a LinearLayoutManager or a subclass such as
        // GridLayoutManager; with any other manager onLoadMore is never called from here.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only positive dy is checked, so scrolling up never requests more items.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Example: 6 children attached, first visible position 14 and 20 items in
                        // total gives 6 + 14 >= 20, so load-more fires.
                        if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // isLoading is set only when a listener exists, so with no listener
                            // the test simply repeats on every scroll.
                            if (onLoadMoreListener != null) {
                                isLoading = true;
                                Utils.LogE("Called on Demaind :" + isLoading);
                                onLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            });
        }

    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
    }

    /**
     * Clears the running animation, which can give the view transient state and stop it being
     * recycled, then lets the base class decide.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
        Utils.LogE("******************* Failed to load view with animation ***********************");
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Stops the slide-in on a row scrolled off mid-animation, so the view is not reused with a
     * half-played animation.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (view_type == 0) {
            if (viewType == WITHOUT_IMAGE) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_feed_without_image, parent, false);
                return new MyViewHolderWithUmage(itemView);
            } else if (viewType == IMAGE) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_feed_new, parent, false);
                return new MyViewHolder(itemView);
            } else if (viewType == VIEW_PROG) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
                return new ProgressViewHolder(itemView);
            }
        } else if (view_type == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_feed_card, parent, false);
            return new MyViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BinForNewsFeed.Result.News.Datum news_feed = feedList.get(position);

            // lastPosition starts at 0, so row 0 never animates. Binding rows 1 to 7 animates each
            // of them, and rebinding row 3 later does not.
            if (position>lastPosition){
                animate(holder);
                lastPosition=position;
            }

        switch (holder.getItemViewType()) {
            case IMAGE:
                final MyViewHolder vh1 = (MyViewHolder) holder;

                if (position != 0 && position % 5 == 0 && position < 28) {}

                if (view_type == 0) {
                    // The badge favours images over video. With 1 image and 2 videos, the first
                    // test fails and the second passes, so the video icon shows.
                    if (news_feed.getImagesCount() > 1) {
                        vh1.img_article_video.setImageResource(R.drawable.article_icon);
                        vh1.img_article_video.setVisibility(View.VISIBLE);
                    } else if (news_feed.getVideosCount() > 0) {
                        vh1.img_article_video.setImageResource(R.drawable.video_icon);
                        vh1.img_article_video.setVisibility(View.VISIBLE);
                    } else {
                        vh1.img_article_video.setVisibility(View.GONE);
                    }
                    if (news_feed.getImagesCount() > 0 && !news_feed.getImages().get(0).getUrl().equalsIgnoreCase("")) {
                        Glide.with(context).load(news_feed.getImages().get(0).getUrl().contains("://") ?
                                news_feed.getImages().get(0).getUrl().replace(" ", "%20") :
                                "http://" + news_feed.getImages().get(0).getUrl().replace(" ", "%20")).
                                transform(new GlideRoundTransform(context)).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                placeholder(R.drawable.placeholder).
                                error(R.drawable.placeholder).
                                into(vh1.img_feed_image);
                        vh1.img_feed_image.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing the drawable stops a recycled view from showing the previous
                        // row's picture when this row's first image URL is empty.
                        vh1.img_feed_image.setImageDrawable(null);
                    }
                    // Skips the logo load when the channel's logo URL is empty.
                    if (!news_feed.getChannel().getLogoUrl().equalsIgnoreCase(""))
                        Glide.with(context)
                                .load(news_feed.getChannel().getLogoUrl())
                                .placeholder(R.drawable.feed_news_icon_placeholder)
                                .error(R.drawable.feed_news_icon_placeholder)
                                .into(vh1.img_channel_icon);
                    // In mode 0 the title is parsed as HTML; card mode sets it as plain text.
                    vh1.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));
                    // Both branches set the gravity, so a recycled view never keeps the previous
                    // row's alignment.
                    if (Utils.isProbablyArabic(news_feed.getTitle())) {
                        vh1.txt_news_title.setGravity(Gravity.RIGHT);
                    } else {
                        vh1.txt_news_title.setGravity(Gravity.LEFT);
                    }
                    // convertTime turns the creation time into a relative age string.
                    vh1.txt_time.setText(convertTime(news_feed.getCreatedAt()));
                    vh1.card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored while the static My_Feed.isLoading flag is true.
                            // The flag is read at tap time, not at bind time.
                            if (!My_Feed.isLoading){
                                ActivityRegisterer.NewsDetails(context, (Serializable) feedList.get(position), position);
                            }
                        }
                    });
                    vh1.img_channel_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRegisterer.NewsChannelPage(context, news_feed.getNewsChannelId(), news_feed.getChannel().getName(),
                                    news_feed.getChannel().getLogoUrl(), news_feed.getChannel().getCoverImageUrl(), news_feed.getChannel().getDescription(),
                                    news_feed.getChannel().getNewsCount());
                        }
                    });

                } else {
                    // In card mode getItemViewType maps a null entry to IMAGE, so a null item
                    // reaches this point and is only logged.
                    if (news_feed != null) {
                        vh1.txt_Channel_Name.setText(news_feed.getChannel().getName());
                        vh1.txt_news_title.setText(news_feed.getTitle());
                        if (Utils.isProbablyArabic(news_feed.getTitle())) {
                            vh1.txt_news_title.setGravity(Gravity.RIGHT);
                        } else {
                            vh1.txt_news_title.setGravity(Gravity.LEFT);
                        }
                        vh1.txt_time.setText(convertTime(news_feed.getCreatedAt()));
                        if (news_feed.getImagesCount() > 0 && !news_feed.getImages().get(0).getUrl().equalsIgnoreCase("")) {
                            Glide.with(context).load(news_feed.getImages().get(0).getUrl().contains("://") ?
                                    news_feed.getImages().get(0).getUrl().replace(" ", "%20") :
                                    "http://" + news_feed.getImages().get(0).getUrl().replace(" ", "%20")).
                                    transform(new GlideRoundTransform(context)).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).
                                    placeholder(R.drawable.placeholder).
                                    error(R.drawable.placeholder).
                                    into(vh1.img_feed_image);
                            // Visibility is restored here because the else branch hides the image,
                            // and recycled views would otherwise stay hidden.
                            vh1.img_feed_image.setVisibility(View.VISIBLE);
                        } else {
                            vh1.img_feed_image.setVisibility(View.GONE);
                        }
                        vh1.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!My_Feed.isLoading){
                                    ActivityRegisterer.NewsDetails(context, (Serializable) feedList.get(position), position);
                                }
                            }
                        });
                    } else {
                        Utils.LogE("News feed is null : ==== ");
                    }
                }
                break;

            case WITHOUT_IMAGE:
                // Each bind of a text-only row requests a new interstitial ad if none is loaded
                // yet.
                if (!mInterstitialAd.isLoaded()) {
                    loadInterstitialAd();
                }

                MyViewHolderWithUmage vh2 = (MyViewHolderWithUmage) holder;
                if (view_type == 0) {
                    // The text-only row loads the channel logo with Picasso, while image rows use
                    // Glide.
                    if (!news_feed.getChannel().getLogoUrl().equalsIgnoreCase(""))
                        Picasso.with(context)
                                .load(news_feed.getChannel().getLogoUrl())
                                .placeholder(R.drawable.feed_news_icon_placeholder)
                                .error(R.drawable.feed_news_icon_placeholder)
                                .into(vh2.img_channel_icon);

                    vh2.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!My_Feed.isLoading){
                                ActivityRegisterer.NewsDetails(context, (Serializable) feedList.get(position), position);
                            }
                        }
                    });
                    vh2.img_channel_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRegisterer.NewsChannelPage(context, news_feed.getNewsChannelId(), news_feed.getChannel().getName(),
                                    news_feed.getChannel().getLogoUrl(), news_feed.getChannel().getCoverImageUrl(), news_feed.getChannel().getDescription()
                                    , news_feed.getChannel().getNewsCount());
                        }
                    });
                    vh2.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));
                    if (Utils.isProbablyArabic(news_feed.getTitle())) {
                        vh2.txt_news_title.setGravity(Gravity.RIGHT);
                    } else {
                        vh2.txt_news_title.setGravity(Gravity.LEFT);
                    }
                    vh2.txt_time.setText(convertTime(news_feed.getCreatedAt()));
                } else if (view_type == 1) {
                    Utils.LogE("Without image and card view");

                }

                break;
            case VIEW_PROG:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder)holder;
                // Indeterminate mode keeps the spinner animating without any progress value.
                progressViewHolder.progressBar.setIndeterminate(true);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return feedList == null ? 0 : feedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (view_type == 0) {
            if (feedList.get(position) == null){
                Utils.LogE("In Progrees Bar**************");
                return VIEW_PROG;
            }else if (feedList.get(position).getImagesCount() == 0) {
                return WITHOUT_IMAGE;
            }else if (feedList.get(position).getImagesCount() > 0) {
                return IMAGE;
            }else {
                return IMAGE;
            }
        } else {
            return IMAGE;
        }

    }

    /**
     * Until a listener is set, reaching the end of the list does nothing and isLoading stays
     * false.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called after a requested page is added or fails; otherwise isLoading stays true and
     * no further load-more fires.
     */
    public void setLoaded() {
        isLoading = false;
    }


    /**
     * Holds the spinner shown for null entries in mode 0.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loading_progress_bar);

        }
    }

    /**
     * Looks up its views according to the outer view_type at construction time. In mode 0
     * txt_Channel_Name stays null; in mode 1 img_article_video and img_channel_icon stay null. The
     * card-mode bind path uses none of these null views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_feed_image, img_article_video;
        public CircleImageView img_channel_icon;
        public TextView_Adobe_Arabic txt_news_title;
        public TextView txt_time, txt_Channel_Name;
        public CardView card_view;
        public AdView adView_bottom;

        private RelativeLayout nativeAds;

        public MyViewHolder(View view) {
            super(view);

            if (view_type == 0) {
                img_article_video = view.findViewById(R.id.img_article_video);
                img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
                img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
                txt_time = (TextView) view.findViewById(R.id.txt_time);
                txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
                card_view = (CardView) view.findViewById(R.id.card_view);
                nativeAds = (RelativeLayout) view.findViewById(R.id.ad_here);
            } else if (view_type == 1) {
                img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
                txt_time = (TextView) view.findViewById(R.id.txt_time);
                txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
                txt_Channel_Name = (TextView) view.findViewById(R.id.txt_Channel_Name);
                card_view = (CardView) view.findViewById(R.id.card_view);
            }
        }
    }
    /**
     * Text-only row. It binds views only in mode 0, the only mode in which onCreateViewHolder
     * creates it.
     */
    public class MyViewHolderWithUmage extends RecyclerView.ViewHolder {
        public CircleImageView img_channel_icon;
        public TextView_Adobe_Arabic txt_news_title;
        public TextView txt_time;
        public CardView cardView;
        public AdView adView_bottom;

        public MyViewHolderWithUmage(View view) {
            super(view);
            if (view_type == 0) {
                img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
                txt_time = (TextView) view.findViewById(R.id.txt_time);
                txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
                cardView = (CardView) view.findViewById(R.id.card_view);
            }
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);


        }
    }


    /**
     * Treats the server string as UTC wall-clock time. It parses both that string and the current
     * UTC time, formatted as text, with the same default-zone formatter, so both values are
     * shifted by the same zone offset and the offset cancels in the difference. Example: server
     * 10:00:00 and current UTC 10:30:00 give a diff of 1,800,000 ms. A null or malformed string
     * throws inside the try, leaving diff at 0.
     */
    private String convertTime(String servertime) {
        long diff = 0;
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(servertime);

            long timeInMilliseconds = date.getTime(); // Convert date to milliseconds.

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("utc"));
            String gmtTime = df.format(new Date());

            Date date_current = dateFormat.parse(gmtTime);
            long currenttimeInMilli = date_current.getTime();// Convert end time to milliseconds.


            diff = currenttimeInMilli - timeInMilliseconds;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.getTimeAgo(diff);

    }

    /**
     * A fresh Animation is loaded for each call, so rows never share one animation instance.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }
    private void loadBannerAd (AdView mAdView){
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Requests an ad with a default request; the ad unit id must already have been set, as the
     * constructor does.
     */
    private void loadInterstitialAd() {
        /**** For interstitial Ads*/
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Resets the ad counter and rebinds every visible row through notifyDataSetChanged.
     */
    public void setAdsLoaded(boolean adsLoaded) {
        this.adsLoaded = adsLoaded;
        nativeAdCount = 1;
        notifyDataSetChanged();
    }
}
