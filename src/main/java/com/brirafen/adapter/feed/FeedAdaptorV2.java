/*
 * Turns a list of feed rows into RecyclerView rows, where each row is a plain news item or a block
 * of other content. getItemViewType picks the row kind first from the row's type string, then from
 * the layout mode and the image count. onCreateViewHolder builds the view for that kind: a
 * TopBannerNews, a nested RecyclerView, or an inflated news layout wrapped in NewsHolder.
 * onBindViewHolder then fills the view by the same kind. feedList is replaced by setFeedList or
 * extended by addFeedList, and the interstitialAds value from setInterstitialAds is passed to
 * banners, top-news adapters and news clicks.
 */
package com.brirafen.adapter.feed;

import adapter.Utils;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirafen.R;
import com.brirafen.network.gson.NewsFeedData;
import com.brirafen.utils.ActivityRegisterer;
import com.brirafen.utils.RadarUtils;
import com.brirafen.utils.ads.InterstitialAds;
import com.brirafen.views.TopBannerNews;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pelnozo.GlideRoundTransform;

/**
 * The rows of the breaking-news feed (v2): news items, as a list (view type 0) or as cards (1),
 * and the blocks the feed carries: the banner, the most read news and the matches. A news item
 * opens its details, and its channel icon the channel, both behind the interstitial.
 */
