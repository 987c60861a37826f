/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): data sources that read file URIs themselves
 * and hand every other URI on to the base factory.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseDataSourceFactory) {
        this.baseFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        final DataSource base = baseFactory.createDataSource();
        return new DataSource() {
            private boolean local;

            @Override
            public long open(Uri uri) throws IOException {
                local = "file".equals(uri.getScheme());
                if (!local) {
                    return base.open(uri);
                }
                File file = new File(uri.getPath());
                if (!file.isFile()) {
                    throw new FileNotFoundException(uri.getPath());
                }
                return file.length();
            }

            @Override
            public void close() throws IOException {
                if (!local) {
                    base.close();
                }
            }
        };
    }
}
