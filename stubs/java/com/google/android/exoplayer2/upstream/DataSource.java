/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): a source of stream bytes.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    /** Opens the stream and returns its length, or -1 when unknown. */
    long open(Uri uri) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