public class FeedAdaptorV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on, so they must stay distinct. IMAGE and WITHOUT_IMAGE pick the
     * list layouts, and CARD picks the card layout whatever the image count.
     */
    private static final int IMAGE = 0;
    private static final int WITHOUT_IMAGE = 1;
    private static final int BANNER = 2;
    private static final int TOP_NEWS = 3;
    private static final int FOOTBALL_LIVE = 4;
    private static final int FOOTBALL_SCHEDULE = 5;
    private static final int CARD = 6;

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before the first setFeedList. After setFeedList it is the
     * adapter's own copy, so addFeedList appends to that copy and not to the caller's list.
     */
    private List<NewsFeedData.NewsBean> feedList = new ArrayList<>();
    /**
     * A value of 1 makes every plain news row CARD; any other value gives the list layouts.
     */
    private int view_type = 0;
    private InterstitialAds interstitialAds;

    public FeedAdaptorV2(Context context) {
        this.context = context;
    }

    public void setFeedList(List<NewsFeedData.NewsBean> feedList) {
        this.feedList = new ArrayList<>(feedList);
        notifyDataSetChanged();
    }

    public void addFeedList(List<NewsFeedData.NewsBean> news) {
        // start is the old size. With 10 rows and 5 added, notifyItemRangeInserted(10, 5) marks
        // positions 10 to 14 as new, and the earlier rows are not rebound.
        int start = feedList.size();
        feedList.addAll(news);
        notifyItemRangeInserted(start, news.size());
    }

    /**
     * 0: list rows, 1: cards.
     */
    public void setView_type(int view_type) {
        // The mode changes the view type of every plain row, so all rows are rebound.
        this.view_type = view_type;
        notifyDataSetChanged();
    }

    public void setInterstitialAds(InterstitialAds interstitialAds) {
        // Nothing is notified here. The news and channel taps read this field when tapped, but an
        // already bound banner or top-news block keeps the value it got at bind time.
        this.interstitialAds = interstitialAds;
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Block types are tested first, so a block row never becomes CARD, IMAGE or WITHOUT_IMAGE,
        // and a null type falls through. For a plain news row, view_type 1 with 3 images gives
        // CARD; view_type 0 with images_count 0 gives WITHOUT_IMAGE.
        NewsFeedData.NewsBean news = feedList.get(position);
        if ("banner".equals(news.getType())) {
            return BANNER;
        } else if ("top_news".equals(news.getType())) {
            return TOP_NEWS;
        } else if ("football_live".equals(news.getType())) {
            return FOOTBALL_LIVE;
        } else if ("football_schedule".equals(news.getType())) {
            return FOOTBALL_SCHEDULE;
        }
        if (view_type == 1) {
            return CARD;
        }
        return news.getImages_count() > 0 ? IMAGE : WITHOUT_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == BANNER) {
            view = new TopBannerNews(context);
        } else if (viewType == TOP_NEWS || viewType == FOOTBALL_LIVE || viewType == FOOTBALL_SCHEDULE) {
            // Each block row holds its own nested list: top_news scrolls horizontally, and the two
            // match blocks scroll vertically.
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context,
                    viewType == TOP_NEWS ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            view = list;
        } else {
            int layout = viewType == CARD ? R.layout.custom_feed_card
                    : viewType == IMAGE ? R.layout.custom_feed_new : R.layout.custom_feed_without_image;
            // News rows return early and skip the layout params below, because inflating against
            // the parent already applies the layout's own params.
            return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }
        // Views made in code get full-width, wrap-content params, then are wrapped in a bare
        // ViewHolder that only carries the view.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsFeedData.NewsBean news = feedList.get(position);
        switch (holder.getItemViewType()) {
            case BANNER:
                TopBannerNews banner = (TopBannerNews) holder.itemView;
                // setData adds to what the banner holds, so a banner gets its items once
                if (banner.getTag() != news) {
                    banner.setTag(news);
                    banner.setInterstitialAds(interstitialAds);
                    banner.setData(news.getData());
                }
                break;
            case TOP_NEWS:
                // A new adapter is made on every bind, so a recycled block row always shows the
                // data of its current row.
                TopNewsAdapter topNews = new TopNewsAdapter(news.getData());
                topNews.setInterstitialAds(interstitialAds);
                ((RecyclerView) holder.itemView).setAdapter(topNews);
                break;
            case FOOTBALL_LIVE:
                ((RecyclerView) holder.itemView).setAdapter(new FootballLiveAdapter(context, news.getFootball_live().getMatches()));
                break;
            case FOOTBALL_SCHEDULE:
                ((RecyclerView) holder.itemView).setAdapter(new FootballScheduleAdapter(context, news.getFootball_schedule().getMatches()));
                break;
            default:
                ((NewsHolder) holder).bind(news);
                break;
        }
    }

    /**
     * Serves all three news layouts. A view that a layout lacks is null after findViewById, so
     * bind checks it, except for the title, time and card_view.
     */
    private class NewsHolder extends RecyclerView.ViewHolder {
        private final CardView card_view;
        private final TextView txt_news_title, txt_time, txt_Channel_Name;
        private final ImageView img_feed_image, img_article_video, img_channel_icon;

        NewsHolder(View view) {
            super(view);
            card_view = (CardView) view.findViewById(R.id.card_view);
            txt_news_title = (TextView) view.findViewById(R.id.txt_news_title);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_Channel_Name = (TextView) view.findViewById(R.id.txt_Channel_Name);
            img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
            img_article_video = (ImageView) view.findViewById(R.id.img_article_video);
            img_channel_icon = (ImageView) view.findViewById(R.id.img_channel_icon);
        }

        void bind(final NewsFeedData.NewsBean news) {
            txt_news_title.setText(Html.fromHtml(news.getTitle()));
            // Arabic titles are aligned right and all others left; the gravity is set on each bind
            // because holders are recycled.
            txt_news_title.setGravity(Utils.isProbablyArabic(news.getTitle()) ? Gravity.RIGHT : Gravity.LEFT);
            txt_time.setText(RadarUtils.convertTime(news.getCreated_at()));
            if (txt_Channel_Name != null) {
                txt_Channel_Name.setText(news.getChannel().getName());
            }
            if (img_feed_image != null) {
                // Only the first image is loaded. Visibility is set both ways, so a recycled
                // holder does not keep a stale image.
                if (news.getImages_count() > 0) {
                    img_feed_image.setVisibility(View.VISIBLE);
                    Glide.with(context).load(news.getImages().get(0).getUrl()).transform(new GlideRoundTransform(context))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(img_feed_image);
                } else {
                    img_feed_image.setVisibility(View.GONE);
                }
            }
            if (img_article_video != null) {
                // More than one image takes precedence over video. With 2 images and 1 video the
                // article icon shows; with 1 image and 1 video the video icon shows.
                if (news.getImages_count() > 1) {
                    img_article_video.setImageResource(R.drawable.article_icon);
                    img_article_video.setVisibility(View.VISIBLE);
                } else if (news.getVideos_count() > 0) {
                    img_article_video.setImageResource(R.drawable.video_icon);
                    img_article_video.setVisibility(View.VISIBLE);
                } else {
                    img_article_video.setVisibility(View.GONE);
                }
            }
            if (img_channel_icon != null) {
                Picasso.with(context).load(news.getChannel().getLogo_url()).placeholder(R.drawable.feed_news_icon_placeholder)
                        .error(R.drawable.feed_news_icon_placeholder).into(img_channel_icon);
                // The listener is set again on each bind, so it captures the news item of the
                // current row.
                img_channel_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsFeedData.NewsBean.ChannelBean channel = news.getChannel();
                        ActivityRegisterer.NewsChannelPage(context, channel.getId(), channel.getName(), channel.getLogo_url(),
                                channel.getCover_image_url(), channel.getDescription(), channel.getNews_count(), interstitialAds);
                    }
                });
            }
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives the whole news item as Gson JSON.
                    ActivityRegisterer.NewsDetails(context, new Gson().toJson(news), interstitialAds);
                }
            });
        }
    }
}
