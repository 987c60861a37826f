package com.brirafen.notification.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive has no body, so delivering a broadcast here has no effect.
 */
public class BootUp extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
