package com.brirafen;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Request;
import com.brirafen.network.Apis;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import live_tv.PlayerActivity;

import model.BEanForLiveTV;

/**
 * The swiftstreamz providers: each hands out a stream token after a login, and the stream plays
 * with the token added to its link.
 */
public class JsonUtils {

    /**
     * The type of the channel being opened, passed on to the player.
     */
    public static String type;

    public static void getJSONString(Context context, String url, String channelName, List<BEanForLiveTV.Datum.Channel> list) {
        play(context, MainActivity.sf.getString("loginUrl", Constant.loginUrl), MainActivity.sf.getString("Password", Constant.Password), url, channelName, list);
    }

    public static void getJSONSecondString(Context context, String url, String channelName, List<BEanForLiveTV.Datum.Channel> list) {
        play(context, MainActivity.sf.getString("loginUrlNew", Constant.loginUrlNew), MainActivity.sf.getString("PasswordNew", Constant.PasswordNew), url, channelName, list);
    }

    public static void getJSONHelloString(Context context, String url, String channelName, List<BEanForLiveTV.Datum.Channel> list) {
        play(context, MainActivity.sf.getString("HelloLogin", Constant.HelloLogin), MainActivity.sf.getString("PasswordHello", Constant.PasswordHello), url, channelName, list);
    }

    public static void getJSONLiveString(Context context, String url, String channelName, List<BEanForLiveTV.Datum.Channel> list) {
        play(context, MainActivity.sf.getString("LiveTvLogin", Constant.LiveTvLogin), MainActivity.sf.getString("PasswordLiveTv", Constant.PasswordLiveTv), url, channelName, list);
    }

    public static void getJSONNexgtvString(Context context, String url, String channelName, List<BEanForLiveTV.Datum.Channel> list) {
        play(context, MainActivity.sf.getString("nexgtvToken", Constant.nexgtvToken), MainActivity.sf.getString("nexgtvPass", Constant.nexgtvPass), url, channelName, list);
    }

    /**
     * The body of a GET, or null when it fails. Blocks: call it off the main thread.
     */
    public static String getJSONFixString2(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Utils.LogE("GET " + url + " failed: " + e);
            return null;
        }
    }

    /**
     * Logs in to the provider (a path is on the live-TV host) and opens the player on the link
     * with the token it answers.
     */
    private static void play(final Context context, String login, String password, final String url, final String channelName,
                             final List<BEanForLiveTV.Datum.Channel> list) {
        Utils.showDialog(context);
        String loginUrl = login.startsWith("http") ? login : Apis.LIVE_TV_HOST + login;
        Utils.Create_Request_For_AuthTokenForLiveTv(Request.Method.POST, context, loginUrl, "", "password=" + Uri.encode(password),
                new Adapter.SynceDataListener<String>() {
                    @Override
                    public void onSynced(String token) {
                        Utils.hideDialog();
                        if (token == null) {
                            return;
                        }
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.setData(Uri.parse(url + token)).setAction("com.google.android.exoplayer.demo.action.VIEW");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("channel_list", (Serializable) list);
                        intent.putExtra("BUNDLE", bundle);
                        intent.putExtra("type", type);
                        intent.putExtra("channel_Name", channelName);
                        context.startActivity(intent);
                    }
                });
    }
}
