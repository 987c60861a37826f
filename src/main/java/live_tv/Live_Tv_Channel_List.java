/*
 * Fragment that lists the user's subscribed live TV channels fetched from the server and lets them
 * be reordered by long-press drag. Views and the adapter are wired in onActivityCreated. The list
 * is refetched on every onResume, and on pull-to-refresh when online. Each successful response
 * rebuilds list_tv_channels: stored subscribed channels come first, then subscribed server
 * channels not already added, and the adapter then gets the list. On the first run, a fixed set of
 * names is auto-subscribed and each channel's image URL is stored, tracked by the tv key in the
 * Paper book first.
 */
package live_tv;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirafen.MainActivity;
import com.brirafen.R;
import com.brirafen.model.LiveTvModel;
import com.brirafen.network.Apis;
import com.pyze.android.Pyze;
import com.pyze.android.PyzeEvents;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import listadapter.Live_Tv_Channels_Adapter;

import model.BEanForLiveTV;

import pelnozo.WrapContentLinearLayoutManager;

public class Live_Tv_Channel_List extends Fragment {

    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView_tv_channels;
    private TextView txt_Live_tv_channels_Count, txt_Title;
    private RelativeLayout lnr_main;
    private Button btn_Suggest_Channel;
    private WrapContentLinearLayoutManager mLayoutManager;
    private Live_Tv_Channels_Adapter live_tv_channels_adapter;
    private Toolbar mToolbar;
    /**
     * Handed to the adapter and then cleared and refilled in place on each successful fetch, so
     * the fragment and the adapter share this one list object.
     */
    private List<BEanForLiveTV.Datum> list_tv_channels = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_tv_list, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Kept for the adapter, the network check and the dialogs built later.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: clickEvents uses the views that registerControl looks up.
        registerControl();
        clickEvents();
        setPayze();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the host menu's search and view-switch items while this tab shows.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_switch_view).setVisible(false);
    }

    private void registerControl() {
        mToolbar = (Toolbar) getView().findViewById(R.id.toolbar_action);

        // The layout's own toolbar stays hidden on this screen.
        mToolbar.setVisibility(View.GONE);
        txt_Title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        txt_Live_tv_channels_Count = (TextView) getView().findViewById(R.id.txt_live_tv_channel_count);
        lnr_main = (RelativeLayout) getView().findViewById(R.id.main_content);
        btn_Suggest_Channel = (Button) getView().findViewById(R.id.btn_Suggestions);

        lnr_main.setBackgroundColor(getResources().getColor(R.color.side_menu));

        recyclerView_tv_channels = (RecyclerView) getView().findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.mSwipeLayout);


        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);


        mLayoutManager = new WrapContentLinearLayoutManager(context, 3);


        recyclerView_tv_channels.setLayoutManager(mLayoutManager);


        /*Intialize Adapter*/
        live_tv_channels_adapter = new Live_Tv_Channels_Adapter(context,list_tv_channels);

        recyclerView_tv_channels.setItemAnimator(new DefaultItemAnimator());
        recyclerView_tv_channels.scheduleLayoutAnimation();

        recyclerView_tv_channels.setAdapter(live_tv_channels_adapter);


        // Long-press dragging reorders channels; swiping is turned off.
        ItemTouchHelper.Callback _ithCallback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //and move it appropriately
                live_tv_channels_adapter.onItemMove(viewHolder.getAdapterPosition(),
                        target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                // All four directions go into the drag slot only, so items can be dragged up,
                // down, left and right but never swiped.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                        dragFlags | swipeFlags);
            }

            @Override

            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

            }
        };
        ItemTouchHelper ith = new ItemTouchHelper(_ithCallback);
        ith.attachToRecyclerView(recyclerView_tv_channels);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including a return from another screen, with isLoading true; the
        // pull-to-refresh path passes false.
        getTVChannelList(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser) {
        }
    }

    private void clickEvents() {
        // The main screen, this tab's host, asks for the TV channel to suggest.
        btn_Suggest_Channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showTVDialog();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // An offline refresh stops the spinner at once and shows the no-network
                        // alert, whose button handler does nothing.
                        if (Utils.isInternetAvailalbe(context)) {
                            getTVChannelList(false);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            Utils.alertDialogShow(context, getResources().getString(com.melnykov.fab.R.string.app_name), Utils.NET_MESSAGE, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    }
                }
        );

    } //End Of the Click Event

    private void getTVChannelList(boolean isLoading) {
        // Names auto-subscribed on the first run only, matched exactly against server channel
        // names.
        final ArrayList<String> preSub = new ArrayList<>();
        preSub.add("السعودية");
        preSub.add("مصر");
        preSub.add("سوريا");
        preSub.add("فلسطين المحتلة");
        preSub.add("لبنان");
        preSub.add("عمان");
        preSub.add("الكويت");
        preSub.add("اليمن");
        preSub.add("الإمارات العربية");
        preSub.add("روتانا");
        preSub.add("موسيقى");
        preSub.add("MBC");
        preSub.add("beIN Movies");

        Adapter adb = new Adapter(getActivity());
        adb.getTVChannel_item_List(isLoading,new Adapter.SynceDataListener<BEanForLiveTV>() {
            @Override
            public void onSynced(BEanForLiveTV bin) {
                // Only a Success status, in any letter case, updates the list, the count label and
                // the spinner.
                if (bin.getStatus().equalsIgnoreCase("Success")) {
                    list_tv_channels.clear();
                    List<String> fromStorage = new ArrayList<String>();
                    // Stored channels that are still subscribed go first in their stored order,
                    // and their names go into fromStorage so the server loop skips them.
                    List<BEanForLiveTV.Datum> storedLiveTv = LiveTvModel.getLiveTv();
                    Log.e("list",list_tv_channels.toString());
                    if(storedLiveTv == null){
                        storedLiveTv = new ArrayList<>();

                    }else{
                        for(int i=0;i<storedLiveTv.size();i++){
                            if(LiveTvModel.isSubcribed(storedLiveTv.get(i).getName())){
                                fromStorage.add(storedLiveTv.get(i).getName());
                                list_tv_channels.add(storedLiveTv.get(i));
                            }
                        }
                    }
                    int imageCount = 0;
                    for (BEanForLiveTV.Datum singleData : bin.getData()) {
                        // First-run setup runs for every channel of this response before the tv
                        // key is written below.
                        if(!Paper.book("first").exist("tv")) {
                            if(preSub.contains(singleData.getName())){
                                LiveTvModel.subcribed(singleData.getName());
                            }
                            // The image URL is IMAGE_URL plus the name with spaces turned into
                            // underscores and .jpg; for example, beIN Movies becomes IMAGE_URL +
                            // beIN_Movies.jpg.
                            String imageUrl = Apis.IMAGE_URL + singleData.getName().replace(" ", "_") + ".jpg";
                            LiveTvModel.storeImage(singleData.getName(), imageUrl);

                        }
                        // Subscribing above happens before this check, so first-run picks appear
                        // in this same pass; server channels already added from storage are
                        // skipped by name.
                        if(LiveTvModel.isSubcribed(singleData.getName())){
                            if(!fromStorage.contains(singleData.getName())) {
                                list_tv_channels.add(singleData);
                            }
                        }
                        imageCount++;
                    }
                    // Written after the loop, so the first-run block covers the whole first
                    // successful response and no later one.
                    Paper.book("first").write("tv", "ok");


                    // The label shows the final list size after both passes.
                    txt_Live_tv_channels_Count.setText("عدد الأقسام: " + list_tv_channels.size());
                    live_tv_channels_adapter.setFeedList(list_tv_channels);

                    // Stops the pull-to-refresh spinner if one is running.
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                }
            }
        });

    }

    private void setPayze() {
        // Sets up event tracking and posts a Live TV Channels event each time the host activity is
        // created.
        Pyze.initializeEvents(getActivity().getApplication());
        PyzeEvents.postCustomEvent("Live TV Channels");
    }
}
