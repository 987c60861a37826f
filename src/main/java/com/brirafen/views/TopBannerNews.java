/*
 * Custom `RelativeLayout` that shows an auto-rotating banner of news items that have images. It
 * stays hidden until `setData` receives a non-empty list. `setData` filters the items, hands them
 * to the `MaterialBanner` as pages, starts the rotation, and wires page clicks. A click serializes
 * the item to JSON and opens the details screen through the `InterstitialAds` given to
 * `setInterstitialAds`. `BannerHolderCreator` supplies a `BannerHolder` for each page, which
 * inflates the page view and binds one item to it.
 */
package com.brirafen.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirafen.R;
import com.brirafen.network.gson.NewsFeedData;
import com.brirafen.utils.ActivityRegisterer;
import com.brirafen.utils.ads.InterstitialAds;
import com.freegeek.android.materialbanner.MaterialBanner;
import com.freegeek.android.materialbanner.holder.Holder;
import com.freegeek.android.materialbanner.holder.ViewHolderCreator;
import com.freegeek.android.materialbanner.view.indicator.CirclePageIndicator;
import com.google.gson.Gson;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TopBannerNews extends RelativeLayout {

    private MaterialBanner materialBanner;
    private Shimmer shimmer;
    private ShimmerTextView shimmerTextView;
    private List<NewsFeedData.NewsBean.DataBean> news = new ArrayList<>();
    private InterstitialAds interstitialAds;

    public TopBannerNews(Context context) {
        super(context);
        init();
    }

    public TopBannerNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBannerNews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.custom_banner_view, this);
        materialBanner = findViewById(R.id.material_banner);
        shimmerTextView = findViewById(R.id.shimmer_tv);
        // The font file name comes from a string resource and is loaded from the app's assets.
        Typeface myCustomFont = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.font_name_GE_SS_Two_Light));
        shimmerTextView.setTypeface(myCustomFont);
        shimmer = new Shimmer();
        shimmer.start(shimmerTextView);
        shimmer.setDuration(3000);
        shimmer.setStartDelay(1000);
        // Hidden until `setData` gets items to show.
        setVisibility(GONE);
    }

    public void setData(List<NewsFeedData.NewsBean.DataBean> news) {
        // An empty list returns without showing the view or changing the banner.
        if (news.size() != 0) {
            for (NewsFeedData.NewsBean.DataBean singleNews : news) {
                // Only items reporting more than zero images are kept. Example: 5 items, 2 with no
                // images, give 3 pages. The field list is never cleared, so a second call appends
                // to the items already held.
                if (singleNews.getImages_count() > 0) {
                    this.news.add(singleNews);
                }
            }
            setVisibility(VISIBLE);
            // pages must match the list used for click lookups
            materialBanner.setPages(new BannerHolderCreator(), this.news);
            // The indicator and the 6000 ms rotation are set up only when the banner is not
            // already turning, so later calls keep the existing indicator.
            if (!materialBanner.isTurning()){
                CirclePageIndicator circlePageIndicator = new CirclePageIndicator(getContext());
                circlePageIndicator.setFillColor(Color.parseColor("#00BABA"));
                circlePageIndicator.setCentered(true);
                circlePageIndicator.setBetween(20);
                materialBanner.setIndicator(circlePageIndicator);
                materialBanner.startTurning(6000);
            }
            materialBanner.setOnItemClickListener(new MaterialBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    NewsFeedData.NewsBean.DataBean singleData = TopBannerNews.this.news.get(i);
                    // `ActivityRegisterer.NewsDetails` calls `setIntent` on the shared ad
                    // instance, so `setInterstitialAds` must run before the first click.
                    ActivityRegisterer.NewsDetails(getContext(),new Gson().toJson(singleData),interstitialAds);
                }
            });
        }
    }

    public void setNews(List<NewsFeedData.NewsBean.DataBean> news) {
        // Same as `setData`.
        setData(news);
    }

    /**
     * Holds the views of one banner page. `createView` inflates the page and caches its child
     * views. `updateUI` binds an item to those cached views. The channel name view is hidden when
     * the page is created and keeps that state in `updateUI`.
     */
    public class BannerHolder implements Holder<NewsFeedData.NewsBean.DataBean> {

        private ImageView imageView;
        private TextView textView;
        private CircleImageView channelImage;
        private TextView channelText;

        @Override
        public View createView(Context context) {

            View view = LayoutInflater.from(context).inflate(R.layout.single_banner_item, null);

            imageView = view.findViewById(R.id.banner_image);
            textView  = view.findViewById(R.id.banner_text);
            channelImage = view.findViewById(R.id.banner_channel_image);
            channelText = view.findViewById(R.id.banner_channel_name);
            channelText.setVisibility(GONE);
            return view;
        }

        @Override
        public void updateUI(Context context, int position, NewsFeedData.NewsBean.DataBean data) {

            if (data.getImages() != null && data.getImages().size() > 0){
                // Only the first image is shown. When the item has no images, the image view is
                // left as it was.
                Glide.with(getContext()).load(data.getImages().get(0).getUrl()).into(imageView);
            }
            textView.setText(data.getTitle());
            // The same placeholder drawable is used while the logo loads and when loading fails.
            Picasso.with(context).load(data.getChannel().getLogo_url()).placeholder(R.drawable.feed_news_icon_placeholder).error(R.drawable.feed_news_icon_placeholder).into(channelImage);
            channelText.setText(data.getChannel().getName());


        }
    }

    public void setInterstitialAds(InterstitialAds interstitialAds){
        // The banner keeps this instance and passes it on each click.
        this.interstitialAds= interstitialAds;
    }

    public class BannerHolderCreator implements ViewHolderCreator{
        @Override
        public Holder createHolder() {
            // Returns a new holder each time one is requested, so each holder has its own views.
            return new BannerHolder();
        }
    }


}
