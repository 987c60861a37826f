/*
 * Takes FCM messages, reads the Pyze fields from the data map, reports delivery to Pyze when both
 * the message and campaign ids are present, and hands any message with non-empty text to
 * PushManager, which passes it to a registered listener or posts a notification. The two checks
 * are independent, so a delivery report can go out for a message with no text, and text is handled
 * even without ids.
 */
package com.pyze.android.push.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pyze.android.push.PushManager;
import com.pyze.android.push.dto.PyzePushMessage;
import com.pyze.android.utils.Log;

import java.util.Map;

/**
 * Reads Pyze fields from the FCM data payload. Messages with no data entries are only logged.
 */
public class FcmPushListenerService extends FirebaseMessagingService {

    /**
     * Only the data map is read, so these keys must be data entries, and fields sent elsewhere in
     * the FCM message are ignored.
     */
    private final static String KEY_MESSAGE_ID = "mid";
    private final static String KEY_CAMPAIGN_ID = "cid";
    private final static String KEY_TITLE = "title";
    private final static String KEY_MESSAGE = "msg";
    private final static String KEY_IMAGE_URL = "mediaUrl";
    private static final String KEY_DEEPLINK_URL = "deeplinkUrl";
    private final static String FALSE = "false";

    private static int sNotificatioId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // ::: START PYZE SDK CODE :::
        Map<String, String> data =remoteMessage.getData();
        if (data != null && !data.isEmpty()) {
            String messageId = data.get(KEY_MESSAGE_ID);
            String campaignId = data.get(KEY_CAMPAIGN_ID);
            String title = data.get(KEY_TITLE);
            String message = data.get(KEY_MESSAGE);
            // Missing optional entries stay null, and a null image URL leads PushManager to show
            // the notification without a picture.
            String imageUrl = data.get(KEY_IMAGE_URL);
            String deeplinkUrl = data.get(KEY_DEEPLINK_URL);

            // check for null or empty mid and cid
            if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(campaignId)) {
                Log.d("FCM message Id: " + messageId + " campaignID: " + campaignId);
                // The "delivered" action is reported before any display, whether or not the
                // message has text.
                PushManager.notifyPyzeForPushAction(messageId, campaignId, "delivered");
            } else {
                Log.d("FCM message Id or campaignId is null or empty.");
            }

            // check null or empty message
            if (!TextUtils.isEmpty(message)) {
                Log.d("FCM Message content: " + message);

                // handle push
                PushManager.handlePushReceived(this, new PyzePushMessage(messageId, campaignId, title, message, imageUrl, deeplinkUrl));
            }else{
                Log.d("FCM message is null or empty.");
            }
        } else {
            Log.d("FCM data is empty.");
        }

        // ::: END PYZE SDK CODE :::
    }

}
