/*
 * Shows news items in RecyclerView rows with a title, a channel name and logo, a time label and,
 * when the item has images, its first image. The context is not passed in: onCreateViewHolder
 * takes it from the parent, and binds use it for Glide and for the click. A click serializes the
 * item to JSON with Gson and hands it to ActivityRegisterer.NewsDetails, together with whatever
 * InterstitialAds was last set through setInterstitialAds.
 */
package com.brirafen.adapter.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirafen.R;
import com.brirafen.network.gson.NewsFeedData;
import com.brirafen.utils.ActivityRegisterer;
import com.brirafen.utils.RadarUtils;
import com.brirafen.utils.ads.InterstitialAds;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pelnozo.GlideRoundTransform;

public class TopNewsAdapter extends RecyclerView.Adapter<TopNewsAdapter.ViewHolder>

{
    private List<NewsFeedData.NewsBean.DataBean> newsData = new ArrayList<>();
    /**
     * Filled in onCreateViewHolder, which RecyclerView always runs for a holder before binding it.
     */
    private Context context;
    /**
     * Stays null until setInterstitialAds is called; the click handler reads this field when
     * tapped, so a value set later still reaches clicks on rows already bound.
     */
    private InterstitialAds interstitialAds;


    public TopNewsAdapter(List<NewsFeedData.NewsBean.DataBean> newsData)
    {
        this.newsData = newsData;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_top_news_view, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        final NewsFeedData.NewsBean.DataBean newsBean = newsData.get(position);

        // The first image is read only when images_count is positive; both branches set
        // visibility, so a reused row that hid its image shows it again for an item that has one.
        if (newsBean.getImages_count() > 0)
        {
            holder.imageHolder.setVisibility(View.VISIBLE);
            Glide.with(context).load(newsBean.getImages().get(0).getUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image);
        } else
        {
            // GONE, unlike INVISIBLE, also frees the holder's space in the layout.
            holder.imageHolder.setVisibility(View.GONE);
        }

        // The channel logo goes through GlideRoundTransform, and the same placeholder shows while
        // loading and when loading fails.
        Glide.with(context).load(newsBean.getChannel().getLogo_url()).transform(new GlideRoundTransform(context)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.logoImage);
        holder.title.setText(newsBean.getTitle());
        holder.channel.setText(newsBean.getChannel().getName());
        // A fresh listener replaces the old one on each bind, so a recycled row opens the item it
        // currently shows, captured in the final newsBean.
        holder.newsRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The whole item is passed on as one JSON string built by Gson.
                ActivityRegisterer.NewsDetails(context, new Gson().toJson(newsBean),interstitialAds);
            }
        });
        holder.timeAgo.setText(RadarUtils.convertTime(newsBean.getCreated_at()));

    }

    @Override
    public int getItemCount()
    {

        return newsData.size();

    }

    public void setInterstitialAds(InterstitialAds interstitialAds)
    {
        this.interstitialAds = interstitialAds;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        public TextView title;
        public TextView channel;
        public TextView timeAgo;
        public ImageView image;
        public ImageView logoImage;
        public RelativeLayout imageHolder;
        public RelativeLayout newsRoot;


        public ViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            channel = itemView.findViewById(R.id.channel_name);
            timeAgo = itemView.findViewById(R.id.time_ago);
            image = itemView.findViewById(R.id.top_news_image);
            logoImage = itemView.findViewById(R.id.new_channel_image);
            imageHolder = itemView.findViewById(R.id.image_holder);
            newsRoot = itemView.findViewById(R.id.news_root);
        }

    }

}
