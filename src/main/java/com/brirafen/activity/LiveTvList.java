/*
 * Lets the user reorder the live TV channels by dragging them. setupViews asks Adapter for the
 * channel list, and on a "Success" status the callback appends the channels and drops those whose
 * names are in MainActivity._CATS_TO_REMOVE. The filtered list is then bound to
 * Live_Tv_Channels_Adapter. A RecyclerHelper with dragging only is attached through
 * ItemTouchHelper, and after each move the whole list is stored with LiveTvModel.storeLiveTv.
 */
package com.brirafen.activity;

import adapter.Adapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import com.brirafen.MainActivity;
import com.brirafen.R;
import com.brirafen.model.LiveTvModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listadapter.Live_Tv_Channels_Adapter;

import me.rishabhkhanna.recyclerswipedrag.OnDragListener;
import me.rishabhkhanna.recyclerswipedrag.RecyclerHelper;

import model.BEanForLiveTV;

import pelnozo.WrapContentLinearLayoutManager;

public class LiveTvList extends AppCompatActivity {

    /**
     * The same list object goes to the adapter and to the drag helper, and it must stay an
     * ArrayList for the cast in the callback.
     */
    private List<BEanForLiveTV.Datum> list_tv_channels = new ArrayList<>();
    private Live_Tv_Channels_Adapter live_tv_channels_adapter;
    private WrapContentLinearLayoutManager mLayoutManager;
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_list);
        setupViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.live_tv_rearrange_header_title));
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_action);
        recyclerView = (RecyclerView) findViewById(R.id.live_list_view);
        // Calls Adapter with isLoading false; the list and the views are built in the callback.
        getTVChannelList(false);
    }

    //*****************************************************************************************\\
    //#################/////////// Getting LiveTVList from server\\\\\\\\\\\#################
    //*****************************************************************************************\\
    private void getTVChannelList(boolean isLoading) {
        Adapter adb = new Adapter(this);
        adb.getTVChannel_item_List(isLoading, new Adapter.SynceDataListener<BEanForLiveTV>() {
            @Override
            public void onSynced(BEanForLiveTV bin) {
                // The status is compared without case; for any other status the RecyclerView gets
                // no adapter.
                if (bin.getStatus().equalsIgnoreCase("Success")) {
                    // The channels are appended to whatever the list already holds.
                    list_tv_channels.addAll(bin.getData());
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove would cause inside a for-each loop. Names are trimmed and
                    // lower-cased before the lookup, so " News " is checked as "news".
                    for (Iterator<BEanForLiveTV.Datum> iterator = list_tv_channels.iterator(); iterator.hasNext(); ) {
                        BEanForLiveTV.Datum value = iterator.next();
                        if (MainActivity._CATS_TO_REMOVE.contains(value.getName().trim().toLowerCase())) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                    live_tv_channels_adapter = new Live_Tv_Channels_Adapter(LiveTvList.this, list_tv_channels, true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.scheduleLayoutAnimation();
                    recyclerView.setAdapter(live_tv_channels_adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(LiveTvList.this));

                    // The helper moves the adapter's own list, which is stored after each move as
                    // the live-TV tab's order.
                    RecyclerHelper touchHelper = new RecyclerHelper<>((ArrayList<BEanForLiveTV.Datum>) list_tv_channels, live_tv_channels_adapter);
                    // Swiping is disabled, so items can only be reordered and never dismissed.
                    touchHelper.setRecyclerItemDragEnabled(true)
                            .setRecyclerItemSwipeEnabled(false)
                            .setOnDragItemListener(new OnDragListener() {
                                @Override
                                public void onDragItemListener(int fromPosition, int toPosition) {
                                    Log.d("list", "onDragItemListener: callback after dragging recycler view item");
                                    // Runs after every single move and stores the full list in its
                                    // new order, not just the two positions.
                                    LiveTvModel.storeLiveTv(list_tv_channels);
                                }
                            });

                    // The RecyclerHelper serves as the ItemTouchHelper callback that handles the
                    // drags.
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelper);
                    itemTouchHelper.attachToRecyclerView(recyclerView);
                }
            }
        });
    }

}
