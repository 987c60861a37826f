/*
 * Lists channels with a logo, a name and a category/country line; each row can open the channel's
 * feed screen or toggle its subscription. onBindViewHolder reads the item at the position, fills
 * the views, sets the add button's selected state from the item's subscribed value, and installs
 * three click handlers. The logo opens Channel_Feed, while the row and the add button both run the
 * same toggle. A toggle updates the button and the item, then calls add_Channel or delete_Channel.
 * Their callbacks call Utils.saveAdd_RemoveFlag with true only when a non-null reply's message
 * contains "Success". setChannelList replaces the whole list and redraws.
 */
package com.brirafen.adapter.splash_screen;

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
import com.brirafen.network.gson.SplashScreenChannelData;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import model.BinForMyChannel;

public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static LayoutInflater inflater = null;
    private List<SplashScreenChannelData.SelectedChannelBean.ChannelsBean> channelList = new ArrayList<>();
    private int lastPosition = -1;

    private InterstitialAd mInterstitialAd;
    private Context context;
    private LayoutInflater layoutInflater;

    public ChannelListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row gets layout params suited to
        // the RecyclerView, and the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_splash_channel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SplashScreenChannelData.SelectedChannelBean.ChannelsBean object = channelList.get(position);
        // Every holder comes from onCreateViewHolder, which builds only MyViewHolder, so this cast
        // holds.
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Picasso shows the placeholder while loading and again if the load fails.
        Picasso.with(context).load(object.getLogo_url()).placeholder(R.drawable.add_channel_placeholder).
                error(R.drawable.add_channel_placeholder).into(holder.img_Channel_logo);


        holder.txt_Channel_title.setText(object.getName());
        // Joins the category and country names with a slash; for example, category "News" and
        // country "World" give "News/World".
        holder.txt_Category_title.setText(object.getCategory().getName() + "/"
                + object.getCountry().getName());

        // Only 0 leaves the button unselected; any other value selects it.
        if (object.getSubscribed() == 0)
            holder.img_add.setSelected(false);
        else
            holder.img_add.setSelected(true);

        // The handler reads the item at click time, so the extras carry the subscribed value as
        // changed by any earlier toggle.
        holder.img_Channel_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity, since it is cast to one to start Channel_Feed
                // with request code 100.
                Intent i = new Intent(context, Channel_Feed.class);
                i.putExtra("channel_Id", object.getId());
                i.putExtra("channel_Name", object.getName());
                i.putExtra("channel_logo", object.getLogo_url());
                i.putExtra("channel_description", object.getDescription());
                i.putExtra("channel_cover_image", object.getCover_image_url());
                i.putExtra("total_count", object.getNews_count());


                // Only a value of 1 sends true; every other value sends false.
                if (object.getSubscribed() == 1)
                    i.putExtra("is_Subscibed", true);
                else
                    i.putExtra("is_Subscibed", false);

                ((Activity) context).startActivityForResult(i, 100);
            }
        });

        // The whole row and the add button carry the same toggle, so a tap on either flips the
        // button, writes 0 or 1 into the item and sends the matching request.
        holder.lnr_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction follows the button's selected state, which bind set from the item.
                if (holder.img_add.isSelected()) {
                    holder.img_add.setSelected(false);
                    object.setSubscribed(0);
                    delete_Channel(object.getId());
                } else {
                    holder.img_add.setSelected(true);
                    object.setSubscribed(1);
                    add_Channel(object.getId());
                }
            }
        });

        holder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.img_add.isSelected()) {
                    holder.img_add.setSelected(false);
                    object.setSubscribed(0);
                    delete_Channel(object.getId());
                } else {
                    holder.img_add.setSelected(true);
                    object.setSubscribed(1);
                    add_Channel(object.getId());
                }
            }
        });

    }

    /**
     * call this function for delete Channel
     * **/
    private void delete_Channel(int channelId) {
        // A new adapter.Adapter is created for each request.
        adapter.Adapter adb = new adapter.Adapter(context);
        adb.remove_Channel(channelId, new adapter.Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(final BinForMyChannel bin) {
                // The flag is saved only for a non-null reply whose message contains "Success".
                // Any other reply leaves the flag as it was, while the button and item stay
                // toggled.
                if (bin != null && bin.getMessage().contains("Success")) {
                    Utils.saveAdd_RemoveFlag(context, true);
                }

            }
        });


    }


    /**
     * call this function for add Channel
     * **/
    private void add_Channel(int channelId) {
        adapter.Adapter adb = new adapter.Adapter(context);
        adb.add_Channel(channelId, 0, new adapter.Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {
                // Uses the same check as delete_Channel, so a successful add and a successful
                // remove both save the same true value.
                if (bin != null && bin.getMessage().contains("Success")) {
                    Utils.saveAdd_RemoveFlag(context, true);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return channelList.size();
    }

    public List<SplashScreenChannelData.SelectedChannelBean.ChannelsBean> getChannelList() {
        return channelList;
    }

    /**
     * Keeps the caller's list object. It must not be null, since getItemCount calls size() on it.
     */
    public void setChannelList(List<SplashScreenChannelData.SelectedChannelBean.ChannelsBean> channelList) {
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    /**
     * The views are looked up once per inflated row; onBindViewHolder then reads the public
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_Channel_title, txt_Category_title;
        public CircleImageView img_Channel_logo;

        public ImageView img_add;

        public LinearLayout lnr_main;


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
