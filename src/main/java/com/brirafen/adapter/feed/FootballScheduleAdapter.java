/*
 * Binds a list of football matches into RecyclerView rows, showing both team logos, both team
 * names and the match's time text. Each holder's constructor finds the five child views once, and
 * each bind fills them from the match at its position, with Glide loading the logos from the team
 * objects. Unlike the live adapter, it shows no score and starts no animation.
 */
package com.brirafen.adapter.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirafen.R;
import com.brirafen.network.gson.FootballFeedData;

import java.util.ArrayList;
import java.util.List;

public class FootballScheduleAdapter extends RecyclerView.Adapter<FootballScheduleAdapter.ViewHolder>

{

    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's list directly.
     */
    private List<FootballFeedData.MatchesBean> matchesBeans = new ArrayList<>();
    private Context context;

    public FootballScheduleAdapter(Context context, List<FootballFeedData.MatchesBean> matchesBeans)
    {
        this.matchesBeans = matchesBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_football_schedule_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        final FootballFeedData.MatchesBean matchesBean = matchesBeans.get(position);
        // Glide loads asynchronously, and a new into() on the same view drops any earlier pending
        // load, so a recycled row does not end up with the previous match's logo.
        Glide.with(context).load(matchesBean.getTeam_a().getLogo()).into(holder.teamAlogo);
        Glide.with(context).load(matchesBean.getTeam_b().getLogo()).into(holder.teamBlogo);
        holder.teamAname.setText(matchesBean.getTeam_a().getName());
        holder.teamBname.setText(matchesBean.getTeam_b().getName());
        // Shows the time value exactly as the match object returns it, with no formatting here.
        holder.time.setText(matchesBean.getTime());

    }

    @Override
    public int getItemCount()
    {
        return matchesBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView teamAlogo;
        public ImageView teamBlogo;
        public TextView teamAname;
        public TextView teamBname;
        public TextView time;


        public ViewHolder(View itemView)
        {
            super(itemView);
            teamAlogo = itemView.findViewById(R.id.team_a_logo);
            teamBlogo = itemView.findViewById(R.id.team_b_logo);
            teamAname = itemView.findViewById(R.id.team_a_name);
            teamBname = itemView.findViewById(R.id.team_b_name);
            time = itemView.findViewById(R.id.match_time);

        }

    }

}
