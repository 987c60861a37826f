/*
 * Shows the live TV channels of one category as a vertical list, starting from a channel list
 * handed over in the launching intent and later adding channels fetched from a server. The list in
 * the object field is filtered against MainActivity._CHANNELS_TO_REMOVE, given to the adapter,
 * then filled and filtered again when the GET response arrives. Each fetched Channel is turned
 * into a BEanForLiveTV channel with one Url entry, and is added only if its stream link is new.
 * getLebanonTv and getList are separate helpers that work on JSONArray data.
 */
package live_tv;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.brirafen.BaseActivity;
import com.brirafen.MainActivity;
import com.brirafen.MyApplication;
import com.brirafen.R;
import com.brirafen.nine_channel.Channel;
import com.brirafen.nine_channel.PlayerActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import listadapter.Live_Tv_Channels_item_Adapter;

import model.BEanForLiveTV;

import org.json.JSONArray;
import org.json.JSONObject;

public class Live_Tv_Channel_item_detail extends BaseActivity {

    Toolbar toolbar;
    Live_Tv_Channels_item_Adapter live_tv_channels_item_adapter;
    RecyclerView recycler_view_live_tv_channel_item_details;
    LinearLayoutManager linearLayoutManager;
    private String cat_Name;
    /**
     * Holds the channels on screen; registerControl replaces it with the intent's list, and the
     * response listener adds to that same list.
     */
    ArrayList<BEanForLiveTV.Datum.Channel> object = new ArrayList<>();
    Context context = Live_Tv_Channel_item_detail.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live__tv__channel_item_detail);
        // Must run before setTitle below, since it assigns cat_Name and binds the toolbar; the
        // other order would pass a null title and toolbar.
        registerControl();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(cat_Name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void registerControl() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_action);
        recycler_view_live_tv_channel_item_details = (RecyclerView) findViewById(R.id.recycler_view_live_tv_channel_item_details);
        linearLayoutManager = new LinearLayoutManager(context);
        recycler_view_live_tv_channel_item_details.setLayoutManager(linearLayoutManager);

        // The launching intent must carry a bundle under "BUNDLE" holding a serializable list
        // under "channel_list"; the cast to ArrayList is unchecked.
        object = (ArrayList) getIntent().getBundleExtra("BUNDLE").getSerializable("channel_list");
        cat_Name = getIntent().getStringExtra("channel_Name");


        // Drops each channel whose trimmed, lower-cased name is in the removal set, so " Foo " is
        // matched as "foo"; iterator.remove avoids the ConcurrentModificationException a for-each
        // removal would throw.
        for(Iterator<BEanForLiveTV.Datum.Channel> iterator = object.iterator() ; iterator.hasNext() ;){
            BEanForLiveTV.Datum.Channel channel = iterator.next();
            if (MainActivity._CHANNELS_TO_REMOVE.contains(channel.getName().trim().toLowerCase())){
                iterator.remove();
            }
        }

        // The adapter is built now, so the intent's channels show before the request completes.
        live_tv_channels_item_adapter = new Live_Tv_Channels_item_Adapter(context, object, cat_Name);
        recycler_view_live_tv_channel_item_details.setAdapter(live_tv_channels_item_adapter);


        // Volley delivers both listeners on the main thread, so they can touch the adapter and the
        // object list directly.
        com.android.volley.toolbox.StringRequest postRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, getString(R.string.LEBANON_CHANNELS_URL),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("RESRES", response);

                        Gson gson = new GsonBuilder().create();
                        // The body must be a JSON array of Channel objects; any other shape makes
                        // Gson throw inside the listener.
                        Channel[] pp = gson.fromJson(response, Channel[].class);

                        // Fetched channels are merged only for this one category name (case
                        // ignored); other categories only get the filter and addData below.
                        if (cat_Name.equalsIgnoreCase("لبنان")) {
                            for(Channel ch : pp){
                                // The chained new calls are needed because Datum, Channel and Url
                                // are inner classes that need an enclosing instance.
                                BEanForLiveTV.Datum.Channel chh = new BEanForLiveTV().new Datum().new Channel();
                                String channelname = ch.getChannelName();

                                BEanForLiveTV.Datum.Channel.Url urrl = new BEanForLiveTV().new Datum().new Channel().new Url();
                                List<BEanForLiveTV.Datum.Channel.Url> _url = new ArrayList<BEanForLiveTV.Datum.Channel.Url>();
                                urrl.setLink(ch.getChannelStream());
                                // The label is the channel number as text, for example 12 becomes
                                // "12".
                                urrl.setLabel(String.valueOf(ch.getChannelNumber()));
                                urrl.setToken(null);
                                _url.add(urrl);

                                String image = ch.getChannelIcon();
                                String type = ch.getChannelStreamtype();
                                int id = ch.getChannelId();


                                chh.setId(id);
                                chh.setImage(image);
                                chh.setName(channelname);
                                chh.setUrl(_url);
                                chh.setType(type);
                                chh.setToken(null);

                                // Skip channels whose stream link is already in the list
                                boolean contain = false;

                                // Compares links only with the first Url of each existing entry,
                                // so each entry must have at least one Url. Channels added earlier
                                // in this loop are checked too, so two fetched channels with the
                                // same link add only one.
                                for (int j = 0; j < object.size(); j++) {
                                    if (object.get(j).getUrl().get(0).getLink().equals(urrl.getLink())) {
                                        contain = true;
                                        break;
                                    }
                                }
                                if (!contain) {
                                    object.add(chh);
                                }
                            }
                        }

                        Log.e("How many times", String.valueOf(object.size()));

                        // Runs the filter again, because merged network channels have not been
                        // checked yet.
                        for(Iterator<BEanForLiveTV.Datum.Channel> iterator = object.iterator() ; iterator.hasNext() ;){
                            BEanForLiveTV.Datum.Channel channel = iterator.next();
                            if (MainActivity._CHANNELS_TO_REMOVE.contains(channel.getName().trim().toLowerCase())){
                                iterator.remove();
                            }
                        }

                        live_tv_channels_item_adapter.addData(object);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // Only a response from the server has a body to log; a timeout or a failed
                        // connection leaves networkResponse null.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            Log.e("ERRERR", new String(error.networkResponse.data));
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("Accept", "application/json");
                params.put("Token", PlayerActivity.getMacAddr());
                return params;
            }
        };

        // The app's one queue, not a new one with its own threads each time.
        ((MyApplication) context.getApplicationContext()).addToRequestQueue(postRequest);

    }


    /**
     * Starts the Adapter call for Lebanon live TV; when it reports a sync, only the list is
     * redrawn, and the received array is not merged into object.
     */
    private void getLebanonTv() {

        Adapter adapter = new Adapter(context);
        adapter.getLebanonLiveTv_New(new Adapter.SynceDataListener<JSONArray>() {
            @Override
            public void onSynced(JSONArray bin) {

                live_tv_channels_item_adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds one channel for each JSON object from its Logo, Name, Stream and ID keys, with the
     * link made by Utils.generateLebanonTvUrl. A missing key makes the catch skip that element,
     * and orderBy keeps the source index. For example, from three elements where the second has no
     * Logo, the result holds orderBy 0 and 2.
     */
    private ArrayList<BEanForLiveTV.Datum.Channel> getList(JSONArray jsonArr) {
        ArrayList<BEanForLiveTV.Datum.Channel> arr = new ArrayList<>();
        for (int i = 0; i < jsonArr.length(); i++) {
            BEanForLiveTV.Datum.Channel bin = new BEanForLiveTV().new Datum().new Channel();
            BEanForLiveTV.Datum.Channel.Url binUrl = bin.new Url();
            ArrayList<BEanForLiveTV.Datum.Channel.Url> urlArray = new ArrayList<>();
            try {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                bin.setType("");
                bin.setOrderBy(i);
                bin.setImage(jsonObj.getString("Logo"));
                bin.setName(jsonObj.getString("Name"));
                binUrl.setLink(Utils.generateLebanonTvUrl(context, jsonObj.getString("Stream"), jsonObj.getInt("ID")));
                urlArray.add(binUrl);
                bin.setUrl(urlArray);
                bin.setId(jsonObj.getInt("ID"));
                arr.add(bin);
            } catch (Exception e) {

            }
        }
        return arr;
    }

    private void setAds() {
    }
}
