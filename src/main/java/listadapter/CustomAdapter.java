/*
 * Shows each channel's logo in a list row with a selection mark that mirrors its subscribed flag.
 * Tapping the logo flips the mark, updates the channel object and sends a subscribe or unsubscribe
 * request through Adapter. Rows are reused through convertView, with their views cached in a
 * Viewholder kept as the view's tag. Every getView call rebinds the data and the listener, and
 * replies to the requests are ignored.
 */
package listadapter;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirafen.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import model.BinForAllChannels;
import model.BinForMyChannel;

/**
 * CustomAdapter - BaseAdapter showing channel logos
 *
 * Tapping a logo subscribes to or unsubscribes from the channel.
 */
public class CustomAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial value with the caller's own list, not a copy.
     */
    private List<BinForAllChannels.Result.Channel> list_channels = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private ImageLoader loader = ImageLoader.getInstance();


    public CustomAdapter(Context context, List<BinForAllChannels.Result.Channel> list) {
        this.list_channels = list;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list_channels.size();
    }

    @Override
    public BinForAllChannels.Result.Channel getItem(int position) {
        return list_channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and given a holder. A recycled convertView already carries
        // one in its tag, which initializeViews then fills with the new item.
        if (convertView == null) {
            // With a null parent the layout params declared on the XML root are not applied to the
            // inflated row.
            convertView = layoutInflater.inflate(R.layout.custom_select_channel, null);
            final Viewholder viewHolder = new Viewholder();
            viewHolder.img_Channels = (CircleImageView) convertView.findViewById(R.id.img_channel);
            viewHolder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(viewHolder);
        }
        initializeViews(getItem(position), (Viewholder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final BinForAllChannels.Result.Channel channel, final Viewholder holder, final int position) {
        // An empty logo URL shows the placeholder, in place of what a recycled row showed.
        if (!channel.getLogoUrl().equalsIgnoreCase("")) {
            Picasso.with(context).load(channel.getLogoUrl())
                    .placeholder(R.drawable.my_channel_icon_placeholder)
                    .error(R.drawable.my_channel_icon_placeholder)
                    .into(holder.img_Channels);


        } else {
            Picasso.with(context).load(R.drawable.my_channel_icon_placeholder).into(holder.img_Channels);
        }

       // Logo size is forced to the size Utils reports for the placeholder drawable, so every
       // row's logo has the same dimensions whatever image loads.
       holder.img_Channels.getLayoutParams().height= Utils.getHeight(context, R.drawable.my_channel_icon_placeholder);
        holder.img_Channels.getLayoutParams().width=Utils.getWidth(context, R.drawable.my_channel_icon_placeholder);
      // Only a value of exactly 1 marks the channel as selected; any other value clears the mark
      // on a recycled row.
      if (channel.getSubscribed()==1) {
            holder.img_select.setSelected(true);
        } else {
            holder.img_select.setSelected(false);
        }
        // Set on every bind so a recycled row toggles the channel it now shows. The mark and the
        // flag change before the request is answered.
        holder.img_Channels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.img_select.isSelected()) {
                    holder.img_select.setSelected(false);
                    channel.setSubscribed(0);
                    delete_Channel(channel.getId());
                } else {
                    holder.img_select.setSelected(true);
                    channel.setSubscribed(1);
                    add_Channel(channel.getId());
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
        // The reply is discarded, so whatever the outcome the mark and flag stay as the user set
        // them, and no add/remove flag is saved.
        adb.add_Channel(channel_id, 0, new Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {

            }
        });
    }

    /**
     * A local method used to delete selected channel in adapter
     * @param channel_id id of the channel to unsubscribe from
     */
    private void delete_Channel(int channel_id) {

        Adapter adb=new Adapter(context);
        adb.remove_Channel(channel_id, new Adapter.SynceDataListener<BinForMyChannel>() {
            @Override
            public void onSynced(BinForMyChannel bin) {
            }
        });

    }


    /**
     * Plain holder of the row's two views, stored with setTag in getView and read back with
     * getTag.
     */
    public class Viewholder {

        ImageView img_select;
        CircleImageView img_Channels;
    }


}
