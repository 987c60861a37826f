/*
 * Binds a list of notification news items into RecyclerView cards. Each card shows the lead image,
 * a badge for multi-image or video items, the channel logo, a title aligned right or left, and a
 * relative time. Every row uses one layout and one holder type. Each new holder writes its view's
 * context into the adapter's shared context field and requests a fresh interstitial ad; binding
 * later uses these for image loading, click intents and the logo click. Tapping a card opens the
 * detail pager through DataHolder. Tapping the logo shows the interstitial if it is ready, else
 * opens the channel feed. Only the second row shows a banner ad.
 */
package listadapter;

import adapter.OnLoadMoreListener;
import adapter.TextView_Adobe_Arabic;
import adapter.Utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirafen.Channel_Feed;
import com.brirafen.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import fragments.My_Feed;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import model.BinForNewsFeed;
import model.DataHolder;

import news.NewsDetails_FragmentActivity;

import pelnozo.GlideRoundTransform;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BinForNewsFeed.Result.News.Datum> feedList;
    /**
     * The only view type getItemViewType returns, so the IMAGE case in onBindViewHolder runs for
     * every row.
     */
    private final int IMAGE = 2;
    private boolean isLoading = false;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Shared by all rows and replaced each time a MyViewHolder is created, so logo taps act on the
     * ad requested by the most recently created holder.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Set from the item view in each holder constructor, not in the adapter constructor; image
     * loading, animate and the click intents all read it after a holder exists.
     */
    private Context context;
    /**
     * Highest position animated so far; it starts at 0, so row 0 never animates and only rows
     * further down than any seen before slide in.
     */
    private int lastPosition = 0;

    /**
     * Clears the entry animation on the view, then returns RecyclerView's default answer for the
     * failed recycle.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
        Utils.LogE("******************* Failed to load view with animation ***********************");
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Stops the slide-in animation of a row leaving the window so it is not still running when the
     * view is reused.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    /**
     * Looks up the icon, time, title, card and banner views of an item layout and, like
     * MyViewHolder, writes the view's context into the adapter's shared context field.
     */
    public class MyViewHolderWithUmage extends RecyclerView.ViewHolder {
        public CircleImageView img_channel_icon;
        public TextView txt_time;
        public TextView_Adobe_Arabic txt_news_title;
        public CardView cardView;
        public AdView adView_bottom;

        public MyViewHolderWithUmage(View view) {
            super(view);
            context = view.getContext();
            img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
            cardView = (CardView) view.findViewById(R.id.card_view);
            adView_bottom = view.findViewById(R.id.adView_bottom);
        }
    }

    /**
     * Caches the views of one custom_feed_new card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_Channel_Name;
        public ImageView img_article_video, img_feed_image;
        public CircleImageView img_channel_icon;
        public TextView txt_time;
        public TextView_Adobe_Arabic txt_news_title;
        public CardView card_view;
        public AdView adView_bottom;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            // The context assignment above has to come first, because loadInterstitialAd builds
            // the ad from the shared context field.
            loadInterstitialAd();

            img_article_video = view.findViewById(R.id.img_article_video);
            img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
            img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
            card_view = (CardView) view.findViewById(R.id.card_view);
            adView_bottom = view.findViewById(R.id.adView_bottom);
        }
    }


    /**
     * Only the list is kept; the view type and RecyclerView arguments are not stored. The same
     * list reference is later handed to DataHolder on a card tap.
     */
    public NotificationListAdapter(List<BinForNewsFeed.Result.News.Datum> feedList,
                                   int view_type, RecyclerView recyclerView) {
        this.feedList = feedList;
    }


    /**
     * Every position gets a custom_feed_new card wrapped in MyViewHolder, matching the single
     * IMAGE view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_feed_new, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BinForNewsFeed.Result.News.Datum news_feed = feedList.get(position);
        // Example: binding rows 0, 1, 2 animates rows 1 and 2 and leaves lastPosition at 2;
        // scrolling back and rebinding row 1 does not animate it again.
        if (position > lastPosition) {
            animate(holder);
            lastPosition = position;
        }

        switch (holder.getItemViewType()) {
            case IMAGE:
                final MyViewHolder vh1 = (MyViewHolder) holder;

                // Only position 1 carries the banner; other rows hide it, because a recycled
                // holder may still show the banner from an earlier bind.
                if (position == 1) {
                    vh1.adView_bottom.setVisibility(View.VISIBLE);
                    loadBannerAd(vh1.adView_bottom);
                } else {
                    vh1.adView_bottom.setVisibility(View.GONE);
                }

                // More than one image wins over videos: 2 images and 1 video show the article
                // icon, 1 image and 1 video show the video icon, and 1 image with no video hides
                // the badge.
                if (news_feed.getImagesCount() > 1) {
                    vh1.img_article_video.setImageResource(R.drawable.article_icon);
                    vh1.img_article_video.setVisibility(View.VISIBLE);
                } else if (news_feed.getVideosCount() > 0) {
                    vh1.img_article_video.setImageResource(R.drawable.video_icon);
                    vh1.img_article_video.setVisibility(View.VISIBLE);
                } else {
                    vh1.img_article_video.setVisibility(View.GONE);
                }

                if (news_feed.getImagesCount() > 0
                        && !news_feed.getImages().get(0).getUrl().equalsIgnoreCase("")) {
                    Glide.with(context)
                            .load(news_feed.getImages().get(0).getUrl().contains("://") ?
                                    news_feed.getImages().get(0).getUrl().replace(" ", "%20") :
                                    "http://" + news_feed.getImages().get(0).getUrl().replace(" ", "%20"))
                            .transform(new GlideRoundTransform(context))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(vh1.img_feed_image);
                    vh1.img_feed_image.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the drawable stops a recycled holder from showing the previous
                    // item's image; the view's visibility is left as it was.
                    vh1.img_feed_image.setImageDrawable(null);
                }

                // Picasso loads only when a logo URL is present; else the placeholder shows.
                if (!news_feed.getChannel().getLogoUrl().equalsIgnoreCase("")) {
                    Picasso.with(context)
                            .load(news_feed.getChannel().getLogoUrl())
                            .placeholder(R.drawable.feed_news_icon_placeholder)
                            .error(R.drawable.feed_news_icon_placeholder)
                            .into(vh1.img_channel_icon);
                } else {
                    Picasso.with(context).load(R.drawable.feed_news_icon_placeholder).into(vh1.img_channel_icon);
                }
                // The title is parsed as HTML for display, while the alignment check below runs on
                // the raw title text.
                vh1.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));
                if (Utils.isProbablyArabic(news_feed.getTitle())) {
                    vh1.txt_news_title.setGravity(Gravity.RIGHT);
                } else {
                    vh1.txt_news_title.setGravity(Gravity.LEFT);
                }
                // The created-at string becomes a relative label through convertTime.
                vh1.txt_time.setText(convertTime(news_feed.getCreatedAt()));

                vh1.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // My_Feed.isLoading is a static flag read at tap time; while it is true,
                        // taps do nothing.
                        if (!My_Feed.isLoading) {
                            // The pager of the notification's news, open at this one: the list goes
                            // through DataHolder, the item with its list position.
                            DataHolder.setData(feedList);
                            Intent i = new Intent(context, NewsDetails_FragmentActivity.class);
                            // The position captured at bind time is used, so the pager opens at
                            // the index the card had when it was last bound.
                            i.putExtra("news", (Serializable) feedList.get(position));
                            i.putExtra("position", position);
                            i.putExtra("is_Notification", true);
                            context.startActivity(i);

                        }


                    }
                });

                // On a logo tap with a loaded interstitial, the ad is shown and the channel screen
                // opens from onAdClosed; otherwise the channel screen opens at once. Both paths
                // send the same extras, with is_Subscibed always true.
                vh1.img_channel_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!My_Feed.isLoading) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Intent i = new Intent(context, Channel_Feed.class);
                                i.putExtra("channel_Id", news_feed.getNewsChannelId());
                                i.putExtra("channel_Name", news_feed.getChannel().getName());
                                i.putExtra("channel_logo", news_feed.getChannel().getLogoUrl());
                                i.putExtra("channel_description", news_feed.getChannel().getDescription());
                                i.putExtra("channel_cover_image", news_feed.getChannel().getCoverImageUrl());
                                i.putExtra("total_count", news_feed.getChannel().getNewsCount());
                                i.putExtra("is_Subscibed", true);
                                context.startActivity(i);
                            }

                            // The listener is attached on every tap, after show() has been called,
                            // to whichever ad instance the field holds at that moment.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {

                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                // Builds the same Channel_Feed intent as the direct path above,
                                // from the item bound to this row.
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(context, Channel_Feed.class);
                                    i.putExtra("channel_Id", news_feed.getNewsChannelId());
                                    i.putExtra("channel_Name", news_feed.getChannel().getName());
                                    i.putExtra("channel_logo", news_feed.getChannel().getLogoUrl());
                                    i.putExtra("channel_description", news_feed.getChannel().getDescription());
                                    i.putExtra("channel_cover_image", news_feed.getChannel().getCoverImageUrl());
                                    i.putExtra("total_count", news_feed.getChannel().getNewsCount());
                                    i.putExtra("is_Subscibed", true);
                                    context.startActivity(i);
                                }
                            });

                        }


                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return feedList == null ? 0 : feedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return IMAGE;
    }

    /**
     * Returns a relative label for a server timestamp in yyyy-MM-dd HH:mm:ss form. Both times are
     * parsed with the device-zone formatter, the current moment only after being written out as
     * UTC text, so the difference compares server wall time with current UTC wall time. Example: a
     * server time of 10:00:00 and a UTC time of 10:05:30 give 330000 ms. If parsing throws, the
     * trace is printed and 0 goes to Utils.getTimeAgo.
     */
    private String convertTime(String servertime) {
        long differnce = 0;
        try {
            //Convert Server time in long millesecond
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(servertime);
            final long timeInMilliseconds = date.getTime();

            //Convert Present time in GMT Timezone from Mobile
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("utc"));
            String gmtTime = df.format(new Date());

            //Parse present GMT time back into milliseconds
            Date date_current = dateFormat.parse(gmtTime);
            final long currenttimeInMilli = date_current.getTime();

            //Get the difference of time Server time and present time
            differnce = currenttimeInMilli - timeInMilliseconds;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Convert difference in Given format
        return Utils.getTimeAgo(differnce);
    }

    /**
     * Loads the bottom_to_top animation and attaches it to the row; the detach and failed-recycle
     * callbacks clear it again.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    /**
     * Loads a banner into the given view with a default request; this runs on each bind of row 1.
     */
    private void loadBannerAd(AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Creates a new interstitial from the shared context with the admob_interstetial_id ad unit
     * and starts loading it. It replaces any earlier instance held in mInterstitialAd.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstetial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


}
