/*
 * Stand-in for ExoPlayer 2.8 (video rendering is not rebuilt here): the factory of container extractors.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
