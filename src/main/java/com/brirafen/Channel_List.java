package com.brirafen;

import adapter.Adapter;
import adapter.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import listadapter.Add_ChannelAdapter;

import model.BinForAllChannels;

/**
 * Every channel, to follow or unfollow; a channel's logo opens its feed, and on the way back the
 * list is read again (the feed can follow or unfollow too) and shows that channel.
 */
public class Channel_List extends BaseActivity {

    private RecyclerView recyclerView;
    private List<BinForAllChannels.Result.Channel> list_channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_list);
        setToolbar(R.string.channel_list_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getChannels(0);
    }

    /**
     * Reads the channels, then shows the one with this id (0: the top).
     */
    private void getChannels(final int channelId) {
        Utils.showDialog(this);
        new Adapter(this).getSideMenuChannel(new Adapter.SynceDataListener<BinForAllChannels>() {
            @Override
            public void onSynced(BinForAllChannels bin) {
                Utils.hideDialog();
                if (bin != null && bin.getResult() != null) {
                    list_channels = bin.getResult().getChannel();
                    recyclerView.setAdapter(new Add_ChannelAdapter(Channel_List.this, list_channels));
                    for (int i = 0; i < list_channels.size(); i++) {
                        if (list_channels.get(i).getId() == channelId) {
                            recyclerView.scrollToPosition(i);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            getChannels(data.getIntExtra("channe_Id", 0));
        }
    }
}
