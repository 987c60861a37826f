/*
 * Callback that lets the app handle received push messages itself.
 */
package com.pyze.android.push;

import com.pyze.android.push.dto.PyzePushMessage;

public interface IPyzePushListner {
    void onPushNotificationReceived(PyzePushMessage pushMessage);
}
