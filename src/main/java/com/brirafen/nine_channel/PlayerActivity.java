/*
 * Full-screen video player that plays the stream URL and type passed in the launching intent.
 * onCreate reads the extras and then calls setupPlayer. setupPlayer builds an adaptive track
 * selector and an OkHttp-backed data source whose user agent carries the device's network hardware
 * address and a per-device UUID. It then picks an HLS or extractor media source from the type and
 * starts playback. onDestroy releases the player that setupPlayer created.
 */
package com.brirafen.nine_channel;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.brirafen.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

public class PlayerActivity extends AppCompatActivity {

    /**
     * A single static meter is passed both to the adaptive track selection and to the data source,
     * so download speeds measured while fetching feed the quality choice.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Static so every activity instance compares against and installs the same object, which keeps
     * the check in onCreate effective across recreations.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER =
            new CookieManager();
    private PlayerView videoView;
    private SimpleExoPlayer player;
    private String url,type;
    private OkHttpDataSourceFactory okHttpDataSourceFactory;

    static {
        // Runs once at class load, before any onCreate, so the policy is already in place when the
        // manager is installed as the default.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoView=findViewById(R.id.video_view);
        // CookieHandler.setDefault is process-wide, and the identity check avoids re-installing
        // the same manager on each new activity.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // setupPlayer calls equals on type and parses url, so the launching intent must supply
        // both "action_url" and "TYPE".
        url= getIntent().getStringExtra("action_url");
        type= getIntent().getStringExtra("TYPE");
        setupPlayer(Uri.parse(url));

    }

    private void setupPlayer(Uri videoUri) {
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        videoView.setPlayer(player);
        DeviceUuidFactory deviceUuidFactory= new DeviceUuidFactory(this);
        // The second argument is the user agent, built as "streamapp/" + address + "/" + UUID. For
        // example, with only eth0 present it looks like "streamapp/eth:AA:BB:CC:DD:EE:FF/"
        // followed by the UUID string.
        okHttpDataSourceFactory = new OkHttpDataSourceFactory(
                new OkHttpClient(),
                "streamapp/"+getMacAddr()+"/"+deviceUuidFactory.getDeviceUuid(),
                BANDWIDTH_METER
        );
        // HLS streams get an HLS source, everything else is played through the extractor source
        BaseMediaSource source;
        // The match is exact and case-sensitive, so "hls" or any other value, including an empty
        // string, falls through to the extractor source.
        if (type.equals("HLS")) {
            source = new HlsMediaSource(videoUri, okHttpDataSourceFactory, null, null);
        } else {
            // The TS payload flag lets the extractor treat non-IDR frames as keyframes, so
            // playback of a transport stream can start without waiting for an IDR frame.
            source = new ExtractorMediaSource(videoUri, okHttpDataSourceFactory,
                    new DefaultExtractorsFactory().setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES), null, null);
        }
        // The arguments reset the position to the start and keep no earlier state.
        player.prepare(source, true, false);
        player.setPlayWhenReady(true);
    }
    @Override
    protected void onDestroy() {
        // The player is null if the activity is destroyed before setupPlayer ran.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
    /**
     * Builds the hardware address text from the interfaces named wlan0 or eth0, ignoring all
     * others. With only wlan0 it returns "wlan:AA:BB:CC:DD:EE:FF". If wlan0 comes before eth0, the
     * wlan part is discarded and the eth0 result is returned. If eth0 comes first, the loop stops
     * there and wlan0 is never read. If neither interface exists, it returns an empty string.
     */
    public static String getMacAddr() {
        try {
            StringBuilder buf = new StringBuilder();
            // Set to 1 once eth0 has been handled, which ends the loop after that interface's
            // bytes are written.
            int i = 0;
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0") && !nif.getName().equalsIgnoreCase("eth0")) continue;
                // An ethernet address replaces anything collected so far and ends the search
                if(nif.getName().equalsIgnoreCase("eth0")) {
                    buf = new StringBuilder();
                    buf.append("eth:");
                    i=1;
                }else{
                    buf.append("wlan:");
                }

                byte[] macBytes = nif.getHardwareAddress();
                // Returns an empty string at once for the first matching interface without an
                // address, even if another matching interface would follow.
                if (macBytes == null) {
                    return "";
                }


                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon. Formatter prints a
                    // negative byte as its unsigned value, so -1 becomes "FF:".
                    buf.append(String.format("%02X:", b));
                }

                // Removes the colon left after the last byte, so six bytes give
                // "AA:BB:CC:DD:EE:FF" instead of a trailing colon.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                if(i ==1)
                    break;
            }
            return buf.toString();
        } catch (Exception ex) {
        }
        // Any exception, including one from reading the interface list, yields this fixed address
        // instead of an empty string.
        return "02:00:00:00:00:00";
    }
}
