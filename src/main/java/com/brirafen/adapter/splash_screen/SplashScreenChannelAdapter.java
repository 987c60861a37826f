/*
 * Lists channel groups, each row showing a title and a nested vertical list of that group's
 * channels driven by a ChannelListAdapter. On each bind the title comes from the Arabic text when
 * present, and the trailing spacer shows only on the last row. A fresh inner adapter and layout
 * manager are then created and attached. setSelectedChannelBean logs the incoming list, replaces
 * the data and redraws every group.
 */
package com.brirafen.adapter.splash_screen;

import adapter.Utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.brirafen.R;
import com.brirafen.network.gson.SplashScreenChannelData;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenChannelAdapter extends RecyclerView.Adapter<SplashScreenChannelAdapter.ViewHolder> {
    private Context context;
    private List<SplashScreenChannelData.SelectedChannelBean> selectedChannelBean = new ArrayList<>();

    public SplashScreenChannelAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_splash_screen_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SplashScreenChannelData.SelectedChannelBean channelBean = selectedChannelBean.get(position);
        holder.title.setText(channelBean.getName());

        // With 4 groups, only position 3 shows the spacer. It is set on each bind because recycled
        // rows keep their old visibility.
        if (selectedChannelBean.size() - 1 == position)
            holder.gape.setVisibility(View.VISIBLE);
        else
            holder.gape.setVisibility(View.GONE);

        // A non-null Arabic text replaces the plain title, even when that text is empty. Otherwise
        // the plain title is shown with the name set above.
        if (channelBean.getArabic() != null) {
            holder.title.setVisibility(View.GONE);
            holder.titleArabic.setVisibility(View.VISIBLE);
            holder.titleArabic.setText(channelBean.getArabic());
        } else {
            holder.titleArabic.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
        }
        // The font is applied on every bind, whether or not the Arabic view is shown.
        Utils.setFontGE_SS_Two_Light(context, holder.titleArabic);
        // A new inner adapter and layout manager are built on every bind, so a recycled row drops
        // the previous group's channel list. Taps inside the inner list go through
        // ChannelListAdapter's toggle and requests.
        ChannelListAdapter adapter = new ChannelListAdapter(context);
        adapter.setChannelList(channelBean.getChannels());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return selectedChannelBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, titleArabic;
        private RecyclerView recyclerView;
        private RelativeLayout gape;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_name);
            titleArabic = (TextView) itemView.findViewById(R.id.title_name_arabic);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.channel_list);
            gape = (RelativeLayout) itemView.findViewById(R.id.gape);
        }
    }

    public List<SplashScreenChannelData.SelectedChannelBean> getSelectedChannelBean() {
        return selectedChannelBean;
    }

    public void setSelectedChannelBean(List<SplashScreenChannelData.SelectedChannelBean> selectedChannelBean) {
        LogUtils.e("setting value of ", selectedChannelBean);
        // Stores the caller's list object. It must not be null, since getItemCount calls size() on
        // it.
        this.selectedChannelBean = selectedChannelBean;
        notifyDataSetChanged();
    }
}
