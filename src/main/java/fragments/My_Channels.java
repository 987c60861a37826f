/*
 * Shows the user's followed channels in a three-column grid, lets them pick several through a
 * contextual action mode, and then toggles notifications for the picked channels or unfollows
 * them. Each onResume and each pull-to-refresh empties the list, drops the adapter and calls
 * getMyChannels. That call's callback builds a new MyChannelAdapter over the fetched list and
 * attaches it to the grid. After that the fragment and the adapter hold the same list object, so a
 * removal or flag change made through either is seen by both. Taps go through onListItemSelect,
 * which toggles the adapter's selection and starts, retitles or finishes mActionMode.
 * ActionModeCallback acts on the selected positions and clears all selection when the mode ends.
 */
package fragments;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirafen.Channel_List;
import com.brirafen.MyApplication;
import com.brirafen.R;
import com.brirafen.tutorial.MyChannelTutorial;
import com.pyze.android.Pyze;
import com.pyze.android.PyzeEvents;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import model.BinForMyChannel;

import pelnozo.GridRecyclerView;

public class My_Channels extends Fragment {
    private GridRecyclerView grid_Channels;
    private TextView txt_ChannelCount;
    private LinearLayout lnr_No_Favorite;
    private Button btn_Add_Channel;
    private TextView txt_No_Feed;
    /**
     * Non-null only while the selection bar is open. onListItemSelect sets it and
     * onDestroyActionMode resets it to null, and several callbacks test it to decide whether to
     * close the bar.
     */
    public ActionMode mActionMode;
    /**
     * Replaced on every reload; once a fetch completes it is the very list the adapter holds, so
     * the action callbacks can index it with adapter positions.
     */
    private List<BinForMyChannel.Result.UserChannel> list_channels = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Null from the start of a reload until its callback runs, which is why onResume checks it
     * before use.
     */
    private MyChannelAdapter myChannelAdapter;
    private MyChannelTutorial myChannelTutorial;
    private MyApplication myApplication;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onPrepareOptionsMenu is called for this fragment and can hide the host's
        // items.
        setHasOptionsMenu(true);
        View view = inflator.inflate(R.layout.my_channels, null);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Views must be looked up before clickEvents attaches listeners to them; getView() is
        // already valid here because onCreateView has run.
        registerControl();
        clickEvents();
        setPayze();
        myApplication = (MyApplication) getActivity().getApplicationContext();

