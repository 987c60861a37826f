/*
 * Shows the channels that belong to one id, which the calling code passes to getChannelById. The
 * views, the adapter and the button are all bound in onCreateView. getChannelById empties the list
 * and shows a loading dialog. It then fetches the channels for that id and fills the adapter when
 * the response arrives. About one second after the view is created, the floating button animates
 * in and opens MainActivity.
 */
package com.brirafen.fragment.splash;

import adapter.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brirafen.MainActivity;
import com.brirafen.R;
import com.brirafen.adapter.splash_screen.SplashScreenChannelAdapter;
import com.brirafen.network.SplashApi;
import com.brirafen.network.gson.SplashScreenChannelData;
import com.brirafen.network.listner.SuccessSingleListner;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ChannelListFragment extends Fragment{

    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private SplashScreenChannelAdapter adapter;
    private TextView channelTitle;

    public ChannelListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel_list, container, false);
        recyclerView = view.findViewById(R.id.channel_list);
        fab = view.findViewById(R.id.fab);
        channelTitle = view.findViewById(R.id.channel_list_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SplashScreenChannelAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Scheduled when the view is created, so the button shows about one second after
        // inflation, whether or not data has loaded.
        animateButton();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                // getActivity() is null once the fragment has detached; in that case only the new
                // activity is started.
                if (getActivity() != null)
                    getActivity().finish();
                startActivity(i);
            }
        });

        if (getContext() != null)
            Utils.setFontGE_SS_Two_Light(getContext(), channelTitle);

        return view;
    }

    /**
     * Call this only after onCreateView, since the adapter it clears is created there.
     */
    public void getChannelById(int id){

        // The isLoading check keeps overlapping calls from opening a second dialog on top of the
        // first.
        if (!Utils.isLoading())
            Utils.showDialog(getContext());
        // Clearing first stops the previous id's channels from showing while the new request is
        // pending.
        adapter.setSelectedChannelBean(new ArrayList<>());
        SplashApi.COUNTRY_LIST_BY_ID(id,new SuccessSingleListner.OnSuccessDataListner() {
            @Override
            public void onSuc(String data) {
                SplashScreenChannelData splashScreenChannelData = new Gson().fromJson(data,
                        SplashScreenChannelData.class);

                if (adapter != null)
                    adapter.setSelectedChannelBean(splashScreenChannelData.getSelected_channel());
                // With two overlapping requests, the first response hides the single dialog even
                // though the second is still pending.
                if (Utils.isLoading())
                    Utils.hideDialog();
            }
        });
    }

    private void animateButton() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.startAnimation(AnimationUtils.loadAnimation(fab.getContext(), R.anim.buttonanim));
                fab.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }
}
