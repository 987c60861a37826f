/*
 * Shows a vertical list of channels fetched from the server and leads on to MainActivity through a
 * floating action button. The views and listeners are wired in onActivityCreated, once the
 * fragment's view exists. Each call of fragmentBecameVisible, from YourFragmentInterface, requests
 * the channel list and schedules the button's one-second delayed reveal. The server response is
 * parsed with Gson and its selected channels are handed to a SplashScreenChannelAdapter.
 */
package com.brirafen.fragment.splash;

import adapter.Adapter;
import adapter.YourFragmentInterface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.brirafen.MainActivity;
import com.brirafen.R;
import com.brirafen.adapter.splash_screen.SplashScreenChannelAdapter;
import com.brirafen.network.SplashApi;
import com.brirafen.network.gson.SplashScreenChannelData;
import com.brirafen.network.listner.SuccessSingleListner;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.gson.Gson;
import com.pyze.android.Pyze;
import com.pyze.android.PyzeEvents;

import java.util.ArrayList;
import java.util.List;

import model.BinForAllChannels;
import model.BinForMyChannel;

public class ChannelList extends Fragment implements YourFragmentInterface {
    private List<BinForAllChannels.Result.Channel> list_all_channel = new ArrayList<>();
    private RecyclerView grid_Channels;
    private FloatingActionButton fab;
    private TextView txt_Skip;
    private TutoShowcase countryTutorialShowcase;
    private SplashScreenChannelAdapter adapter;

    public ChannelList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes are not resolved against a container
        // and the view is not attached here; the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.my_selected_channels_v2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerControl must run first, because clickEvent sets listeners on fields that
        // registerControl assigns; getView() is non-null here since onCreateView has already
        // returned.
        registerControl();
        clickEvent();
        // Runs each time the activity is created, so the analytics event is posted once per
        // creation, not once per visibility change.
        setPayze();
    }

    private void clickEvent() {
        txt_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The splash host is finished before MainActivity starts, so back navigation from
                // MainActivity does not return to it.
                Intent i = new Intent(getActivity(), MainActivity.class);
                getActivity().finish();
                startActivity(i);

            }
        });

    }

    private void registerControl() {

        grid_Channels = (RecyclerView) getView().findViewById(R.id.grid_select_channel);
        txt_Skip = (TextView) getView().findViewById(R.id.txt_Skip);
        fab = (FloatingActionButton) getView().findViewById(R.id.fab);

        adapter = new SplashScreenChannelAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        grid_Channels.setLayoutManager(linearLayoutManager);
        // Lets the list take part in nested scrolling with a scrolling parent instead of consuming
        // every scroll on its own.
        grid_Channels.setNestedScrollingEnabled(true);
        grid_Channels.setAdapter(adapter);
        // Keep the parent from taking over drag gestures inside the list
        grid_Channels.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // Called on every move event, so the ancestor stays barred from
                        // intercepting for the rest of the gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }

                // Returning false means the list never claims the gesture here; RecyclerView goes
                // on handling it normally, and only the side effect above matters.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });


    }

    /**
     * Requests the channel list and fills the adapter in the success callback; nothing is done
     * here on a failed request.
     */
    private void getMyChannels() {
        LogUtils.e("Channel List");

        SplashApi.CHANNEL_LIST(new SuccessSingleListner.OnSuccessDataListner() {
            @Override
            public void onSuc(String data) {
                LogUtils.e(data);

                SplashScreenChannelData splashScreenChannelData = new Gson().fromJson(data,
                        SplashScreenChannelData.class);

                // Replaces whatever the adapter held with the parsed selected channels, so
                // repeated visits do not stack duplicates.
                adapter.setSelectedChannelBean(splashScreenChannelData.getSelected_channel());
            }
        });


    }


    private void add_Channel(int channelId) {
        Adapter adb = new Adapter(getActivity());
        adb.add_Channel(channelId, 1, new Adapter.SynceDataListener<BinForMyChannel>() {

            @Override
            public void onSynced(BinForMyChannel bin) {
            }
        });
    }

    @Override
    public void fragmentBecameVisible() {
        // Every time the fragment becomes visible, the list is fetched again and the button
        // animation is scheduled again.
        getMyChannels();
        animateButton();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void animateButton() {
        // The Handler binds to the calling thread's looper, so the runnable runs on that thread
        // 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.startAnimation(AnimationUtils.loadAnimation(fab.getContext(), R.anim.buttonanim));
                // The button becomes visible in the same step that starts its animation, so it
                // appears as the animation plays.
                fab.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }


    private void setPayze() {
        // Events are set up with the application object before the custom event is posted, and
        // this call order is kept.
        Pyze.initializeEvents(getActivity().getApplication());
        PyzeEvents.postCustomEvent("Select Channel");
    }

}
