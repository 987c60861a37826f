package com.brirafen;

import adapter.Foreground;

import android.app.Application;
import android.content.Intent;

import com.android.volley.Request;
import com.androidnetworking.AndroidNetworking;
import com.brirafen.network.ApiRequest;
import com.brirafen.network.Apis;
import com.brirafen.service.NotificationService;
import com.brirafen.utils.SharedStorage;
import com.google.firebase.FirebaseApp;
import com.pyze.android.Pyze;

import io.paperdb.Paper;

import request.MyVolley;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
        SharedStorage.init(this);
        ApiRequest.Init(this);
        AndroidNetworking.initialize(this);
        Apis.Init(this);
        MyVolley.init(this);
        Foreground.init(this);
        Pyze.initialize(this);
        FirebaseApp.initializeApp(this);
        // The favourite-news notifications run from the app's start.
        startService(new Intent(this, NotificationService.class));
    }

    /**
     * Every Volley request of the app goes on the one queue.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        MyVolley.getRequestQueue().add(request);
    }
}
