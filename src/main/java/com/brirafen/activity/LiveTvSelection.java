package com.brirafen.activity;

import adapter.Adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brirafen.BaseActivity;
import com.brirafen.R;
import com.brirafen.adapter.livetv.SelectLiveTvAdapter;

import model.BEanForLiveTV;

/**
 * Every live-TV category, to add to the live-TV tab or take off it; a category opens its channels.
 */
public class LiveTvSelection extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_tv_selection);
        setToolbar(R.string.live_tv_selection_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new Adapter(this).getTVChannel_item_List(true, new Adapter.SynceDataListener<BEanForLiveTV>() {
            @Override
            public void onSynced(BEanForLiveTV bin) {
                if (bin.getStatus().equalsIgnoreCase("Success")) {
                    recyclerView.setAdapter(new SelectLiveTvAdapter(LiveTvSelection.this, bin.getData()));
                }
            }
        });
    }
}
