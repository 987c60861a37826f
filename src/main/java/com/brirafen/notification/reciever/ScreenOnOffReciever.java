package com.brirafen.notification.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Knows whether the screen is on, so the rotating notifications turn only while it can be seen.
 * Until the receiver hears otherwise, the screen counts as on.
 */
public class ScreenOnOffReciever extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            wasScreenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            wasScreenOn = true;
        }
    }
}
