/*
 * Opens the local database by calling createDataBase and then openDataBase; an IOException is only
 * printed and the screen still loads. onCreate then looks up the views, wires the Skip label and
 * requests the channel list. registerControl must run first, because clickEvent and getChannels
 * use the fields it sets. The grid stays empty until the callback returns a result.
 */
package com.brirafen;

import adapter.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import database.DBAdapter;

import java.io.IOException;

import listadapter.CustomAdapter;

import model.BinForAllChannels;

/**
 * Screen built on my_selected_channels: the channels' logos, each a follow toggle; the Skip label
 * goes straight to MainActivity.
 */
public class Select_Channel extends AppCompatActivity {
    private DBAdapter dbAdapter;
    private Context context=this;
    private GridView grid_Channels;
    private TextView txt_Skip;
    private CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_selected_channels);
        dbAdapter = DBAdapter.getDBAdapterInstance(context);

        try {
            dbAdapter.createDataBase();
            dbAdapter.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        registerControl();

        clickEvent();
        getChannels();
    }

    /**
     * Fills the grid with the channels, each logo a follow toggle.
     */
    private void getChannels() {
        new Adapter(context).getSideMenuChannel(new Adapter.SynceDataListener<BinForAllChannels>() {
            @Override
            public void onSynced(BinForAllChannels bin) {
                // A null response or result leaves the grid empty, with no message shown.
                if (bin != null && bin.getResult() != null) {
                    adapter = new CustomAdapter(context, bin.getResult().getChannel());
                    grid_Channels.setAdapter(adapter);
                }
            }
        });
    }

    private void clickEvent() {
        txt_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context,MainActivity.class);
                // Finishing this screen removes it from the back stack, so Back from MainActivity
                // doesn't return here.
                finish();
                startActivity(intent);
            }
        });
    }

    private void registerControl() {
        grid_Channels=(GridView)findViewById(R.id.grid_select_channel);
        txt_Skip=(TextView) findViewById(R.id.txt_Skip);
    }
}
