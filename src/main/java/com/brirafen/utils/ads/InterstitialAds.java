/*
 * Wraps one AdMob interstitial bound to an activity and unit id. The ad starts loading at
 * construction. `setIntent` records where to go afterwards and installs the listener. `show` then
 * displays the ad, or navigates at once when nothing has loaded. `open` and `close` pair those two
 * calls for the usual cases. `oncePerDay` adds a per-day gate stored in the Paper book "ad".
 */
package com.brirafen.utils.ads;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InterstitialAds {

    private InterstitialAd mInterstitialAd;
    private Activity activity;
    private String unitId;
    private Intent intent;
    private boolean finish;

    public InterstitialAds(Activity context, String unitId) {
        this.activity = context;
        this.unitId = unitId;
        // Loading starts here so an ad has time to arrive before the first `show`.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(unitId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // With no loaded ad there is no close event, so navigation happens immediately, using
            // the target set by `setIntent`.
            if (!finish) {
                activity.startActivity(intent);
            } else {
                activity.finish();
            }
        }

    }

    public void open(Intent intent) {
        // Navigates to the intent once the ad closes, or at once when no ad is ready.
        setIntent(intent, false);
        show();
    }

    public void close() {
        // Finishes the activity after the ad instead of opening a new screen.
        setIntent(null, true);
        show();
    }

    /**
     * Must be called before show, because the listener installed here navigates after the ad
     * closes. A failed load leaves navigation to show, which goes on at once when no ad is
     * loaded. The listener captures these parameters, so a later call replaces both.
     */
    public void setIntent(Intent intent, boolean finish) {
        this.finish = finish;
        this.intent = intent;
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.e("Ads -> loaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.e("Ads -> error -> ", errorCode);
            }

            @Override
            public void onAdOpened() {
                LogUtils.e("Ads -> open");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.e("Ads -> closed");

            }

            @Override
            public void onAdClosed() {
                LogUtils.e("Ads -> closed");

                // An interstitial that has been shown cannot be shown again, so a new one is
                // created and loaded for the next `show`.
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdUnitId(unitId);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


                if (!finish) {
                    activity.startActivity(intent);
                } else {
                    activity.finish();
                }
            }
        });

    }

    public void oncePerDay(String key) {
        Date cDate = new Date();

        String fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        // The key is the given key plus "_" plus the date as yyyy-MM-dd. The marker is written
        // before `show`, so the day counts as used even when no ad was loaded.
        if (!Paper.book("ad").exist(key + "_" + fDate)) {
            Paper.book("ad").write(key + "_" + fDate, "ok");
            show();
        } else {
            // Later calls on the same day skip the ad and start the stored intent.
            activity.startActivity(intent);
        }
    }


}
