package com.brirafen.notification.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirafen.service.NotificationService;

/**
 * Starts NotificationService when the device has booted, and again when the service, destroyed,
 * asks for its restart.
 */
public class BootUp extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, NotificationService.class));
    }
}
