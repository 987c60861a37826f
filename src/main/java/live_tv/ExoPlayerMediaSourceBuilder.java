/*
 * Builds ExoPlayer MediaSource objects for DASH, SmoothStreaming, HLS and progressive streams from
 * a content type, a source tag and a URI. The constructor creates one bandwidth meter shared by
 * every data source it makes. It also creates one extractor factory configured with
 * transport-stream flags, which only progressive sources use. Each getMediaSource call builds
 * fresh OkHttp-backed data source factories, and the tag string only picks the User-Agent header
 * those requests send.
 */
package live_tv;

import android.content.Context;
import android.net.Uri;

import com.brirafen.MainActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExoPlayerMediaSourceBuilder {

    private Context context;
    /**
     * Shared by every factory so all downloads feed one bandwidth estimate.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    private DefaultExtractorsFactory factory;

    public ExoPlayerMediaSourceBuilder(Context context){
        this.context = context;
        bandwidthMeter = new DefaultBandwidthMeter();
        factory = new DefaultExtractorsFactory();
        // One call with both flags: each call replaces the flags of the one before.
        factory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS
                | DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);
    }


    /**
     * fileType must be C.TYPE_DASH, TYPE_SS, TYPE_HLS or TYPE_OTHER; any other value throws
     * IllegalStateException.
     */
    public MediaSource getMediaSource(int fileType, String type, Uri uri) {
        MediaSource mediaSource;

        switch (fileType) {
            case C.TYPE_DASH:
                // This factory feeds the chunk source, so media segments load through
                // DefaultDataSourceFactory, while the manifest is fetched by the plain OkHttp
                // factory passed as the second argument.
                DataSource.Factory manifestDataSourceFactory = getDataSourceFactory(type);
                DashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(
                        manifestDataSourceFactory);
                mediaSource = new DashMediaSource.Factory(dashChunkSourceFactory,
                        getOkHttpDataSourceFactory(type)).createMediaSource(uri);
                break;

            case C.TYPE_SS:
                // Same split as DASH: chunks go through the wrapping factory and the manifest goes
                // straight through OkHttp.
                DataSource.Factory manifestDataSourceFactoryS = getDataSourceFactory(type);
                DefaultSsChunkSource.Factory ssChunkSourceFactory =
                        new DefaultSsChunkSource.Factory(manifestDataSourceFactoryS);
                mediaSource = new SsMediaSource.Factory(ssChunkSourceFactory,
                        getOkHttpDataSourceFactory(type)).createMediaSource(uri);
                break;

            case C.TYPE_HLS:
                DataSource.Factory manifestDataSourceFactoryH = getDataSourceFactory(type);
                // HLS uses this one factory for playlists and segments alike.
                DefaultHlsDataSourceFactory mediaDataSourceFactoryH = new DefaultHlsDataSourceFactory(manifestDataSourceFactoryH);
                mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactoryH).createMediaSource(uri);
                break;


            case C.TYPE_OTHER:

                // Progressive streams read straight through the OkHttp factory, with the TS flags
                // above.
                mediaSource = new ExtractorMediaSource.Factory(
                        getOkHttpDataSourceFactory(type)).setExtractorsFactory(factory).createMediaSource(uri);
                break;

            default: {
                throw new IllegalStateException("Unsupported type: " + fileType);
            }
        }

        return mediaSource;

    }


    /**
     * Wraps OkHttp in DefaultDataSourceFactory, which hands network URIs to OkHttp and reports
     * transfers to the shared meter.
     */
    private DataSource.Factory getDataSourceFactory(String type) {
        return new DefaultDataSourceFactory(context, bandwidthMeter, getOkHttpDataSourceFactory(type));
    }
    /**
     * Every call makes a new OkHttpClient, and only the User-Agent differs by type. Matching is
     * exact and case-sensitive, and a null type throws NullPointerException from the string
     * switch.
     */
    private OkHttpDataSourceFactory getOkHttpDataSourceFactory(String type) {
        OkHttpDataSourceFactory factory;
        switch(type){
            case "swiftstreamz":
                 // Takes the agent from MainActivity.sf under the key Agent, with an empty-string
                 // default.
                 factory = new OkHttpDataSourceFactory(
                        new okhttp3.OkHttpClient(),
                        MainActivity.sf.getString("Agent",""),
                        bandwidthMeter);
                break;
            case "livenettv":
                // Sends a fixed agent string for this source.
                factory = new OkHttpDataSourceFactory(
                        new okhttp3.OkHttpClient(),
                        "stagefright/1.2 (Linux;Android 7.1.2)",
                        bandwidthMeter);
                break;
            default:
                // Unrecognised tags send an empty agent.
                factory = new OkHttpDataSourceFactory(
                        new okhttp3.OkHttpClient(),
                        "",
                        bandwidthMeter);
                break;
        }
        return factory;
    }
}