        myChannelTutorial = new MyChannelTutorial(getActivity());
        // Gives tutorial() and onListItemSelect an adapter before the first fetch; it is never
        // attached to the grid, and the fetch callback replaces it.
        myChannelAdapter = new MyChannelAdapter(getActivity(), list_channels);


    }

    private void registerControl() {

        grid_Channels = (GridRecyclerView) getView().findViewById(R.id.grid_select_channel);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.mSwipeLayout);
        txt_ChannelCount = (TextView) getView().findViewById(R.id.txt_channel_count);
        lnr_No_Favorite = (LinearLayout) getView().findViewById(R.id.lnr_No_Favorite);
        btn_Add_Channel = (Button) getView().findViewById(R.id.btn_AddChannel);
        txt_No_Feed = (TextView) getView().findViewById(R.id.txt_no_feed);

        Utils.setFontGE_SS_Two_Light(getActivity(), txt_No_Feed);
        Utils.setFontGE_Two_LightButton(getActivity(), btn_Add_Channel);

        // Colours the pull-to-refresh spinner; the listener itself is set in clickEvents.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    }

    private void clickEvents() {
        //--Pull To Refresh code ----//
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Without a connection no reload starts and the current list stays; the spinner is
                // stopped at once so it does not spin forever.
                if (Utils.isInternetAvailalbe(getActivity())) {
                    Utils.LogE("************************************* Pull to refresh called **************************************************");

                    // The old list is emptied in place before being replaced, so an adapter still
                    // holding it sees no items. The adapter is dropped so nothing acts on it until
                    // the callback builds a new one.
                    list_channels.clear();
                    list_channels = new ArrayList<>();
                    myChannelAdapter = null;
                    mSwipeRefreshLayout.setRefreshing(true);

                    getMyChannels(false);

                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The listener does nothing, so the button only dismisses the alert.
                    Utils.alertDialogShow(getActivity(), getResources().getString(R.string.app_name), Utils.NET_MESSAGE, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
            }
        });
        btn_Add_Channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list reloads in onResume when the user returns from Channel_List, so newly
                // added channels show up.
                Intent i = new Intent(getActivity(), Channel_List.class);
                startActivity(i);
            }
        });

    }

    public void tutorial() {
        // The rebind this triggers auto-toggles position 0, which opens the action mode for the
        // walkthrough. It needs myChannelAdapter to be non-null.
        myChannelAdapter.setFirstTime(true);
    }

    public boolean isFirstTime() {
        // True until some code stores the key "my_channel" in the Paper book "tutorial"; nothing
        // in this class writes that key.
        return !Paper.book("tutorial").exist("my_channel");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a selection left open from the previous visit before the list is replaced. A
        // reload still under way has dropped the adapter, and a new one starts unselected.
        if (mActionMode != null) {
            mActionMode.finish();
            if (myChannelAdapter != null)
                myChannelAdapter.removeSelection();
        }
        // A visit with a connection always refetches. Offline, the previous list stays on screen
        // and a retry snackbar appears instead.
        if (Utils.isInternetAvailalbe(getActivity())) {
            list_channels.clear();
            // The grid still shows the emptied list until the new one comes, so it is told.
            if (myChannelAdapter != null)
                myChannelAdapter.notifyDataSetChanged();
            list_channels = new ArrayList<>();
            myChannelAdapter = null;
            getMyChannels(false);
        } else {
            showSnackbar();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the host activity's search and view-switch actions while this page is shown.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_switch_view).setVisible(false);
    }

    /**
     * isLoadingNeeded is passed straight to Adapter.getMyChannelList. The snackbar retry passes
     * true and the other callers pass false.
     */
    private void getMyChannels(boolean isLoadingNeeded) {
        Adapter adb = new Adapter(getActivity());
        adb.getMyChannelList(isLoadingNeeded, new Adapter.SynceDataListener<BinForMyChannel>() {

            @Override
            public void onSynced(BinForMyChannel bin) {

                // A message containing "Sorry!" or a null result counts as no channels: the empty
                // panel replaces the grid container.
                if (bin.getMessage().contains("Sorry!") || bin.getResult() == null) {

                    lnr_No_Favorite.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    // With zero channels the count, the header text and the adapter are left as
                    // they were; only the container is made visible.
                    if (bin.getResult().getUserChannels().size() > 0) {
                        Utils.LogE("************************************* Channel fetched : Count is==>> "+bin.getResult().getUserChannels().size()+" **************************************************");
                        Utils.saveUserChannelCount(getActivity(), bin.getResult().getUserChannels().size());
                        txt_ChannelCount.setText("القنوات المتابعة حالياً: " + bin.getResult().getUserChannels().size());
                        list_channels = new ArrayList<>();
                        // The fresh ArrayList is discarded at once, so the field ends up as the
                        // response's own list. That list is then handed to the adapter, so both
                        // share it.
                        list_channels = bin.getResult().getUserChannels();
                        Utils.LogE("************************************* List Count is==>> "+list_channels.size()+" **************************************************");
                        myChannelAdapter = new MyChannelAdapter(getActivity(), list_channels);
                        // A new three-column layout manager is set on every fetch, replacing the
                        // previous one.
                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
                        grid_Channels.setLayoutManager(mLayoutManager);
                        grid_Channels.setItemAnimator(new DefaultItemAnimator());
                        // Scheduled before setAdapter so that the new items run the grid's layout
                        // animation as they first appear.
                        grid_Channels.scheduleLayoutAnimation();
                        grid_Channels.setAdapter(myChannelAdapter);
                        lnr_No_Favorite.setVisibility(View.GONE);
                    }
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                // Runs whatever the response was, so the spinner a pull-to-refresh started always
                // stops.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);

                }
                // Any open selection refers to positions in the old list, so the bar is closed.
                if (mActionMode != null) {
                    mActionMode.finish();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.LogE("On Pause");

    }

    public void hideActionBar() {


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes the selection bar when a visible page is being scrolled out of view. Before the
        // fragment is shown isVisible() is false, so nothing happens.
        if (isVisible() && !isVisibleToUser && mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Binds each channel cell and keeps the multi-selection. The outer fragment drives it through
     * toggleSelection, getSelectedIds, remove and removeSelection.
     */
    public class MyChannelAdapter extends RecyclerView.Adapter<MyChannelAdapter.MyViewHolder> {

        private LayoutInflater inflater = null;
        private List<BinForMyChannel.Result.UserChannel> list_channels = new ArrayList<>();
        private boolean isFirstTime = false;
        private Context context;
        /**
         * Maps adapter position to true for each selected cell; its size is the count shown in the
         * bar's title. Deselected positions are deleted rather than set to false.
         */
        private SparseBooleanArray mSelectedItemsIds;
        /**
         * Holds position 0's check icon, stored during the tutorial, so that setFirstTime(false)
         * can animate it.
         */
        private CircleImageView imageSelect;

        public MyChannelAdapter(Context context, List<BinForMyChannel.Result.UserChannel> list) {
            this.list_channels = list;
            this.context = context;
            mSelectedItemsIds = new SparseBooleanArray();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_my_channel, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final BinForMyChannel.Result.UserChannel channel = list_channels.get(position);
            // The model's isSelected flag, not mSelectedItemsIds, decides whether the check icon
            // shows. selectView therefore updates both together.
            if (list_channels.get(position).getIsSelected()) {
                holder.img_select.setVisibility(View.VISIBLE);
            } else {
                holder.img_select.setVisibility(View.GONE);
            }


            // A notification value of 0 hides the icon; any other value shows it.
            if (list_channels.get(position).getNotification() == 0) {
                holder.img_is_Notification.setVisibility(View.GONE);

            } else {
                holder.img_is_Notification.setVisibility(View.VISIBLE);

            }
            // The listener captures the position at bind time, and the model is looked up again at
            // click time.
            holder.img_my_channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list_channels.size() > 0) {
                        onListItemSelect(position, list_channels.get(position), holder.img_select);
                    }
                    // Moves the tutorial to its notification step on every tap.
                    myChannelTutorial.notification();
                }
            });

            // While tutorial mode is on, every bind of position 0 toggles it. The first bind
            // selects it and opens the bar, and its icon is kept for setFirstTime(false).
            if (isFirstTime) {
                if (position == 0) {
                    imageSelect = holder.img_select;
                    onListItemSelect(position, list_channels.get(position), holder.img_select);
                }
            }

            // An empty logo URL skips the Picasso load, so the view keeps whatever drawable it
            // already had.
            if (!list_channels.get(position).getChannel().getLogoUrl().equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(list_channels.get(position).getChannel().getLogoUrl())
                        .placeholder(R.drawable.my_channel_icon_placeholder)
                        .error(R.drawable.my_channel_icon_placeholder)
                        .into(holder.img_my_channel);
            }

            holder.txt_Channel_Name.setText(list_channels.get(position).getChannel().getName());

            // The avatar size comes from the placeholder drawable through Utils, so every cell
            // matches the placeholder's size.
            holder.img_my_channel.getLayoutParams().height = Utils.getHeight(context, R.drawable.my_channel_icon_placeholder);
            holder.img_my_channel.getLayoutParams().width = Utils.getWidth(context, R.drawable.my_channel_icon_placeholder);


        }

        public boolean isFirstTime() {
            return isFirstTime;
        }

        public void setFirstTime(boolean firstTime) {
            isFirstTime = firstTime;
            // Turning the mode off toggles position 0 once more through the stored icon. If it was
            // the only selection, the count drops to 0 and onListItemSelect closes the bar. This
            // needs a non-empty list, because get(0) is called. Turning the mode on rebinds
            // everything so that onBindViewHolder can select position 0.
            if (!firstTime) {
                onListItemSelect(0, list_channels.get(0), imageSelect);
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return list_channels.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so ids change whenever items shift.
            return position;
        }

        /**
         * List.remove(Object) drops the first matching element from the list it shares with the
         * fragment, then stores the new count and rewrites the header. mSelectedItemsIds is not
         * touched here.
         */
        public void remove(BinForMyChannel.Result.UserChannel object) {
            list_channels.remove(object);
            Utils.saveUserChannelCount(context, list_channels.size());
            txt_ChannelCount.setText("القنوات المتابعة حالياً: " + list_channels.size());

            notifyDataSetChanged();
        }

        public void removeSelection() {
            // Only the position map is reset. Each model's isSelected flag stays set, and
            // onDestroyActionMode clears those flags separately.
            mSelectedItemsIds = new SparseBooleanArray();
            notifyDataSetChanged();
        }

        public void toggleSelection(int position, BinForMyChannel.Result.UserChannel object, CircleImageView imgSelect) {
            // SparseBooleanArray.get returns false for an absent key, so the first tap on a
            // position selects it and the second deselects it.
            selectView(position, !mSelectedItemsIds.get(position), object, imgSelect);
        }

        /**
         * Keeps the map and the model flag in step. With an icon view, only that icon is shown or
         * hidden and animated. With a null view, as select-all passes, the whole list is rebound
         * instead.
         */
        public void selectView(int position, boolean value, BinForMyChannel.Result.UserChannel object, CircleImageView imgSelect) {

            if (value) {
                mSelectedItemsIds.put(position, value);
                object.setIsSelected(value);
                if (imgSelect != null) {
                    imgSelect.setVisibility(View.VISIBLE);
                    imgSelect.startAnimation(AnimationUtils.loadAnimation(context, R.anim.grow_in));
                } else {
                    notifyDataSetChanged();
                }

            } else {
                mSelectedItemsIds.delete(position);
                object.setIsSelected(value);
                if (imgSelect != null) {
                    imgSelect.setVisibility(View.GONE);
                    imgSelect.startAnimation(AnimationUtils.loadAnimation(context, R.anim.grow_out));

                } else {
                    notifyDataSetChanged();
                }

            }


        }


        public int getSelectedCount() {
            return mSelectedItemsIds.size();
        }

        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }

        /**
         * Caches the four views of a cell so that binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircleImageView img_my_channel;
            TextView txt_Channel_Name;
            ImageView img_is_Notification;
            CircleImageView img_select;

            public MyViewHolder(View view) {
                super(view);
                img_my_channel = (CircleImageView) view.findViewById(R.id.img_my_channel);
                txt_Channel_Name = (TextView) view.findViewById(R.id.txt_Channel_title);
                img_select = (CircleImageView) view.findViewById(R.id.img_select);
                img_is_Notification = (ImageView) view.findViewById(R.id.img_is_Notification);
            }
        }
    }

    /**
     * Example: the first tap raises the count from 0 to 1, starts the bar and titles it "1
     * selected". A tap on a second cell only retitles it "2 selected". Deselecting both drops the
     * count to 0 and the bar is finished.
     */
    private void onListItemSelect(int position, BinForMyChannel.Result.UserChannel nameList, CircleImageView imgSelect) {

        myChannelAdapter.toggleSelection(position, nameList, imgSelect);
        boolean hasCheckedItems = myChannelAdapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode == null)
            // there are some selected items, start the actionMode
            mActionMode = getActivity().startActionMode(new ActionModeCallback());
        else if (!hasCheckedItems && mActionMode != null) {
            // there no selected items, finish the actionMode
            Utils.LogE("Finished");
            mActionMode.finish();

        }

        if (mActionMode != null)
            mActionMode.setTitle(String.valueOf(myChannelAdapter.getSelectedCount()) + " selected");

    }

    /**
     * Builds the bar's menu and runs its actions on the selected positions. Every action is
     * ignored while a pull-to-refresh is running, because the list is being replaced.
     */
    private class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // inflate contextual menu
            mode.getMenuInflater().inflate(R.menu.channel_delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu never changes after creation, so false reports that nothing needs updating.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_notification:
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        SparseBooleanArray selected = myChannelAdapter.getSelectedIds();
                        StringBuffer stringBuffer = new StringBuffer();
                        // Goes from the highest selected position down. The order does not matter
                        // for notifications, but the delete branch relies on it.
                        for (int i = (selected.size() - 1); i >= 0; i--) {
                            if (selected.valueAt(i)) {
                                BinForMyChannel.Result.UserChannel selectedItem = list_channels.get(selected.keyAt(i));
                                int keyID = selectedItem.getNewsChannelId();
                                // Flips 1 to 0 and anything else to 1, and sends the new value to
                                // the server. The set() call stores the same object back at its
                                // index.
                                if (selectedItem.getNotification() == 1) {
                                    selectedItem.setNotification(0);
                                    list_channels.set(selected.keyAt(i), selectedItem);
                                    add_ChannelNotification(selectedItem.getNewsChannelId(), 0);

                                } else {
                                    add_ChannelNotification(selectedItem.getNewsChannelId(), 1);
                                    selectedItem.setNotification(1);
                                    list_channels.set(selected.keyAt(i), selectedItem);
                                }

                                myChannelAdapter.notifyDataSetChanged();

                            }

                        }
                        // close action mode


                        mode.finish();
                    }
                    return true;


                case R.id.menu_selectAll:
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        // Only unselected items are toggled, so this never deselects. Example:
                        // five items with two selected gives three toggles, and the title goes to
                        // "3 selected", "4 selected", then "5 selected".
                        for (int i = 0; i < list_channels.size(); i++) {
                            if (!list_channels.get(i).getIsSelected()) {
                                if (!mSwipeRefreshLayout.isRefreshing()) {
                                    onListItemSelect(i, list_channels.get(i), null);


                                }
                            }
                        }
                    }
                    return true;
                case R.id.menu_delete:
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        SparseBooleanArray selected = myChannelAdapter.getSelectedIds();
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = (selected.size() - 1); i >= 0; i--) {
                            if (selected.valueAt(i)) {
                                BinForMyChannel.Result.UserChannel selectedItem = list_channels.get(selected.keyAt(i));

                                int keyID = selectedItem.getNewsChannelId();

                                // Position i == 0 is the last one handled and the lowest. Example:
                                // ids 30, 12 and 7 at positions 1, 4 and 6 give "7,", then
                                // "7,12,", then "7,12,30".
                                if (i == 0) {
                                    stringBuffer.append(String.valueOf(selectedItem.getNewsChannelId()));
                                } else {
                                    stringBuffer.append(selectedItem.getNewsChannelId() + ",");

                                }
                                // Removing the highest positions first keeps the lower keys still
                                // to come valid in the shared list, because earlier removals do
                                // not shift them.
                                myChannelAdapter.remove(selectedItem);

                            }

                        }
                        Utils.LogE("ID IS : " + stringBuffer.toString());
                        // One request carries all the ids after the rows are already gone from the
                        // screen; the outcome only affects the flag set in delete_Channel.
                        delete_Channel(stringBuffer.toString());
                        // The empty panel replaces the grid once the last channel has been
                        // removed.
                        if (list_channels.size() > 0) {
                            lnr_No_Favorite.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            lnr_No_Favorite.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }
                        // close action mode


                        mode.finish();
                    }
                    return true;
                default:
                    return false;
            }
        }


        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Step 2 is checked before step 3, so at most one tutorial showcase is dismissed.
            if (myChannelTutorial.canShow(2) && myChannelTutorial.getNotificationShowcase() != null) {
                myChannelTutorial.getNotificationShowcase().dismiss();
            } else if (myChannelTutorial.canShow(3) && myChannelTutorial.getDeleteShowcase() != null) {
                myChannelTutorial.getDeleteShowcase().dismiss();
            }
            // Clears both the position map and every model flag, so the rebind shows no check
            // icons.
            if (mActionMode != null) {
                mActionMode.finish();
                if (myChannelAdapter != null) {
                    myChannelAdapter.removeSelection();
                    for (int i = 0; i < list_channels.size(); i++) {
                        if (list_channels.get(i).getIsSelected()) {
                            // set() returns the element it replaced, which is the same object, so
                            // this clears that model's flag.
                            list_channels.set(i, list_channels.get(i)).setIsSelected(false);
                            myChannelAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Reset to null so that the next selection starts a fresh bar.
            mActionMode = null;
        }
    }

    /**
     * A response whose message contains "Success" records the add/remove flag through Utils; a
     * null response is ignored.
     */
    private void delete_Channel(String channelId) {
        Adapter adb = new Adapter(getActivity());
        adb.remove_MyChannel(channelId, new Adapter.SynceDataListener<BinForMyChannel>() {

            @Override
            public void onSynced(BinForMyChannel bin) {
                if (bin != null) {
                    if (bin.getMessage().contains("Success")) {

                        Utils.saveAdd_RemoveFlag(getActivity(), true);
                    }
                }

            }

        });

    }

    /**
     * isNoti is 1 to turn a channel's notifications on and 0 to turn them off. The response is not
     * used.
     */
    private void add_ChannelNotification(int channelID, int isNoti) {

        Adapter adb = new Adapter(getActivity());
        adb.add_Channel(channelID, isNoti, new Adapter.SynceDataListener<BinForMyChannel>() {

            @Override
            public void onSynced(BinForMyChannel bin) {

            }

        });

    }

    /**
     * Stays up until acted on, anchored to the activity's viewpager. RETRY fetches with
     * isLoadingNeeded true when a connection is back, and otherwise shows the snackbar again.
     */
    private void showSnackbar() {
        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(R.id.viewpager), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isInternetAvailalbe(getActivity())) {
                            getMyChannels(true);
                        } else {
                            showSnackbar();
                        }
                    }
                });

        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);

        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public void animate(RecyclerView.ViewHolder viewHolder) {
        // Attaches the bottom_to_top animation to the holder's item view.
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    private void setPayze() {
        // Initialises Pyze events with the Application and logs the "My Channels" event each time
        // onActivityCreated runs.
        Pyze.initializeEvents(getActivity().getApplication());
        PyzeEvents.postCustomEvent("My Channels");
    }

}
