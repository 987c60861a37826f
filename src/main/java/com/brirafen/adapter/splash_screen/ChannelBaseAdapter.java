/*
 * Shows channel logos in a list where tapping a logo toggles a selected mark and sends an add or
 * remove request for that channel. setChannelList replaces the data and redraws. onBindViewHolder
 * shows spacer views on the first and last rows, then passes the row to initializeViews, which
 * loads the logo, sets the mark from the item's subscribed value and installs the tap handler. A
 * tap changes the view, then the item held in the list, then calls add_Channel or delete_Channel,
 * so a later rebind and getChannelList both show the new state.
 */
package com.brirafen.adapter.splash_screen;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirafen.R;
import com.brirafen.network.gson.SplashScreenChannelData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import model.BinForMyChannel;

public class ChannelBaseAdapter extends RecyclerView.Adapter<ChannelBaseAdapter.Viewholder> {

    /**
     * Starts empty, so getItemCount returns 0 before any data is set. setChannelList stores the
     * caller's list object itself and does not copy it.
     */
    private List<SplashScreenChannelData.SelectedChannelBean.ChannelsBean> channelList = new ArrayList<>();
    private Context context;
    private ImageLoader loader = ImageLoader.getInstance();
    private LayoutInflater layoutInflater;

    public ChannelBaseAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_select_channel, null);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // Only position 0 shows the leading spacer and only position size - 1 shows the trailing
        // one. Both are set on every bind because recycled views keep their old visibility. With 3
        // items, row 0 gets gape and row 2 gets lgape; with 1 item, row 0 gets both.
        if (position == 0)
            holder.gape.setVisibility(View.VISIBLE);
        else
            holder.gape.setVisibility(View.GONE);

        if (position == channelList.size() - 1)
            holder.lgape.setVisibility(View.VISIBLE);
        else
            holder.lgape.setVisibility(View.GONE);

        initializeViews(channelList.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * this function use for init Views
     * **/
    private void initializeViews(SplashScreenChannelData.SelectedChannelBean.ChannelsBean object,
                                 Viewholder holder, int position)
    {
        // An empty logo URL shows the placeholder, in place of what a recycled row showed.
        if (!object.getLogo_url().equalsIgnoreCase(""))
            Picasso.with(context).load(object.getLogo_url()).placeholder(R.drawable.my_channel_icon_placeholder).
                    error(R.drawable.my_channel_icon_placeholder).into(holder.img_Channels);
        else
            Picasso.with(context).load(R.drawable.my_channel_icon_placeholder).into(holder.img_Channels);

        // The logo view is sized on every bind from Utils values computed for the placeholder
        // drawable, so every row's logo view gets that same size.
        holder.img_Channels.getLayoutParams().height = Utils.getHeight(context, R.drawable.my_channel_icon_placeholder);
        holder.img_Channels.getLayoutParams().width = Utils.getWidth(context, R.drawable.my_channel_icon_placeholder);

        // Both branches set the mark so a recycled row does not keep the previous item's state.
        // Any value other than 1 counts as not subscribed.
        if (object.getSubscribed() == 1)
            holder.img_select.setSelected(true);
        else
            holder.img_select.setSelected(false);

        // Set on every bind, replacing the previous listener, so the tap acts on the item now
        // bound to this row and not one it held before recycling.
        holder.img_Channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark's current selected state decides the direction. It matches the item's
                // subscribed value because bind set both from it.
                if (holder.img_select.isSelected()) {
                    holder.img_select.setSelected(false);
                    object.setSubscribed(0);
                    delete_Channel(object.getId());
                } else {
                    holder.img_select.setSelected(true);
                    object.setSubscribed(1);
                    add_Channel(object.getId());
                }
            }
        });

    }


    /**
     * call this function for add Channel
     * **/
    private void add_Channel(int channelId) {
        // A new adapter.Adapter is built for each request, and the callback below does nothing, so
        // the result of the add is not used.
        adapter.Adapter adb = new adapter.Adapter(context);

        adb.add_Channel(channelId, 0, new adapter.Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {
            }
        });

    }


    /**
     * call this function for delete Channel
     * **/
    private void delete_Channel(int channelId) {
        // Follows the same pattern as add_Channel: one adapter.Adapter per call and an empty
        // callback.
        Adapter adb = new Adapter(context);
        adb.remove_Channel(channelId, new adapter.Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(final BinForMyChannel bin) {
            }
        });

    }

    /**
     * this class use for binding Views
     * **/
    public class Viewholder extends RecyclerView.ViewHolder {

        CircleImageView img_Channels;
        ImageView img_select;
        RelativeLayout gape, lgape;

        public Viewholder(View itemView) {
            super(itemView);

            img_Channels = (CircleImageView) itemView.findViewById(R.id.img_channel);
            img_select = (ImageView) itemView.findViewById(R.id.img_select);
            gape = (RelativeLayout) itemView.findViewById(R.id.first_gape);
            lgape = (RelativeLayout) itemView.findViewById(R.id.last_gape);
        }


    }

    /**
     * Returns the live list, so callers see the subscribed values changed by taps.
     */
    public List<SplashScreenChannelData.SelectedChannelBean.ChannelsBean> getChannelList() {
        return channelList;
    }

    /**
     * The list must not be null, since getItemCount calls size() on it. notifyDataSetChanged
     * redraws every row.
     */
    public void setChannelList(List<SplashScreenChannelData.SelectedChannelBean.ChannelsBean> channelList) {
        this.channelList = channelList;
        notifyDataSetChanged();
    }
}
