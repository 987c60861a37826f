/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): an HLS stream; opening it fetches the playlist.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        super(manifestUri, dataSourceFactory);
    }

    public static final class Factory {
        private final DefaultHlsDataSourceFactory hlsDataSourceFactory;

        public Factory(DefaultHlsDataSourceFactory hlsDataSourceFactory) {
            this.hlsDataSourceFactory = hlsDataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, hlsDataSourceFactory.dataSourceFactory, null, null);
        }
    }
}
