/*
 * Lists live TV entries, each with a name and a list of channels, in RecyclerView rows showing a
 * logo, the name, the channel count and a subscribe toggle. Subscription state lives in
 * LiveTvModel, keyed by the entry name: each bind reads it into the toggle's selected state, and
 * each toggle tap writes it back. Tapping the row opens Live_Tv_Channel_item_detail with the
 * entry's channels and name. The constructor also starts loading an AdMob interstitial ad.
 */
package com.brirafen.adapter.livetv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.R;
import com.brirafen.model.LiveTvModel;
import com.brirafen.network.Apis;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import live_tv.Live_Tv_Channel_item_detail;

import model.BEanForLiveTV;

public class SelectLiveTvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static LayoutInflater inflater = null;
    /**
     * Replaced by the constructor's list, which is held by reference.
     */
    private List<BEanForLiveTV.Datum> list_channels = new ArrayList<>();
    private int lastPosition = -1;
    private Context context;
    private LayoutInflater layoutInflater;
    private InterstitialAd mInterstitialAd;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_Channel_title, txt_Category_title;
        public CircleImageView img_Channel_logo;
        public ImageView img_add;
        public LinearLayout lnr_main;


        public MyViewHolder(View view) {
            super(view);
            txt_Channel_title = view.findViewById(R.id.txt_Channel_title);
            txt_Category_title = view.findViewById(R.id.txt_Category_title);
            img_Channel_logo = view.findViewById(R.id.img_channel);
            img_add = view.findViewById(R.id.img_add);
            lnr_main = view.findViewById(R.id.lnr_main);
            img_add.setImageResource(R.drawable.live_tv_select);
        }
    }

    public SelectLiveTvAdapter(Context context, List<BEanForLiveTV.Datum> list) {
        this.list_channels = list;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        loadInterstitialAd();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_channel, parent, false);

        // This is the only holder type created, so the cast to MyViewHolder in onBindViewHolder
        // always matches.
        return new SelectLiveTvAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BEanForLiveTV.Datum object = list_channels.get(position);
        final MyViewHolder myviewholder = (MyViewHolder) holder;

        // The logo URL comes from the name with spaces turned into underscores: "Sky Sports" gives
        // IMAGE_URL + "Sky_Sports.jpg".
        String url = Apis.IMAGE_URL + object.getName().replace(" ", "_") + ".jpg";
        // Runs on every bind, so scrolling back to an entry stores the same name and URL pair
        // again.
        LiveTvModel.storeImage(object.getName(), url);
        Picasso.with(context).load(url).placeholder(R.drawable.add_channel_placeholder)
                .error(R.drawable.add_channel_placeholder).into(myviewholder.img_Channel_logo);

        myviewholder.txt_Channel_title.setText(object.getName());
        myviewholder.txt_Category_title.setText(object.getChannels().size() + " channels");

        // Set on every bind because holders are recycled; otherwise a row would keep the toggle
        // state of the entry it showed before.
        if (!LiveTvModel.isSubcribed(object.getName())) {
            myviewholder.img_add.setSelected(false);
        } else {
            myviewholder.img_add.setSelected(true);
        }


        myviewholder.lnr_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Live_Tv_Channel_item_detail.class);
                Bundle args = new Bundle();
                // The cast succeeds only if the channel list object is Serializable at runtime.
                // The target activity reads the list from the "BUNDLE" extra and the name from
                // "channel_Name".
                args.putSerializable("channel_list", (Serializable) object.getChannels());
                i.putExtra("BUNDLE", args);
                i.putExtra("channel_Name", object.getName());
                context.startActivity(i);

            }
        });


        myviewholder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle view's own selected state serves as the current subscription flag and
                // is flipped in step with the LiveTvModel call.
                if (myviewholder.img_add.isSelected()) {
                    myviewholder.img_add.setSelected(false);
                    LiveTvModel.unSubcribed(object.getName());
                } else {
                    myviewholder.img_add.setSelected(true);
                    LiveTvModel.subcribed(object.getName());
                }
            }
        });
    }

    private void delete_Channel(int ChannelId) {

    }


    private void add_Channel(int ChannelId) {

    }


    @Override
    public int getItemCount() {
        return list_channels.size();
    }




    /**
     * Runs from the constructor, so the context must already be usable there; the ad unit id comes
     * from a string resource, and loadAd only starts an asynchronous request.
     */
    private void loadInterstitialAd()
    {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_channel_list_interstetial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


}
