/*
 * Renders a channel's news list in a RecyclerView in one of two modes fixed by view_type. In mode
 * 0, position 0 is a channel header and each later position maps to feedList entry position-1,
 * drawn as a text row, an image row or a spinner for a null entry. In mode 1 there is no header
 * and every entry uses one card layout. onBindViewHolder fills rows through the shared field
 * news_feed, and taps open the article or channel screen, sometimes after an interstitial ad. A
 * scroll listener added in the constructor calls onLoadMore near the end of the list, and
 * isLoading blocks repeat calls until the caller calls setLoaded.
 */
package listadapter;

import adapter.Adapter;
import adapter.OnLoadMoreListener;
import adapter.TextView_Adobe_Arabic;
import adapter.Utils;

import android.content.Context;
import android.content.Intent;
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

import fragments.News_DetailActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import model.BinForMyChannel;
import model.BinForNewsFeed;

import pelnozo.GlideRoundTransform;

public class ChannelFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entry used by the row being bound. A single field is shared by all rows, so click handlers
     * read whichever entry was bound or clicked last unless they reload it from feedList first.
     */
    private BinForNewsFeed.Result.News.Datum news_feed;
    private ArrayList<BinForNewsFeed.Result.News.Datum> feedList;
    private Context context;
    /**
     * Mode switch, 0 or 1, set in the constructor. The inner holder constructors also read it to
     * decide which child views to look up, so it must be set before any holder is created.
     */
    private int view_type = 0;

    /**
     * Row type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. Their values must stay distinct.
     */
    private final int HEADER = 0;
    private final int WITHOUT_IMAGE = 1;
    private final int IMAGE = 2;
    private final int VIEW_PROG = 3;
    /**
     * True from the moment onLoadMore is called until setLoaded clears it. While true, further
     * scrolls do not request another page.
     */
    private boolean isLoading = false;
    /**
     * Layout figures written only by the scroll listener, each time the user scrolls down.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Highest position animated so far. Only rows past it get the entrance animation, so scrolling
     * back up does not replay it.
     */
    private int lastPosition = 0;

    private int channel_Id;
    private String strChannelName;
    private String strChannelDescription;
    private String strChannelLogo;
    private String strCoverImage = "";
    private int strCount = 0;
    /**
     * Nothing in this class assigns it after its initializer, so in mode 0 position 0 is treated
     * as the header on every call.
     */
    private boolean isHeader = true;
    /**
     * Starts from the constructor argument and is flipped by the header toggle, so a rebind of the
     * header shows the user's latest choice.
     */
    private boolean is_Subscribed = false;
    /**
     * Set once the user toggles the subscribe button; isChanged() tells it.
     */
    private boolean is_changed = false;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * One interstitial shared by all rows. It is reloaded on the constructor and on each text or
     * image row bind, and shown when a channel icon is tapped and an ad is ready.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
        Utils.LogE("******************* Failed to load view with animation ***********************");
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops a running entrance animation when a row leaves the window, so it does not carry
        // over when the view is reused.
        holder.itemView.clearAnimation();
    }

    /**
     * Holder for a null list entry in mode 0. It shows an indeterminate progress bar while the
     * next page loads.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loading_progress_bar);
        }
    }

    /**
     * Holder for the mode 0 header: cover image, channel logo, name, article count, description
     * and the subscribe toggle.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_cover_image;
        public CircleImageView img_channel_Logo;
        public TextView txt_title;
        public TextView txt_Count;
        public TextView txt_description;
        public ImageView img_add_channel;

        public HeaderViewHolder(View view) {
            super(view);
            img_cover_image = (ImageView) view.findViewById(R.id.img_cover_image);
            img_channel_Logo = (CircleImageView) view.findViewById(R.id.img_channel_icon);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_Count = (TextView) view.findViewById(R.id.articles_count);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            img_add_channel = (ImageView) view.findViewById(R.id.img_add);
        }
    }

    /**
     * Looks up a different set of views per mode. In mode 1, img_article_video and
     * img_channel_icon stay null. In mode 0, txt_Channel_Name stays null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_article_video;
        public ImageView img_feed_image;
        public CircleImageView img_channel_icon;
        public TextView txt_time;
        public TextView_Adobe_Arabic txt_news_title;
        public CardView card_view;
        public AdView adView;
        public TextView txt_Channel_Name;

        public MyViewHolder(View view) {
            super(view);
            if (view_type == 0) {
                img_article_video = (ImageView) view.findViewById(R.id.img_article_video);
                img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
                img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
                txt_time = (TextView) view.findViewById(R.id.txt_time);
                txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
                card_view = (CardView) view.findViewById(R.id.card_view);
                adView = (AdView) view.findViewById(R.id.adView_bottom);
            } else if (view_type == 1) {
                img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
                txt_time = (TextView) view.findViewById(R.id.txt_time);
                txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
                txt_Channel_Name = (TextView) view.findViewById(R.id.txt_Channel_Name);
                card_view = (CardView) view.findViewById(R.id.card_view);
                adView = (AdView) view.findViewById(R.id.adView_bottom);
            }
        }
    }

    /**
     * Holder for rows with no image. Its fields are filled only in mode 0; onCreateViewHolder
     * creates this type only in mode 0.
     */
    public class MyViewHolderWithUmage extends RecyclerView.ViewHolder {
        public CircleImageView img_channel_icon;
        public TextView txt_time;
        public TextView_Adobe_Arabic txt_news_title;
        public CardView cardView;
        public AdView adView;

        public MyViewHolderWithUmage(View view) {
            super(view);
            if (view_type == 0) {
                img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
                txt_time = (TextView) view.findViewById(R.id.txt_time);
                txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
                cardView = (CardView) view.findViewById(R.id.card_view);
                adView = (AdView) view.findViewById(R.id.adView_bottom);
            }
        }
    }

    /**
     * Stores the header data, starts loading the interstitial, and hooks the load-more trigger
     * onto the list. feedList is kept by reference, so the caller's later changes to it show up
     * after a notify call.
     */
    public ChannelFeedAdapter(Context mContext, ArrayList<BinForNewsFeed.Result.News.Datum> feedList, int viewtype,
                              RecyclerView recyclerView, String channelName, String channelLogo, String channelDescription,
                              String coverImage, int count, boolean issubscribed, int channelID) {
        this.feedList = feedList;
        this.view_type = viewtype;
        this.strChannelName = channelName;
        this.strChannelDescription = channelDescription;
        this.strCoverImage = coverImage;
        this.strChannelLogo = channelLogo;
        this.is_Subscribed = issubscribed;
        this.channel_Id = channelID;
        this.strCount = count;
        context = mContext;

        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id has to be set before the first loadAd call on the next line.
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstetial_id));
        loadInterstitialAd();

        // Load-more is wired only for a LinearLayoutManager. With any other manager the listener
        // is never added and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Upward and horizontal-only scrolls have dy <= 0 and are ignored.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Fires when the last adapter position is on screen. For example, 5
                        // children visible from first position 16 with 21 items gives 16 + 5 = 21
                        // >= 21. isLoading is set before the callback, so scroll events during the
                        // load do not call it again.
                        if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // With no listener set, isLoading stays false and the check simply
                            // repeats on later scrolls.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (view_type == 0) {
            if (viewType == HEADER) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.channel_feed_header, parent, false);
                return new HeaderViewHolder(itemView);
            } else if (viewType == WITHOUT_IMAGE) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_feed_without_image, parent, false);
                return new MyViewHolderWithUmage(itemView);

            } else if (viewType == IMAGE) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_feed_new, parent, false);
                return new MyViewHolder(itemView);
            } else if (viewType == VIEW_PROG) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progress_bar, parent, false);

                return new ProgressViewHolder(itemView);
            }
        } else if (view_type == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_feed_card, parent, false);
            return new MyViewHolder(itemView);
        }
        // Reached only for a view_type other than 0 or 1, or an unknown code in mode 0.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // In mode 0, position 0 is the header and has no list entry. There news_feed keeps its value
        // from the previous bind, or null if nothing has been bound yet. Mode 1 has no header.
        if (view_type == 1) {
            news_feed = feedList.get(position);
        } else if (position != 0) {
            news_feed = feedList.get(position - 1);
        }

        // Each time a new, lower row is bound, its view animates and the high-water mark moves
        // down.
        if (position > lastPosition) {
            animate(holder);
            lastPosition = position;
        }

        // The row type comes from the holder, so each case may cast the holder to the class
        // onCreateViewHolder built for that code.
        switch (holder.getItemViewType()) {
            case HEADER:
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The cover is loaded only for a non-empty URL; otherwise the image view keeps its
                // current content.
                if (strCoverImage != null && !strCoverImage.equalsIgnoreCase("")) {
                    Picasso.with(context).load(strCoverImage)
                            .placeholder(R.drawable.gradient_header_background)
                            .error(R.drawable.gradient_header_background)
                            .into(headerViewHolder.img_cover_image);
                }

                // The logo uses a placeholder while loading and on error, so a bad URL leaves the
                // placeholder icon.
                Picasso.with(context).load(strChannelLogo)
                        .placeholder(R.drawable.feed_news_icon_placeholder)
                        .error(R.drawable.feed_news_icon_placeholder)
                        .into(headerViewHolder.img_channel_Logo);
                headerViewHolder.txt_title.setText(strChannelName);
                // Count followed by a fixed Arabic word; for example, 12 shows as "12 مقال".
                headerViewHolder.txt_Count.setText(strCount + " مقال");

                Utils.setFontRoboto(context, headerViewHolder.txt_title);
                Utils.setFontRoboto(context, headerViewHolder.txt_description);
                headerViewHolder.txt_description.setText(strChannelDescription);

                // Restores the toggle from the field, not from the view, so a recycled header view
                // cannot keep a stale state.
                if (is_Subscribed) {
                    headerViewHolder.img_add_channel.setSelected(true);
                } else {
                    headerViewHolder.img_add_channel.setSelected(false);
                }

                // The toggle reads the view's selected flag to choose the action and flips both
                // the view and is_Subscribed. The server call runs without waiting, and the button
                // is not reverted if it fails. Each bind replaces the previous listener.
                headerViewHolder.img_add_channel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerViewHolder.img_add_channel.isSelected()) {
                            headerViewHolder.img_add_channel.setSelected(false);
                            is_changed = true;
                            is_Subscribed = false;
                            remove_Channel(channel_Id);
                        } else {
                            headerViewHolder.img_add_channel.setSelected(true);
                            is_Subscribed = true;
                            is_changed = true;
                            add_Channel(channel_Id);
                        }
                    }
                });
                break;
            case WITHOUT_IMAGE:
                /*********** Set Banner***********/
                loadInterstitialAd();
                // Starts a new interstitial request on every bind of a text row, then sets up the
                // inline banner.
                final MyViewHolderWithUmage vh2 = (MyViewHolderWithUmage) holder;
                // Banners appear only at positions 5, 10, 15, 20 and 25. Position 30 is excluded
                // by the < 28 limit, and every other row hides its banner.
                if (position != 0 && position % 5 == 0 && position < 28) {
                    vh2.adView.setVisibility(View.VISIBLE);
                    loadBannerAd(vh2.adView);
                } else {
                    vh2.adView.setVisibility(View.GONE);
                }
                if (view_type == 0) {
                    // The logo is loaded only when its URL is non-empty; an empty URL leaves the
                    // icon view as it is.
                    if (!news_feed.getChannel().getLogoUrl().equalsIgnoreCase("")) {
                        Picasso.with(context).load(news_feed.getChannel().getLogoUrl())
                                .placeholder(R.drawable.feed_news_icon_placeholder)
                                .error(R.drawable.feed_news_icon_placeholder)
                                .into(vh2.img_channel_icon);
                    }


                    // position is captured at bind time, and the minus one skips the header to
                    // reach the list index. For example, the row at position 3 opens entry 2.
                    vh2.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, News_DetailActivity.class);
                            i.putExtra("news", (Serializable) feedList.get(position - 1));
                            i.putExtra("position", position - 1);
                            context.startActivity(i);

                        }
                    });

                    // news_feed is reloaded from this row first because the shared field may hold
                    // another row's entry. When an ad is ready, navigation waits for onAdClosed;
                    // otherwise it happens at once.
                    vh2.img_channel_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            news_feed = feedList.get(position - 1);

                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Intent i = new Intent(context, Channel_Feed.class);
                                i.putExtra("channel_Id", news_feed.getChannel().getId());
                                i.putExtra("channel_Name", news_feed.getChannel().getName());
                                i.putExtra("channel_logo", news_feed.getChannel().getLogoUrl());
                                i.putExtra("channel_description", news_feed.getChannel().getDescription());
                                i.putExtra("channel_cover_image", news_feed.getChannel().getCoverImageUrl());
                                i.putExtra("total_count", news_feed.getChannel().getNewsCount());
                                i.putExtra("is_Subscibed", true);
                                context.startActivity(i);
                            }

                            // The listener is set on the shared interstitial after show() and
                            // replaces any earlier one. Its onAdClosed reads news_feed when the ad
                            // closes, not when the icon was tapped.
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
                    });

                    // The title may carry HTML and is rendered through Html.fromHtml. It is
                    // right-aligned when Utils judges it to be Arabic, and left-aligned otherwise.
                    vh2.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));
                    Utils.setFontAdobeArabic(context, vh2.txt_news_title);
                    if (Utils.isProbablyArabic(news_feed.getTitle())) {
                        vh2.txt_news_title.setGravity(Gravity.RIGHT);
                    } else {
                        vh2.txt_news_title.setGravity(Gravity.LEFT);
                    }

                    // Shows a relative age computed by convertTime from the server timestamp.
                    vh2.txt_time.setText(convertTime(news_feed.getCreatedAt()));

                } else if (view_type == 1) {
                    Utils.LogE("Without image and card view");
                }
                break;
            case IMAGE:
                // Same interstitial reload and banner rule as text rows, at positions 5 to 25 in
                // steps of 5.
                loadInterstitialAd();
                final MyViewHolder vh1 = (MyViewHolder) holder;
                if (position != 0 && position % 5 == 0 && position < 28) {
                    vh1.adView.setVisibility(View.VISIBLE);
                    loadBannerAd(vh1.adView);
                } else {
                    vh1.adView.setVisibility(View.GONE);
                }
                if (view_type == 0) {
                    // Badge choice: more than one image shows the article icon; otherwise any
                    // video shows the video icon. For example, 3 images and 1 video give the
                    // article icon, and 1 image and 0 videos hide the badge.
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
                        Glide.with(context).load(news_feed.getImages().get(0).getUrl().contains("://")
                                ? news_feed.getImages().get(0).getUrl().replace(" ", "%20")
                                : "http://" + news_feed.getImages().get(0).getUrl().replace(" ", "%20"))
                                .transform(new GlideRoundTransform(context))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)
                                .into(vh1.img_feed_image);
                    } else {
                        // Clears the drawable so a reused holder does not keep the previous
                        // article's picture.
                        vh1.img_feed_image.setImageDrawable(null);
                    }

                    if (!news_feed.getChannel().getLogoUrl().equalsIgnoreCase("")) {
                        Picasso.with(context).load(news_feed.getChannel().getLogoUrl())
                                .placeholder(R.drawable.feed_news_icon_placeholder)
                                .error(R.drawable.feed_news_icon_placeholder)
                                .into(vh1.img_channel_icon);
                    }

                    vh1.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));
                    Utils.setFontAdobeArabic(context, vh1.txt_news_title);
                    if (Utils.isProbablyArabic(news_feed.getTitle())) {
                        vh1.txt_news_title.setGravity(Gravity.RIGHT);
                    } else {
                        vh1.txt_news_title.setGravity(Gravity.LEFT);
                    }
                    vh1.txt_time.setText(convertTime(news_feed.getCreatedAt()));

                    // Opens the detail screen with entry position-1 and that index, the same
                    // mapping as text rows.
                    vh1.card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, News_DetailActivity.class);
                            i.putExtra("news", (Serializable) feedList.get(position - 1));
                            i.putExtra("position", position - 1);
                            context.startActivity(i);
                        }
                    });

                    // Same flow as the text row icon: reload the entry, then either show the ad
                    // and navigate on close, or navigate now. Both paths here take the id from
                    // getNewsChannelId.
                    vh1.img_channel_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            news_feed = feedList.get(position - 1);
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
                    });

                } else {
                    // In mode 1, news_feed is null for the spinner entry.
                    if (news_feed != null) {
                        // Mode 1 has no header, so position is the list index itself and no offset
                        // is applied.
                        vh1.txt_Channel_Name.setText(news_feed.getChannel().getName());
                        vh1.txt_news_title.setText(news_feed.getTitle());
                        if (Utils.isProbablyArabic(news_feed.getTitle())) {
                            vh1.txt_news_title.setGravity(Gravity.RIGHT);
                        } else {
                            vh1.txt_news_title.setGravity(Gravity.LEFT);
                        }
                        vh1.txt_time.setText(convertTime(news_feed.getCreatedAt()));

                        // In mode 1 a missing or empty first image hides the image view, rather
                        // than clearing it as mode 0 does.
                        if (news_feed.getImagesCount() > 0 && !news_feed.getImages().get(0).getUrl().equalsIgnoreCase("")) {
                            Glide.with(context).load(news_feed.getImages().get(0).getUrl().contains("://")
                                    ? news_feed.getImages().get(0).getUrl().replace(" ", "%20")
                                    : "http://" + news_feed.getImages().get(0).getUrl().replace(" ", "%20"))
                                    .transform(new GlideRoundTransform(context))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder)
                                    .into(vh1.img_feed_image);
                            vh1.img_feed_image.setVisibility(View.VISIBLE);
                        } else {
                            vh1.img_feed_image.setVisibility(View.GONE);
                        }
                        Utils.setFontAdobeArabic(context, vh1.txt_news_title);
                        vh1.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, News_DetailActivity.class);
                                // Passes the entry and its own position, since mode 1 rows map
                                // straight onto feedList.
                                i.putExtra("news", (Serializable) feedList.get(position));
                                i.putExtra("position", position);
                                context.startActivity(i);
                            }
                        });

                    } else {
                        Utils.LogE("News feed is null : ==== ");
                    }

                }
                break;
            // The spinner case falls through to default, which only breaks.
            case VIEW_PROG:
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list size, including any null spinner entry, plus the header row in mode 0.
        return feedList == null ? 0 : view_type == 0 ? feedList.size() + 1 : feedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (view_type == 0) {
            if (isHeader && position == 0) {
                Utils.LogE("In Header");
                return HEADER;
            } else if (feedList.get(position - 1) == null) {
                Utils.LogE("In Progrees Bar**************");
                return VIEW_PROG;
            } else if (feedList.get(position - 1) != null && feedList.get(position - 1).getImagesCount() == 0) {
                return WITHOUT_IMAGE;
            } else if (feedList.get(position - 1) != null && feedList.get(position - 1).getImagesCount() > 0) {
                return IMAGE;
            } else {
                return IMAGE;
            }
        } else {
            return IMAGE;
        }
    }

    /**
     * Without a listener, the scroll trigger in the constructor never fires or sets isLoading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The caller must call this after appending a page, or no further page is requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * True after any toggle, even if the user toggled back to the first state.
     */
    public boolean isChanged() {
        return is_changed;
    }

    /**
     * Parses the server string in the device's default zone, then formats the current time in GMT
     * and parses that back in the same default zone, so both values are read as wall-clock times
     * in one zone. For example, server 10:00:00 and GMT now 10:30:00 give diff 1,800,000 ms. A
     * parse failure or null input leaves diff at 0.
     */
    private String convertTime(String servertime) {
        long diff = 0;

        try {

            DateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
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
     * True when the first visible adapter position is 0, which in mode 0 is the header. It casts
     * the layout manager without checking its type.
     */
    private boolean isTopVisible(RecyclerView recyclerView) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        return position == 0;
    }

    /**
     * Loads a fresh bottom_to_top animation on each call and attaches it to the row's root view.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {

        Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);

    }

    /**
     * Sends the add request through Adapter and returns at once. When the reply's message contains
     * "Success", the shared add/remove flag is saved; a null reply or any other message leaves the
     * flag unchanged.
     */
    private void add_Channel(int channelId) {
        Adapter adb = new Adapter(context);
        adb.add_Channel(channelId, 0, new Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {
                if (bin != null && bin.getMessage().contains("Success")) {
                    Utils.saveAdd_RemoveFlag(context, true);
                }
            }
        });
    }

    /**
     * Mirror of add_Channel for unsubscribing; it saves the same flag on a "Success" reply.
     */
    private void remove_Channel(int channelId) {
        Adapter adb = new Adapter(context);
        adb.remove_Channel(channelId, new Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {
                if (bin != null && bin.getMessage().contains("Success")) {
                    Utils.saveAdd_RemoveFlag(context, true);
                }
            }
        });
    }

    /**
     * Loads a default ad request into the given banner view, once per bind of a row that shows a
     * banner.
     */
    private void loadBannerAd(AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Issues a new default request on the shared interstitial. It is called from the constructor
     * and from every text or image row bind.
     */
    private void loadInterstitialAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
