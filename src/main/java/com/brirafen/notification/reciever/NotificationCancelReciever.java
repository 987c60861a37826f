/*
 * Handles a cancel broadcast by removing the notification whose id arrives in the "notiId" extra
 * from both notification helpers, then setting each helper's static cancelAll flag.
 */
package com.brirafen.notification.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirafen.MyFirebaseMessagingService;

public class NotificationCancelReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra yields id 0.
        int notificatioId = intent.getIntExtra("notiId", 0);

        MyFirebaseMessagingService.removeNotification(context, notificatioId);
        MyFirebaseMessagingService.cancelAll = true;
        com.brirafen.notification.Notification.removeNotification(context, notificatioId);
        com.brirafen.notification.Notification.cancelAll = true;
    }
}
