/*
 * Binds a list of live football matches into RecyclerView rows, one match per row.
 * onCreateViewHolder inflates the row layout, and the ViewHolder looks up its six child views
 * once. onBindViewHolder then fills them from the match at that position, loading both team logos
 * with Glide, and starts a pulsing background on the minute label. The constructor's list is held
 * by reference, so the item count follows whatever that list holds.
 */
package com.brirafen.adapter.feed;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.brirafen.network.gson.FootballLiveData;

import java.util.ArrayList;
import java.util.List;

public class FootballLiveAdapter extends RecyclerView.Adapter<FootballLiveAdapter.ViewHolder>

{

    /**
     * The empty list is replaced by the constructor's argument, so after construction it is the
     * caller's own list object.
     */
    private List<FootballLiveData.MatchesBean> matchesBeans = new ArrayList<>();
    /**
     * Used for Glide requests and for reading the two colors of the pulse.
     */
    private Context context;

    public FootballLiveAdapter(Context context, List<FootballLiveData.MatchesBean> matchesBeans)
    {
        this.matchesBeans = matchesBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_football_live_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        final FootballLiveData.MatchesBean matchesBean = matchesBeans.get(position);
        Glide.with(context).load(matchesBean.getTeam_a().getLogo()).into(holder.teamAlogo);
        Glide.with(context).load(matchesBean.getTeam_b().getLogo()).into(holder.teamBlogo);
        holder.teamAname.setText(matchesBean.getTeam_a().getName());
        holder.teamBname.setText(matchesBean.getTeam_b().getName());
        // Joins the two team scores around " : ", so scores 2 and 1 show as "2 : 1".
        holder.score.setText(matchesBean.getTeam_a().getScore() + " : " + matchesBean.getTeam_b().getScore());
        holder.timeLeft.setText(matchesBean.getMinute());
        // Runs on every bind, but only the first bind of a given label starts an animator, because
        // of the tag check inside.
        manageBlinkEffect(holder.timeLeft);

    }

    @Override
    public int getItemCount()
    {
        return matchesBeans.size();
    }

    /**
     * Fades the background from green to dark green and back over 1500 ms, then plays in reverse
     * and repeats forever. ArgbEvaluator blends each color channel, whereas plain int
     * interpolation would pass through unrelated colors. A view that is bound again keeps the
     * animator that it has, kept in its tag.
     */
    private void manageBlinkEffect(View view)
    {
        // A recycled holder's label already carries its running animator in the tag, so returning
        // here keeps a second animator from fighting the first over the same background.
        if (view.getTag() != null) {
            return;
        }
        // Three keyframes, green to dark green to green, so each cycle starts and ends on the same
        // color and the repeat shows no jump.
        ObjectAnimator anim = ObjectAnimator.ofInt(view, "backgroundColor", context.getResources().getColor(R.color.green), context.getResources().getColor(R.color.dark_green), context.getResources().getColor(R.color.green));
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        view.setTag(anim);
    }


    /**
     * Keeps the child views found once per inflated row, so each bind reuses them instead of
     * searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView teamAlogo;
        public ImageView teamBlogo;
        public TextView teamAname;
        public TextView teamBname;
        public TextView score;
        public TextView timeLeft;


        public ViewHolder(View itemView)
        {
            super(itemView);
            teamAlogo = itemView.findViewById(R.id.team_a_logo);
            teamBlogo = itemView.findViewById(R.id.team_b_logo);
            teamAname = itemView.findViewById(R.id.team_a_name);
            teamBname = itemView.findViewById(R.id.team_b_name);
            score = itemView.findViewById(R.id.score);
            timeLeft = itemView.findViewById(R.id.time_left);
        }

    }

}
