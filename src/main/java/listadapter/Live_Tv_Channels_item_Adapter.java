/*
 * Binds a list of live TV channels into a RecyclerView and turns a tap on a row into playback. A
 * tap may first ask the user to share the app. Otherwise a channel with several links gets a
 * server picker, and a channel with one link is routed by its type. Some types fetch token data
 * through Adapter before the stream URL is built; others go straight to a player activity. Each
 * player launch here passes through the interstitial ad helper. The shared channel list backs the
 * rows, the item count and the "channel_list" extra of every player intent.
 */
package listadapter;

import adapter.Adapter;
import adapter.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.brirafen.Constant;
import com.brirafen.JsonUtils;
import com.brirafen.MainActivity;
import com.brirafen.R;
import com.brirafen.nine_channel.DeviceUuidFactory;
import com.brirafen.utils.ads.AdsUnitId;
import com.brirafen.utils.ads.InterstitialAds;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live_tv.PlayerActivity;

import model.BEanForLiveTV;
import model.BinForLiveTvToken;
import model.BinForOathToken;

public class Live_Tv_Channels_item_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backs the rows and is also sent whole to the player as "channel_list"; it is kept by
     * reference and addData replaces it.
     */
    private List<BEanForLiveTV.Datum.Channel> feedList;
    /**
     * One category label, shown on every row alike.
     */
    private String cat_Name;
    /**
     * Built once per adapter, so every launch in this class reuses the same ad helper.
     */
    private final InterstitialAds interstitialAds;


    /**
     * The context is cast to Activity for the ad helper, so passing any non-Activity context fails
     * here with a ClassCastException.
     */
    public Live_Tv_Channels_item_Adapter(Context context, ArrayList<BEanForLiveTV.Datum.Channel> object, String cat_name) {
        this.context = context;
        this.feedList = object;
        this.cat_Name = cat_name;
        interstitialAds = new InterstitialAds((Activity) context, AdsUnitId.ADS_ON_TV);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_live_tv_channels, parent, false);
        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Held final so the click listener acts on the channel bound at this position, not on
        // whatever the holder shows later.
        final BEanForLiveTV.Datum.Channel binForChannel = feedList.get(position);
        MyViewHolder myviewholder = (MyViewHolder) holder;

        // The same placeholder is shown while the logo loads and again if loading fails.
        Picasso.with(context)
                .load(binForChannel.getImage())
                .placeholder(R.drawable.add_channel_placeholder)
                .error(R.drawable.add_channel_placeholder)
                .into(myviewholder.img_channel_Logo);

        myviewholder.txt_channel_title.setText(binForChannel.getName());
        myviewholder.category_name.setText(cat_Name);


        // Routing order matters: the share gate runs first, then the multi-link check, and only
        // then the single-link type branches, which all read link 0.
        myviewholder.rel_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ask for a share first on share-enabled channels until the user has shared three times
                if (!(MainActivity.sf == null) && MainActivity.sf.getInt("SHARED_COUNT", 0) < 3 && MainActivity.isShareDialogEnabled) {
                    Log.e("DD","DDww");
                    // The name is trimmed and lowercased before the substring test, so only
                    // lowercase entries can match; for example an entry "sport" matches "Sports
                    // HD". The return skips playback entirely.
                    for (String str : MainActivity._SHARE_ENABLED_CHANNELS) {
                        if (binForChannel.getName().trim().toLowerCase().contains(str)) {
                            showInvitePopup(binForChannel.getName());
                            return;
                        }
                    }
                }
                // More than one link always opens the picker, whatever the type; the branches
                // below assume exactly one link at index 0.
                if (binForChannel.getUrl().size() > 1) {

                    display_list_dialog_for_multiple_url(context, binForChannel.getUrl().size(), binForChannel.getType() , binForChannel.getUrl(), binForChannel.getName(), binForChannel.getId());
                } else if (binForChannel.getType().equalsIgnoreCase("livenettv")) {
                    get_url(binForChannel.getType(), binForChannel.getUrl().get(0).getToken(), binForChannel.getUrl().get(0).getLink(), binForChannel.getName());

                } else if (binForChannel.getType().equalsIgnoreCase("swiftstreamz")) {

                    // The type is stored in a static field on JsonUtils before any of its loaders
                    // runs.
                    JsonUtils.type = binForChannel.getType();
                    String url = binForChannel.getUrl().get(0).getLink();
                    // Host patterns come from preferences, with Constant values as defaults, and
                    // are tried in this order; the first one found in the URL picks the loader, so
                    // a URL matching two patterns goes to the earlier one.
                    if (url.contains(MainActivity.sf.getString("eboundUrl", Constant.eboundUrl))) {
                        JsonUtils.getJSONSecondString(context, url, binForChannel.getName(), feedList);
                    } else if (url.contains(MainActivity.sf.getString("HelloUrl", Constant.HelloUrl)) || url.contains(MainActivity.sf.getString("HelloUrl1", Constant.HelloUrl1))) {
                        JsonUtils.getJSONHelloString(context, url, binForChannel.getName(), feedList);
                    } else if (url.contains(MainActivity.sf.getString("LiveTvUrl", Constant.LiveTvUrl))) {
                        JsonUtils.getJSONLiveString(context, url, binForChannel.getName(), feedList);
                    } else if (url.contains(MainActivity.sf.getString("nexgtvUrl", Constant.nexgtvUrl))) {
                        JsonUtils.getJSONNexgtvString(context, url, binForChannel.getName(), feedList);
                    } else if (url.contains(".m3u8")) {
                        // A plain .m3u8 link plays directly only when no login URL is configured;
                        // otherwise it goes through the JsonUtils login loader.
                        if (TextUtils.isEmpty(MainActivity.sf.getString("loginUrl", Constant.loginUrl))) {
                            startPlayerAct(url, binForChannel.getName(),binForChannel.getType());
                        } else {
                            JsonUtils.getJSONString(context, url, binForChannel.getName(), feedList);
                        }
                    } else {

                        // Any link matching none of the known hosts is played as given.
                        startPlayerAct(url, binForChannel.getName(),binForChannel.getType());
                    }


                } else {
                    // An empty type means the link is already playable, so it goes straight to the
                    // player with the channel list.
                    if (binForChannel.getType().equalsIgnoreCase("")) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.setData(Uri.parse(binForChannel.getUrl().get(0).getLink()))
                                .setAction("com.google.android.exoplayer.demo.action.VIEW");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("channel_list", (Serializable) feedList);
                        intent.putExtra("BUNDLE", bundle);
                        intent.putExtra("type", binForChannel.getType());
                        intent.putExtra("channel_Name", binForChannel.getName());

                        interstitialAds.open(intent);

                    } else if (binForChannel.getType().equalsIgnoreCase("HLS")) {
                        Intent inttv = new Intent(context, com.brirafen.nine_channel.PlayerActivity.class);
                        inttv.putExtra("TYPE", binForChannel.getType());
                        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
                        inttv.putExtra("action_url", binForChannel.getUrl().get(0).getLink() +
                                "?token=" + com.brirafen.nine_channel.PlayerActivity.getMacAddr()
                                + "&chid=" + binForChannel.getId()
                                + "&uid=" + deviceUuidFactory.getDeviceUuid());
                        interstitialAds.open(inttv);
                    }
                }
            }
        });
    }

    /**
     * Builds the same player intent as the other direct paths, opens it through the ad helper and
     * then finishes the hosting activity, so Back from the player does not return to this list.
     */
    private void startPlayerAct(String url, String channelName,String type) {
        Log.e("URL", url);
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.setData(Uri.parse(url)).setAction("com.google.android.exoplayer.demo.action.VIEW");
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_list", (Serializable) feedList);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("type", type);
        intent.putExtra("channel_Name", channelName);

        interstitialAds.open(intent);
        ((Activity)context).finish();
    }

    /**
     * Looks up the server whose id equals the given token, ignoring case, in the section of the
     * token response named by the type. Only the first match is used, since both of its branches
     * end the loop. If no server matches, nothing starts and the user sees only the dialog close.
     */
    private void get_url(final String type, final String token, final String url, final String channel_Name) {

        // The progress dialog shown here is hidden when the answer comes, whatever it holds; a
        // token fetch shows it again until the token comes.
        Utils.showDialog(context);
        Adapter adapter = new Adapter(context);
        adapter.get_url_from_livetv(new Adapter.SynceDataListener<BinForLiveTvToken>() {
            @Override
            public void onSynced(BinForLiveTvToken bin) {
                if (Utils.isLoading()) Utils.hideDialog();
                // The type picks which response section is searched; the livenettv and
                // swiftstreamz blocks work the same way.
                if (type.equalsIgnoreCase("livenettv")) {
                    if (bin != null && bin.getLivenettv().size() > 0) {
                        for (int i = 0; i < bin.getLivenettv().get(0).getTokenServer().size(); i++) {
                            if (token.equalsIgnoreCase(bin.getLivenettv().get(0).getTokenServer().get(i).getServerId())) {

                                // A server without an external token needs no extra call, so the
                                // stored link is played unchanged.
                                if (!bin.getLivenettv().get(0).getTokenServer().get(i).getExternalToken()) {
                                    if (Utils.isLoading()) Utils.hideDialog();

                                    Intent intent = new Intent(context, PlayerActivity.class);
                                    intent.setData(Uri.parse(url))
                                            .setAction("com.google.android.exoplayer.demo.action.VIEW");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("channel_list", (Serializable) feedList);
                                    intent.putExtra("BUNDLE", bundle);
                                    intent.putExtra("type", type);
                                    intent.putExtra("channel_Name", channel_Name);
                                    interstitialAds.open(intent);

                                    break;
                                } else {
                                    // A server with an external token needs a second request; only
                                    // its first header value is passed on.
                                    getProperToken(type, bin.getLivenettv().get(0).getTokenServer().get(i).getMediaServer(),
                                            bin.getLivenettv().get(0).getTokenServer().get(i).getServerId(),
                                            url,
                                            bin.getLivenettv().get(0).getTokenServer().get(i).getUseRegex(),
                                            bin.getLivenettv().get(0).getTokenServer().get(i).getUrl(),
                                            bin.getLivenettv().get(0).getTokenServer().get(i).getHeaders().get(0),
                                            bin.getLivenettv().get(0).getTokenServer().get(i).getRegex(), channel_Name);
                                }

                                break;

                            }
                        }

                    }
                } else if (type.equalsIgnoreCase("swiftstreamz")) {
                    // Mirrors the livenettv block above, reading the swiftstreamz section instead.
                    if (bin != null && bin.getSwiftstreamz().size() > 0) {
                        for (int i = 0; i < bin.getSwiftstreamz().get(0).getTokenServer().size(); i++) {
                            if (token.equalsIgnoreCase(bin.getSwiftstreamz().get(0).getTokenServer().get(i).getServerId())) {

                                if (!bin.getSwiftstreamz().get(0).getTokenServer().get(i).getExternalToken()) {
                                    if (Utils.isLoading()) Utils.hideDialog();

                                    Intent intent = new Intent(context, PlayerActivity.class);
                                    intent.setData(Uri.parse(url))
                                            .setAction("com.google.android.exoplayer.demo.action.VIEW");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("channel_list", (Serializable) feedList);
                                    intent.putExtra("BUNDLE", bundle);
                                    intent.putExtra("type", type);
                                    intent.putExtra("channel_Name", channel_Name);
                                    interstitialAds.open(intent);

                                    break;
                                } else {
                                    getProperToken(type, bin.getSwiftstreamz().get(0).getTokenServer().get(i).getMediaServer(),
                                            bin.getSwiftstreamz().get(0).getTokenServer().get(i).getServerId(),
                                            url,
                                            bin.getSwiftstreamz().get(0).getTokenServer().get(i).getUseRegex(),
                                            bin.getSwiftstreamz().get(0).getTokenServer().get(i).getUrl(),
                                            bin.getSwiftstreamz().get(0).getTokenServer().get(i).getHeaders().get(0),
                                            bin.getSwiftstreamz().get(0).getTokenServer().get(i).getRegex(), channel_Name);
                                }

                                break;

                            }
                        }

                    }
                } else if (type.equalsIgnoreCase("liveplus")) {
                    // This type reads the first step of the first liveplus entry, with no null or
                    // size check on the response.
                    getAuthToken(bin.getLiveplus().get(0).getSteps().get(0).getUrl(), bin.getLiveplus().get(0).getSteps().get(0).getBody());

                }


            }
        });

    }


    /**
     * Fetches a token string from apiUrl with the given header, then builds the stream URL from it
     * and opens the player.
     */
    private void getProperToken(final String type, final String mediaServerUrl, final String serverId,
                                final String mainUrl, final Boolean isUseRegex,
                                final String apiUrl, final String headerValue,
                                final String regExp, final String channel_Name) {
        Utils.showDialog(context);
        Adapter adapter = new Adapter(context);
        adapter.getToken_livetv(apiUrl, headerValue, new Adapter.SynceDataListener<String>() {
            @Override
            public void onSynced(String bin) {
                if (Utils.isLoading()) Utils.hideDialog();
                Intent i = new Intent(context, PlayerActivity.class);
                if (serverId.equalsIgnoreCase("32")) {
                    Pattern p = Pattern.compile(regExp);
                    Matcher m = p.matcher(mainUrl);
                    String theGroup = "";
                    if (m.find()) {
                        theGroup = m.group();
                    }
                    i.setData(Uri.parse(mediaServerUrl.replace("{TOKEN}", "")
                            .replace("{REGEX}", theGroup) + bin))
                            .setAction("com.google.android.exoplayer.demo.action.VIEW");
                } else {
                    if (isUseRegex) {

                        i.setData(Uri.parse(mainUrl + bin.replaceAll(regExp, "")))
                                .setAction("com.google.android.exoplayer.demo.action.VIEW");
                    } else {
                        i.setData(Uri.parse(mainUrl + bin))
                                .setAction("com.google.android.exoplayer.demo.action.VIEW");
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("channel_list", (Serializable) feedList);
                i.putExtra("BUNDLE", bundle);
                i.putExtra("type", type);
                i.putExtra("channel_Name", channel_Name);

                interstitialAds.open(i);

            }
        });
    }

    private void getAuthToken(final String url, final String body) {
        Adapter adb = new Adapter(context);
        adb.getAuthToken_livetv(url, body, new Adapter.SynceDataListener<BinForOathToken>() {
            @Override
            public void onSynced(BinForOathToken bin) {

            }
        });
    }

    private void showInvitePopup(final String channelName) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        AlertDialog d = b.create();
        // Inflated with a null root because the dialog, not a parent view, hosts the layout.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.alert_invite_popup, null);
        d.setView(layout);
        // The dialog is shown before the views are looked up; the lookups go through the inflated
        // layout, so they work either way.
        d.show();
        Button inviteButtonWhatsapp = layout.findViewById(R.id.invite_button_wa);
        TextView textViewInvite = layout.findViewById(R.id.textforinvite);
        Utils.setFontGE_SS_Two_MediumText(context, textViewInvite);
        Utils.setFontGE_Two_LightButton(context, inviteButtonWhatsapp);
        inviteButtonWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share intent is limited to one messaging app's package; its text is the
                // download link from preferences, a newline, then a fixed message naming the
                // channel.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.sf.getString("DOWNLOAD_LINK", "") + "\n" + "تطبيق رائع،" + "مجاني لمشاهدة " + channelName + " والبرامج التلفزيونية من مختلف دول العالم، جربه الآن!");
                try {
                    context.startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count rises each time the share screen opens, whether or not the user sends
                // anything; at 3 the gate in onBindViewHolder stops showing this popup.
                int shareCount = MainActivity.sf.getInt("SHARED_COUNT", 0) + 1;
                MainActivity.sf.edit().putInt("SHARED_COUNT", shareCount).apply();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the current list, so it changes when addData swaps the list.
        return feedList.size();
    }

    /**
     * Looks the row views up once per inflated row, so binding only sets data on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View viewM;
        public CircleImageView img_channel_Logo;
        public TextView txt_channel_title, category_name;
        public RelativeLayout rel_Main;


        public MyViewHolder(View view) {
            super(view);
            viewM = view;

            img_channel_Logo = view.findViewById(R.id.img_my_channel);
            txt_channel_title = view.findViewById(R.id.txt_Channel_title);
            category_name = view.findViewById(R.id.txt_Category_title);
            rel_Main = view.findViewById(R.id.rel_main);


        }
    }

    /**
     * Decodes with DEFAULT flags and builds the String with the platform default charset.
     */
    private String decodeBase64(String encodedUrl) {
        byte[] decodedBytes = Base64.decode(encodedUrl, Base64.DEFAULT);
        return new String(decodedBytes);

    }

    /**
     * Shows "Server 1" to "Server n". Only livenettv, swiftstreamz, empty and HLS types act on a
     * pick; other types close the dialog with nothing started.
     */
    private void display_list_dialog_for_multiple_url(final Context context, int urlSize, final String type, final List<BEanForLiveTV.Datum.Channel.Url> urls, final String channel_Name, final int channelId) {

        // Uses the framework AlertDialog, unlike the support-library dialog in showInvitePopup;
        // tapping an item runs the listener and closes the dialog.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
        alertDialog.setTitle("Choose Server");
        alertDialog.setItems(getUrlList(urlSize), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the server picked: 0 for "Server 1".
                if (type.equalsIgnoreCase("livenettv") || type.equalsIgnoreCase("swiftstreamz")) {
                    // The picked link's own token is used, so each server can map to a different
                    // token server.
                    get_url(type, urls.get(i).getToken(), urls.get(i).getLink(), channel_Name);
                } else if (type.equalsIgnoreCase("")) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.setData(Uri.parse(urls.get(i).getLink()))
                            .setAction("com.google.android.exoplayer.demo.action.VIEW");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channel_list", (Serializable) feedList);
                    intent.putExtra("BUNDLE", bundle);
                    intent.putExtra("channel_Name", channel_Name);
                    interstitialAds.open(intent);
                } else if (type.equalsIgnoreCase("HLS")) {
                    Intent inttv = new Intent(context, com.brirafen.nine_channel.PlayerActivity.class);
                    inttv.putExtra("TYPE", type);
                    DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
                    // Builds the same query string as the single-link HLS path, but with the id
                    // passed in rather than read from the channel.
                    inttv.putExtra("action_url", urls.get(i).getLink() +
                            "?token=" + com.brirafen.nine_channel.PlayerActivity.getMacAddr()
                            + "&chid=" + channelId
                            + "&uid=" + deviceUuidFactory.getDeviceUuid());
                    interstitialAds.open(inttv);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Labels are 1-based while indexes stay 0-based, e.g. urlSize 3 gives "Server 1", "Server 2",
     * "Server 3"; zero gives an empty array.
     */
    private String[] getUrlList(int urlSize) {
        String[] str = new String[urlSize];
        for (int i = 0; i < urlSize; i++) {
            str[i] = "Server " + (i + 1);
        }
        return str;
    }


    /**
     * Swaps in the new list by reference and redraws every row; later player intents send this new
     * list.
     */
    public void addData(List<BEanForLiveTV.Datum.Channel> _new) {
        feedList = _new;
        notifyDataSetChanged();
    }
}
