package com.brirafen;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the channel screens (a channel's feed, the YouTube channel), which handle Up
 * themselves.
 */
public class ChannelBaseActivity extends AppCompatActivity {
}
