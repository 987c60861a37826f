package listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirafen.R;

import java.util.ArrayList;

import model.BEanForLiveTV;

/**
 * The channels of a category in the player, in smaller rows; a tap plays the channel as the
 * category list does.
 */
public class Live_Tv_Channels_item_Small_Adapter extends Live_Tv_Channels_item_Adapter {

    public Live_Tv_Channels_item_Small_Adapter(Context context, ArrayList<BEanForLiveTV.Datum.Channel> object, String cat_name) {
        super(context, object, cat_name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_live_tv_channels_small, parent, false);
        return new MyViewHolder(itemView);
    }
}
