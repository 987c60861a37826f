/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): data sources that open the stream with an OkHttp
 * GET that carries the given User-Agent.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSourceFactory implements DataSource.Factory {

    private final Call.Factory callFactory;
    private final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private Response response;

            @Override
            public long open(Uri uri) throws IOException {
                response = callFactory.newCall(new Request.Builder().url(uri.toString())
                        .header("User-Agent", userAgent).build()).execute();
                if (!response.isSuccessful()) {
                    int code = response.code();
                    close();
                    throw new IOException("Response code: " + code);
                }
                return response.body().contentLength();
            }

            @Override
            public void close() {
                if (response != null) {
                    response.close();
                    response = null;
                }
            }
        };
    }
}
