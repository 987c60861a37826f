/*
 * Routes incoming push messages and reports user actions on them. handlePushReceived gives a
 * message either to a registered listener or to the built-in display path. That path may first
 * download the message image, then builds and posts a system notification; tapping it opens
 * PyzePushTrackingActivity with the message and campaign ids. notifyPyzeForPushAction separately
 * posts an action record under the "n" key and, on success, saves the time of that acknowledgement
 * in preferences. The static listener is the only shared state.
 */
package com.pyze.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pyze.android.PyzeManager;
import com.pyze.android.PyzeMetrics;
import com.pyze.android.inapp.imagedownload.PyzeImageDownloader;
import com.pyze.android.push.dto.PyzePushMessage;
import com.pyze.android.service.PyzeRestAPIResponse;
import com.pyze.android.service.client.PyzePost;
import com.pyze.android.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {

    /**
     * Single process-wide listener. While it is non-null, received messages go to it and no
     * notification is built here. Registering again replaces it, and registering null restores the
     * built-in display.
     */
    private static IPyzePushListner listner;

    /*
     * This method is used to register IPyzePushListner listner callback interface.
     */
    public static void registerForPushNotification(IPyzePushListner listner ) {
        PushManager.listner = listner;
    }

    /*
     *This method notifies pyze of a push notification action.
     */
    public static void notifyPyzeForPushAction(String messageId, String campaignId, String action) {
        try {
            final Context context = PyzeManager.getContext();
            JSONObject obj = new JSONObject();
            // Nothing is sent when messageId is null or empty or no context is available yet; the
            // method then returns silently.
            if (!TextUtils.isEmpty(messageId) && context != null) {
                obj.put("mid", PyzeMetrics.getJSONObject(messageId));
                obj.put("cid", campaignId);
                obj.put("action", action);

                // Adds the data to the metadata json before posting to the webservice.
                PyzeManager.sendCommonData(PyzeManager.getContext(), obj);

                // The outcome is handled only in this listener and never returned to the caller,
                // so the method gives no sign of success or failure.
                PyzePost.save(context, "n", obj, new PyzePost.PyzePyzeServiceResponseListener() {
                            @Override
                            public void handleResponse(PyzeRestAPIResponse response) {
                                //the time that device recorded.
                                if (response == null || response.isFailed()) {
                                    Log.e("Some problem occured. Please follow the setup instructions.");
                                } else {
                                    // The current time is saved under "n-msSince1970" only for a
                                    // non-null, non-failed response; otherwise the stored time is
                                    // left as it was and an error is logged.
                                    PyzeManager.getPyzePreferences(context).edit().putLong("n-msSince1970", System.currentTimeMillis()).apply();
                                    if (response.getStatusCode() > 0) {
                                        Log.d("Push acknowledge success for action: " + action  + " status code:" + response.getStatusCode());
                                    }
                                }
                            }
                        }, false);
            }
        } catch (JSONException e) {
            // A JSON error while building the record is logged and swallowed, so the caller never
            // sees it.
            Log.e("Error while saving device traits", e);
        }
    }

    /*
     * This method will handle the processing and show push notification on the device's notification bar.
     */
    public static void handlePushReceived(Context context, PyzePushMessage pushMessage) {

        // check if client has registered for push notification
        if (listner != null) {
            listner.onPushNotificationReceived(pushMessage);
        } else {
            processAndShowNotificationMessage(context, pushMessage);
        }
    }


    /**
     * The message must be non-null, since its fields are read directly. With an image URL, the
     * notification is posted only once the download reports back: onComplete attaches the bitmap
     * and onError falls back to text only, so either way one notification follows. Without a URL
     * it is posted at once.
     */
    public static void processAndShowNotificationMessage(final Context context, final PyzePushMessage pushMessage) {
        if (pushMessage.imageUrl != null && !TextUtils.isEmpty(pushMessage.imageUrl)) {
            PyzeImageDownloader imageDownloade = new PyzeImageDownloader(new PyzeImageDownloader.OnImageLoaderListener() {
                @Override
                public void onError(PyzeImageDownloader.ImageError e) {
                    showNotification(context, pushMessage.messageId, pushMessage.campaingId, pushMessage.title, pushMessage.message, null, pushMessage.deeplinkUrl);
                }

                @Override
                public void onProgressChange(int percent) {
                }

                @Override
                public void onComplete(Bitmap result, int requestId) {
                    showNotification(context, pushMessage.messageId, pushMessage.campaingId, pushMessage.title, pushMessage.message, result, pushMessage.deeplinkUrl);
                }
            });
            // The request id 1111 is never read back, because onComplete ignores requestId.
            imageDownloade.download(pushMessage.imageUrl, false, 1111);
        } else {
            showNotification(context, pushMessage.messageId, pushMessage.campaingId, pushMessage.title, pushMessage.message, null, pushMessage.deeplinkUrl);
        }
    }


    private static void showNotification(Context context, String messageId, String campaignId, String title, String message, Bitmap image, String deeplinkUrl) {
        int notificationIcon = PyzeMetrics.getPyzeNotificationIcon(context);
        long when = System.currentTimeMillis(); // notification time

        Intent intent = new Intent(context, PyzePushTrackingActivity.class);
        intent.putExtra("mid", messageId);
        intent.putExtra("cid", campaignId);
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            intent.putExtra("deeplink", deeplinkUrl);
        }
        // CLEAR_TOP with SINGLE_TOP makes an instance of the tracking activity already at the top
        // of the task receive this intent instead of a new one being created, and finishes any
        // activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The post time, truncated to int, is both the request code and the notification id.
        // Each notification therefore keeps its own extras and does not replace an earlier
        // one, though two posted in the same millisecond would share both.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int)when, intent, 0);

        NotificationCompat.Style notificationStyle;
        // Example: with no image, BigTextStyle lets a long message expand in full; with a
        // downloaded bitmap, BigPictureStyle shows the picture with the message as its summary
        // line.
        if (image == null) {
            notificationStyle = new NotificationCompat.BigTextStyle().bigText(message);
        } else {
            notificationStyle = new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(message);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.setContentTitle(title)
                .setContentText(message).setTicker(message)
                .setSmallIcon(notificationIcon).setWhen(when)
                .setContentIntent(contentIntent)
                .setStyle(notificationStyle)
                .build();

            // AUTO_CANCEL removes the notification once the user taps it; the defaults add the
            // device's standard sound and vibration.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Send the notification.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int)when, notification);
    }
}
