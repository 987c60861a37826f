/*
 * Binds each channel in the given list to a row that shows its logo, name, category and country,
 * plus a toggle image whose selected state mirrors the channel's subscribed flag. Tapping the row
 * or the toggle flips that state and writes it back into the channel object. It then sends a
 * subscribe or unsubscribe request through Adapter, and a reply containing "Success" sets a flag
 * through Utils. Tapping the logo shows an interstitial ad if one is loaded; otherwise it opens
 * Channel_Feed for that channel directly. The context must be an Activity because the feed is
 * started with startActivityForResult.
 */
package listadapter;

import adapter.Adapter;
import adapter.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.Channel_Feed;
import com.brirafen.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import model.BinForAllChannels;
import model.BinForMyChannel;

/**
 * Add_ChannelAdapter - RecyclerView adapter listing all channels
 *
 * Lets the user subscribe to or unsubscribe from the listed channels
 * and opens a channel's feed when its logo is tapped.
 */
public class Add_ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static LayoutInflater inflater = null;
    /**
     * The constructor replaces this initial value with the caller's own list, not a copy, so the
     * caller's later changes show only once the adapter is notified.
     */
    private List<BinForAllChannels.Result.Channel> list_channels = new ArrayList<>();

    private Context context;
    private int lastPosition = -1;
    private LayoutInflater layoutInflater;
    /**
     * One ad object is shared by all rows and is loaded only in the constructor. Every logo tap
     * checks whether it is loaded and sets its listener again.
     */
    private InterstitialAd mInterstitialAd;


    public Add_ChannelAdapter(Context context, List<BinForAllChannels.Result.Channel> list) {
        this.list_channels = list;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // Loading starts here so the ad may be ready by the first logo tap; until it is, logo taps
        // open the feed directly.
        loadInterstitialAd();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_channel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listeners below capture this channel object, so their writes to its subscribed flag
        // stay in the list and are shown again when the row is rebound after recycling.
        final BinForAllChannels.Result.Channel channel = list_channels.get(position);
        final MyViewHolder myviewholder = ((MyViewHolder) holder);

        Picasso.with(context).load(channel.getLogoUrl())
                .placeholder(R.drawable.add_channel_placeholder)
                .error(R.drawable.add_channel_placeholder)
                .into(myviewholder.img_Channel_logo);

        myviewholder.txt_Channel_title.setText(channel.getName());
        // Category and country names are joined with a slash, e.g. a category "Sports" and country
        // "France" give "Sports/France".
        myviewholder.txt_Category_title.setText(channel.getCategory().getName() + "/" + channel.getCountry().getName());
        // Any non-zero subscribed value shows as selected here, while the feed extras below treat
        // only a value of exactly 1 as subscribed.
        if (channel.getSubscribed() == 0) {
            myviewholder.img_add.setSelected(false);
        } else {
            myviewholder.img_add.setSelected(true);
        }
        // Each bind replaces the listeners, so a recycled row always acts on the channel it
        // currently shows.
        myviewholder.img_Channel_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready it is shown in place of opening the feed, and the feed is
                // opened later from onAdClosed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // The cast needs the context to be an Activity and throws ClassCastException
                    // otherwise. The feed's result comes back to that Activity under request code
                    // 100.
                    Intent i = new Intent(context, Channel_Feed.class);
                    i.putExtra("channel_Id", channel.getId());
                    i.putExtra("channel_Name", channel.getName());
                    i.putExtra("channel_logo", channel.getLogoUrl());
                    i.putExtra("channel_description", channel.getDescription());
                    i.putExtra("channel_cover_image", channel.getCoverImageUrl());
                    i.putExtra("total_count", channel.getNewsCount());
                    if (channel.getSubscribed() == 1) {
                        i.putExtra("is_Subscibed", true);
                    } else {
                        i.putExtra("is_Subscibed", false);
                    }
                    ((Activity) context).startActivityForResult(i, 100);
                }

                // Open the channel feed once the shown ad has been closed
                mInterstitialAd.setAdListener(new AdListener() {
                    // The remaining callbacks are left empty, so a failed or opened ad leads
                    // nowhere; only closing it opens the feed.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    // The listener is set again on every logo tap, so after the ad closes the feed
                    // opens for the channel whose logo was tapped last. It uses the same extras
                    // and request code as the direct path.
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(context, Channel_Feed.class);
                        i.putExtra("channel_Id", channel.getId());
                        i.putExtra("channel_Name", channel.getName());
                        i.putExtra("channel_logo", channel.getLogoUrl());
                        i.putExtra("channel_description", channel.getDescription());
                        i.putExtra("channel_cover_image", channel.getCoverImageUrl());
                        i.putExtra("total_count", channel.getNewsCount());
                        if (channel.getSubscribed() == 1) {
                            i.putExtra("is_Subscibed", true);
                        } else {
                            i.putExtra("is_Subscibed", false);
                        }
                        ((Activity) context).startActivityForResult(i, 100);
                    }
                });


            }
        });
        myviewholder.lnr_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's selected state decides the action. The view and the channel flag
                // change at once, before any reply, and the callbacks never change them back.
                if (myviewholder.img_add.isSelected()) {
                    myviewholder.img_add.setSelected(false);
                    channel.setSubscribed(0);
                    delete_Channel(channel.getId());
                } else {
                    myviewholder.img_add.setSelected(true);
                    channel.setSubscribed(1);
                    add_Channel(channel.getId());
                }

            }
        });

        // Repeats the row toggle, so a tap on the image has the same effect as a tap on the row.
        myviewholder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myviewholder.img_add.isSelected()) {
                    myviewholder.img_add.setSelected(false);
                    channel.setSubscribed(0);
                    delete_Channel(channel.getId());
                } else {
                    myviewholder.img_add.setSelected(true);
                    channel.setSubscribed(1);
                    add_Channel(channel.getId());
                }

            }
        });

    }

    /**
     * A local method used to delete selected channel in adapter
     * @param channel_id id of the channel to unsubscribe from
     */
    private void delete_Channel(int channel_id) {
        Adapter adb=new Adapter(context);
        // A new Adapter is made for each request. Only a non-null reply whose message contains
        // "Success" saves the add/remove flag as true; any other reply is ignored.
        adb.remove_Channel(channel_id, new Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {
                if (bin!=null){
                    if (bin.getMessage().contains("Success")){
                        Utils.saveAdd_RemoveFlag(context,true);
                    }
                }

            }
        });
    }

    /**
     * A local method used to add or subscribe the selected channel in adapter
     * @param channel_id id of the channel to subscribe to
     */

    private void add_Channel(int channel_id) {
        Adapter adb=new Adapter(context);
        // The second argument is always 0 here. A successful subscribe saves the same true flag as
        // a successful removal, so the flag alone does not tell which one happened.
        adb.add_Channel(channel_id, 0, new Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {
                if (bin!=null){
                    if (bin.getMessage().contains("Success")){
                        Utils.saveAdd_RemoveFlag(context,true);
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return list_channels.size();
    }


    /**
     * Creates the interstitial ad and starts loading it.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id comes from string resources, and the request is built with no extra
        // options.
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_channel_list_interstetial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Caches a row's views once per inflated item. lnr_main and img_add both carry the subscribe
     * toggle, and img_Channel_logo carries the ad/feed listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_Channel_title, txt_Category_title;
        public ImageView img_add;
        public LinearLayout lnr_main;
        public CircleImageView img_Channel_logo;


        public MyViewHolder(View view) {
            super(view);
            txt_Channel_title = (TextView) view.findViewById(R.id.txt_Channel_title);
            txt_Category_title = (TextView) view.findViewById(R.id.txt_Category_title);
            img_Channel_logo = (CircleImageView) view.findViewById(R.id.img_channel);
            img_add = (ImageView) view.findViewById(R.id.img_add);
            lnr_main = (LinearLayout) view.findViewById(R.id.lnr_main);
        }
    }
}
