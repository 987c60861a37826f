/*
 * Shows live TV channel groups as rows with a logo and a name, using either a tappable layout or a
 * drag layout chosen at construction. In tappable mode, a tap on the logo or the row opens a
 * detail screen with that group's channel list. In drag mode, onItemDismiss and onItemMove change
 * the list in place, and each move saves the new order through LiveTvModel.storeLiveTv. The
 * adapter keeps the list reference it was given, so getCurrentData returns that same list object.
 */
package listadapter;

import adapter.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.R;
import com.brirafen.model.LiveTvModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import live_tv.Live_Tv_Channel_item_detail;

import model.BEanForLiveTV;

public class Live_Tv_Channels_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BEanForLiveTV.Datum> feedList;
    private Context context;
    private boolean enableDrag = false;
    private InterstitialAd mInterstitialAd;


    /**
     * This constructor leaves dragging off, so rows are tappable.
     */
    public Live_Tv_Channels_Adapter(Context context, List<BEanForLiveTV.Datum> feedList) {
        this.context = context;
        this.feedList = feedList;
        // loadInterstitialAd sets the ad unit id and requests an ad, and it only acts when the ad
        // object exists.
        mInterstitialAd = new InterstitialAd(context);
        loadInterstitialAd();
    }

    public Live_Tv_Channels_Adapter(Context context, List<BEanForLiveTV.Datum> feedList,boolean dragEnable) {
        this.context = context;
        this.feedList = feedList;
        this.enableDrag = dragEnable;
        mInterstitialAd = new InterstitialAd(context);
        loadInterstitialAd();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // enableDrag is fixed for the adapter's life, so recycled views never mix the two layouts.
        if(enableDrag){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_live_tv_drag_view, parent, false);
            return  new MyViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_live_tv_main_channels, parent, false);
            return new MyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BEanForLiveTV.Datum object = feedList.get(position);
        final MyViewHolder myviewholder = (MyViewHolder) holder;


            // The logo URL is looked up from the group name through LiveTvModel rather than taken
            // from the item.
            String imageUrl = LiveTvModel.getImage(object.getName());
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.add_channel_placeholder).error(R.drawable.add_channel_placeholder).into(myviewholder.img_channel_Logo);
        myviewholder.txt_channel_title.setText(object.getName());
        // Every logo is sized to the placeholder drawable's dimensions, so all rows share one logo
        // size.
        myviewholder.img_channel_Logo.getLayoutParams().height =  (int) Utils.getHeight(context,R.drawable.my_channel_icon_placeholder);
        myviewholder.img_channel_Logo.getLayoutParams().width = (int) Utils.getWidth(context,R.drawable.my_channel_icon_placeholder);

        // Drag mode sets no click listeners, leaving touches free for dragging.
        if(!enableDrag) {

            myviewholder.img_channel_Logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the channel list inside a Bundle under "BUNDLE"
                    // and the group name under "channel_Name"; it must read the same keys.
                    Intent i = new Intent(context, Live_Tv_Channel_item_detail.class);
                    Bundle args = new Bundle();
                    args.putSerializable("channel_list", (Serializable) object.getChannels());
                    i.putExtra("BUNDLE", args);
                    i.putExtra("channel_Name", object.getName());
                    context.startActivity(i);
                }
            });
            myviewholder.rel_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(context, Live_Tv_Channel_item_detail.class);
                    Bundle args = new Bundle();
                    args.putSerializable("channel_list", (Serializable) object.getChannels());
                    i.putExtra("BUNDLE", args);
                    i.putExtra("channel_Name", object.getName());
                    context.startActivity(i);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return feedList.size();
    }

    private String decodeBase64(String encodedUrl) {
        byte[] decodedBytes = null;
        if (encodedUrl != null && !encodedUrl.equalsIgnoreCase("")) {
            decodedBytes = Base64.decode(encodedUrl, 0);
        }
        return decodedBytes != null ? new String(decodedBytes) : null;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setFeedList(List<BEanForLiveTV.Datum> feedList) {
        this.feedList = feedList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView img_channel_Logo;
        public TextView txt_channel_title, txt_Category_title;
        public LinearLayout rel_main;

        public MyViewHolder(View view) {
            super(view);

            img_channel_Logo = (CircleImageView) view.findViewById(R.id.img_my_channel);
            txt_channel_title = (TextView) view.findViewById(R.id.txt_Channel_title);
            txt_Category_title = (TextView) view.findViewById(R.id.txt_Category_title);
            rel_main = (LinearLayout) view.findViewById(R.id.inner_layout);
        }
    }

    private void loadInterstitialAd() {
        /**** For interstitial Ads*/
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstetial_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * This method removes the item at the given position from the list
     */
    public void onItemDismiss(int pos) {
        // Only the in-memory list changes; a removal is not saved through storeLiveTv.
        feedList.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * This method moves an item to the target index by shifting the items between
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Shifts the item by swapping neighbours one step at a time. Example: moving from 1 to 4
        // turns [x,A,B,C,D] into [x,B,C,D,A]. When the two positions are equal, neither loop runs,
        // but the move is still notified and stored.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(feedList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(feedList, i, i - 1);
            }
        }

        // Notified after the list is already reordered, so the RecyclerView animates a single
        // move.
        notifyItemMoved(fromPosition, toPosition);

        // Saves the whole list order on every move call.
        LiveTvModel.storeLiveTv(feedList);
        return true;
    }

    /**
     * This method returns the current live channels data
     */
    public List<BEanForLiveTV.Datum> getCurrentData() {
        return this.feedList;
    }
}
