/*
 * Fills a side-menu list with at most 15 channel rows and reuses each row view through a
 * Viewholder stored in its tag. Row 0 is a fixed entry with the add_channel_active image that
 * opens Channel_List. Later rows load the channel logo and open Channel_Feed through
 * Ads.Interstitial, with a tag naming the drawer click. The adapter also keeps its own
 * interstitial, built with the side-menu ad unit and loaded again on a tap when it is not loaded.
 */
package listadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirafen.Channel_Feed;
import com.brirafen.Channel_List;
import com.brirafen.R;
import com.brirafen.utils.Ads;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import model.BinForAllChannels;

public class SideMenu_ChannelAdapter extends BaseAdapter {
    private List<BinForAllChannels.Result.Channel> list_channels = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private InterstitialAd mInterstitialAd;

    public SideMenu_ChannelAdapter(Context context, List<BinForAllChannels.Result.Channel> list) {
        this.list_channels = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        // The ad unit is set here, before loadInterstitialAd runs, because that method only builds
        // and sends the request.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstetial_side_menu));
        loadInterstitialAd();
    }

    @Override
    public int getCount() {
        // Caps the row count at 15: 20 channels give 15 rows and 7 give 7, so getItem is only
        // asked for positions below the cap.
        return list_channels.size() < 15 ? list_channels.size() : 15;
    }

    @Override
    public BinForAllChannels.Result.Channel getItem(int position) {
        return list_channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the channel.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is offered for reuse; either way its tag holds the
        // Viewholder that initializeViews refills.
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against the list.
            convertView = layoutInflater.inflate(R.layout.custom_side_menu_channel, null);
            Viewholder viewHolder = new Viewholder();
            viewHolder.img_my_channel = (CircleImageView) convertView.findViewById(R.id.img_my_channel);
            viewHolder.txt_Channel_Name = (TextView) convertView.findViewById(R.id.txt_Channel_Name);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (Viewholder) convertView.getTag(), position);
        return convertView;
    }


    private void initializeViews(final BinForAllChannels.Result.Channel object, Viewholder holder, final int position) {
        // Row 0 still takes its name from the first channel in the list, but its image is always
        // the fixed resource.
        if (position == 0) {
            // A load still under way for the row that this view showed before is dropped.
            Picasso.with(context).cancelRequest(holder.img_my_channel);
            holder.img_my_channel.setImageResource(R.drawable.add_channel_active);
        } else {
            // A channel with an empty logo URL shows the placeholder through Picasso, which also
            // replaces any image left from a reused row.
            if (!object.getLogoUrl().equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(object.getLogoUrl())
                        .placeholder(R.drawable.my_channel_icon_placeholder)
                        .error(R.drawable.my_channel_icon_placeholder)
                        .into(holder.img_my_channel);
            } else {
                Picasso.with(context).load(R.drawable.my_channel_icon_placeholder).into(holder.img_my_channel);
            }
        }
        holder.txt_Channel_Name.setText(object.getName());

        holder.img_my_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ad request is made only when the current interstitial is not loaded.
                if (!mInterstitialAd.isLoaded())
                    loadInterstitialAd();
                if (position == 0) {
                    Intent i = new Intent(context, Channel_List.class);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, Channel_Feed.class);
                    i.putExtra("channel_Id", object.getId());
                    i.putExtra("channel_Name", object.getName());
                    i.putExtra("channel_logo", object.getLogoUrl());
                    i.putExtra("channel_description", object.getDescription());
                    i.putExtra("channel_cover_image", object.getCoverImageUrl());
                    i.putExtra("total_count", object.getNewsCount());
                    // Subscribed counts as true only when the value is exactly 1.
                    if (object.getSubscribed() == 1) {
                        i.putExtra("is_Subscibed", true);
                    } else {
                        i.putExtra("is_Subscibed", false);
                    }
                    // Ads.Interstitial receives the activity, a tag string and the prepared
                    // intent. Because context is cast to Activity, the adapter must be built with
                    // an Activity context.
                    Ads.Interstitial((Activity) context,"OnClick_On_Channel_Logo_Drawer_Menu_Interstitial",i);
                }

            }
        });

    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Holds the row's views in each convertView's tag so that getView skips findViewById when a
     * view is reused.
     */
    public class Viewholder {
        TextView txt_Channel_Name;
        CircleImageView img_my_channel;
    }


}
