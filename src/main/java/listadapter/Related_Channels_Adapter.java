/*
 * Shows related channels as rows of logo and name. Tapping a logo opens Channel_Feed with that
 * channel's id, name, logo, description, cover image, news count and subscription flag. Picasso
 * and the activity start both use the context field that each holder constructor writes, so it is
 * set once the first row's holder is created.
 */
package listadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirafen.Channel_Feed;
import com.brirafen.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import model.BinForAllChannels;

public class Related_Channels_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BinForAllChannels.Result.Channel> feedList;
    /**
     * Written by MyViewHolder's constructor; the adapter constructor does not store its context
     * argument.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView img_channel_Logo;
        public TextView txt_Channel_Name;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            img_channel_Logo = (CircleImageView) view.findViewById(R.id.img_channel);
            txt_Channel_Name = (TextView) view.findViewById(R.id.txt_Channel_Name);
        }
    }


    public Related_Channels_Adapter(Context context, List<BinForAllChannels.Result.Channel> feedList) {
        this.feedList = feedList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_related_channels, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The position indexes feedList directly, one row per channel.
        final BinForAllChannels.Result.Channel object = feedList.get(position);
        MyViewHolder myviewholder = (MyViewHolder) holder;

        // The logo is loaded only when its URL is non-empty; else the placeholder shows.
        if (!object.getLogoUrl().equalsIgnoreCase("")) {
            Picasso.with(context)
                    .load(object.getLogoUrl())
                    .placeholder(R.drawable.add_channel_placeholder)
                    .error(R.drawable.add_channel_placeholder)
                    .into(myviewholder.img_channel_Logo);

        } else {
            Picasso.with(context).load(R.drawable.add_channel_placeholder).into(myviewholder.img_channel_Logo);
        }
        myviewholder.txt_Channel_Name.setText(object.getName());

        myviewholder.img_channel_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Channel_Feed.class);
                i.putExtra("channel_Id", object.getId());
                i.putExtra("channel_Name", object.getName());
                i.putExtra("channel_logo", object.getLogoUrl());
                i.putExtra("channel_description", object.getDescription());
                i.putExtra("channel_cover_image", object.getCoverImageUrl());
                i.putExtra("total_count", object.getNewsCount());
                // Only a subscribed value of exactly 1 passes true; 0 or any other number passes
                // false.
                if (object.getSubscribed() == 1) {
                    i.putExtra("is_Subscibed", true);
                } else {
                    i.putExtra("is_Subscibed", false);
                }
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must be non-null by the time the adapter is
        // queried.
        return feedList.size();
    }


}
