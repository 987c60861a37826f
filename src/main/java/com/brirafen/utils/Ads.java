/*
 * Static helpers for Google Mobile Ads that load a medium rectangle banner, show an interstitial
 * before moving to another screen or finishing, and limit an ad to once per calendar day. Daily
 * markers live in the Paper book "ad", keyed by unit id and the date. Every interstitial path ends
 * in exactly one of two actions, chosen by a finish flag: starting the given intent or finishing
 * the activity.
 */
package com.brirafen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Ads {


    /**
     * When false, `Interstitial` loads no ad and navigates or finishes immediately.
     */
    private static boolean ACTIVE_ADS = true;
    private Context context;

    public Ads(Context context) {
        this.context = context;
    }

    public static void init(Activity activity) {

    }


    public static void onResume(final Activity activity, int id) {

    }


    public static void Banner(Activity context, int unitId) {

    }

    public static void Banner(Activity context) {
    }


    public static void LoadAds(OnLoadNativeAds listner) {
    }


    public static void MREC(Activity context, int unitId) {

    }


    /// Hides the MREC until an ad has loaded, then shows it
    public static void LoadMrec(final AdView adView) {
        // The view stays gone until `onAdLoaded` makes it visible, so a failed load never leaves
        // an empty slot on screen.
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                LogUtils.e("ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtils.e("ad failed -> ", errorCode);
            }

            @Override
            public void onAdOpened() {
                LogUtils.e("ad opened");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.e("ad left");
            }

            @Override
            public void onAdClosed() {
                LogUtils.e("ad close");
            }
        });

    }


    /**
     * Shows the interstitial at most once per day for the given key,
     * otherwise starts the activity with the given intent directly
     */
    public static void OncePerDay(Activity context, String unitId, Intent intent) {
        // The key is the unit id plus "_" plus the date as yyyy-MM-dd in the default time zone, so
        // a new key, and a new chance to show, begins each local day.
        Date cDate = new Date();

        String fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        if (!Paper.book("ad").exist(unitId + "_" + fDate)) {
            Interstitial(context, unitId, intent);
            // The marker is written after `Interstitial` runs, so the day counts as used even when
            // no ad was ready and the activity opened directly.
            Paper.book("ad").write(unitId + "_" + fDate, "ok");
        } else {
            StartActivity(context, intent);
        }
    }

    /**
     * Show interstitial ad and at close event call start activity with given intent
     *
     * @param context of activity , activity from which you want to open in interstitial
     * @param unitId  provide a unique id for this activity
     * @param intent  provide the destination of interstial
     */
    public static void Interstitial(Activity context, String unitId, Intent intent) {
        // Passing false makes the ad's end start the intent.
        Interstitial(context, unitId, intent, false);
    }

    public static void Interstitial(Activity context, String unitId) {
        // Passing no intent with finish true closes the current activity after the ad, for ads
        // shown on leaving a screen.
        Interstitial(context, unitId, null, true);
    }

    /**
     * The finish flag decides the outcome on every path (ads off, no ad loaded, ad failed, ad
     * closed): when it is false the intent starts, and when it is true the context finishes.
     */
    public static void Interstitial(final Activity context, String unitId, final Intent intent, final boolean finish) {
        if (!ACTIVE_ADS) {
            if (!finish) {
                StartActivity(context, intent);
            } else {
                context.finish();
            }
        } else {

            // Each call builds a separate `InterstitialAd` object, so nothing loaded by an earlier
            // call is reused.
            final InterstitialAd mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(unitId);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            // if there is no ad ready to show , we will call start activity or finish right away
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // The listener is only attached when an ad was loaded. Both close and load failure
                // then run the same navigation.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (!finish) {
                            StartActivity(context, intent);
                        } else {
                            context.finish();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        if (!finish) {
                            StartActivity(context, intent);
                        } else {
                            context.finish();
                        }
                    }
                });

            } else {
                if (!finish) {
                    StartActivity(context, intent);
                } else {
                    context.finish();
                }
            }
        }


    }

    public static void StartActivity(Activity context, Intent intent) {
        // Single place where the helpers here start activities.
        context.startActivity(intent);
    }

    public static boolean CanShowAd() {
        // True only after some code writes "can_show" into the "ad" book. This class only reads
        // it.
        return Paper.book("ad").exist("can_show");
    }

    /**
     * Callback type taken by `LoadAds`.
     */
    public interface OnLoadNativeAds {
        public void onLoad();
    }


}
