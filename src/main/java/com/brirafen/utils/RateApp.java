/*
 * Shows a three-button dialog only when Appirater reports that a prompt is due. Rate now and never
 * both call Appirater.done; later calls remindLater. Rate now also opens the app's store page,
 * trying the market: scheme first and a Play web address second.
 */
package com.brirafen.utils;

import adapter.Appirater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.brirafen.R;

/**
 * The rate prompt, when Appirater says it is due: rate now (the store page), later, or never.
 */
public class RateApp {

    public static void Show(final Activity activity) {
        // Returns before building any dialog, so calling Show on every visit is harmless.
        if (!Appirater.isPromptDue(activity)) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded before the store opens, so the prompt is already marked done
                        // whichever store page launches.
                        Appirater.done(activity);
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        // The market: address needs an app that handles it. When none is
                        // installed, ActivityNotFoundException switches to the web page for the
                        // same package.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Defers the prompt, unlike the other two buttons, which call done.
                        Appirater.remindLater(activity);
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Appirater.done(activity);
                    }
                })
                .show();
    }
}
