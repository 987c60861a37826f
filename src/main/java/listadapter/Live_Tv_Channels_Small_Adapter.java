package listadapter;

import android.content.Context;

import java.util.ArrayList;

import model.BEanForLiveTV;

/**
 * The channel list the player shows over the video: the small rows, without a category name.
 */
public class Live_Tv_Channels_Small_Adapter extends Live_Tv_Channels_item_Small_Adapter {

    public Live_Tv_Channels_Small_Adapter(Context context, ArrayList<BEanForLiveTV.Datum.Channel> object) {
        super(context, object, "");
    }
}
