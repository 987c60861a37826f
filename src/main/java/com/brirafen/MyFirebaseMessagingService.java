/*
 * Turns incoming data messages into notifications along two paths, chosen by the "source" key. A
 * message whose source is "firebase" becomes one custom notification under id 0, which opens
 * either its "url" or MainActivity. Any other message carries a "news" JSON list:
 * onMessageReceived parses it, saves the type and ids through Utils, and calls gifNoti. gifNoti
 * builds the shared views and builder, and makeChangable loads each item's image; once four images
 * have arrived, startThread runs a main-thread runnable that redraws the notification every
 * INTERVAL seconds until cancelAll is set. notification_type and handler must be set before
 * gifNoti and startThread run, because both read them.
 */
package com.brirafen;

import adapter.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.LogUtils;
import com.brirafen.network.gson.FavNewsData;
import com.brirafen.notification.async.Background;
import com.brirafen.notification.dataType.NotificationConstant;
import com.brirafen.notification.dataType.NotificationData;
import com.brirafen.notification.reciever.NotificationCancelReciever;
import com.brirafen.notification.reciever.ScreenOnOffReciever;
import com.google.firebase.messaging.RemoteMessage;
import com.pyze.android.push.fcm.FcmPushListenerService;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.BinForNewsFeed;

/**
 * Receives push messages and shows either a single static notification or a rotating one that
 * cycles through news items. Most state is static, so it is shared by every instance and can be
 * reached from activities through cancelAll and activeNotification. It is the app's one messaging
 * service: super.onMessageReceived first hands each message to the push SDK's listener, which
 * shows the SDK's own pushes.
 */
public class MyFirebaseMessagingService extends FcmPushListenerService {
    private String TAG = "MessageService";
    /**
     * Holds the news items in message order; the rotation and the side images read this list.
     */
    private List<NotificationData> notificationDatas = new ArrayList<>();
    /**
     * Holds the items whose image has arrived, in arrival order; only its size is used, to decide
     * when the rotation starts.
     */
    private List<NotificationData> notificationDatasLocal = new ArrayList<>();

    private Context context = MyFirebaseMessagingService.this;
    /**
     * Seconds between rotation ticks, read at every reschedule; 3 gives a postDelayed of 3000 ms.
     */
    public static int INTERVAL = 3;
    private Intent resultIntent;
    private static NotificationCompat.Builder builder;
    private PendingIntent resultPendingIntent;
    private TaskStackBuilder stackBuilder;
    private static Bitmap placeHolder;
    private static Runnable notificationRun;
    private static Handler handler;
    private static Notification notificationObj;
    private static NotificationManager mNotificationManager;
    /**
     * Set by gifNoti and cleared by the first tick, so that tick posts the notification whatever
     * the screen state.
     */
    private static boolean firstTime = false;
    private static RemoteViews contentView;
    private static RemoteViews bigContentView;
    /**
     * Ids whose rotation runnable has been posted; startThread posts only for an id not yet listed
     * here.
     */
    public static List<Integer> activeNotification = new ArrayList<>();
    public static List<Integer> cancelNotification = new ArrayList<>();
    /**
     * Read by the runnable on each tick: when true it cancels the notification and stops
     * rescheduling itself. It is reset to false on each news message.
     */
    public static boolean cancelAll = false;
    private String notification_type = "";
    BinForNewsFeed bin;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The value is lower-cased first, so "Firebase" also matches; a message with no "source"
        // key takes the news path.
        if (remoteMessage.getData().containsKey("source") && remoteMessage.getData().get("source").toLowerCase().equals("firebase")) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Map<String, String> data = remoteMessage.getData();


            RemoteViews cView = new RemoteViews(context.getPackageName(),
                    R.layout.custom_notification);
            // A data-only message has no notification part; its title and message are in the data.
            cView.setTextViewText(R.id.notification_title, notification != null ? notification.getTitle() : data.get("title"));
            cView.setTextViewText(R.id.notification_secondary, notification != null ? notification.getBody() : data.get("message"));

            // The image is optional, and a failed download returns null, so the layout's own image
            // stays.
            if (data.containsKey("image")) {
                Bitmap bitmap = getBitmapFromNet(data.get("image"));
                if (bitmap != null) {
                    cView.setImageViewBitmap(R.id.notification_image, bitmap);
                }
            }


            Notification.Builder mBuilder = new Notification.Builder(context);
            mBuilder.setSmallIcon(R.drawable.ic_radar_icon);

            mBuilder.setAutoCancel(true);

            // From Android N the custom view is set through setCustomContentView; older versions
            // take setContent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mBuilder.setCustomContentView(cView);
            } else {
                mBuilder.setContent(cView);
            }


            // Type "3rd" opens the message's "url" in whatever app handles ACTION_VIEW for it;
            // every other type opens MainActivity.
            if (data.containsKey("type") && data.get("type").toLowerCase().equals("3rd")) {
                String url = data.get("url");
                resultIntent = new Intent(android.content.Intent.ACTION_VIEW);
                resultIntent.setData(Uri.parse(url));

                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
            } else {
                resultIntent = new Intent(this, MainActivity.class);
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
            }

            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Id 0 is also the id that gifNoti is given for the rotating notification, so posting
            // here replaces whatever is shown under that id.
            mNotificationManager.notify(0, mBuilder.build());
        } else {
            Log.e(TAG, "From: " + remoteMessage.getFrom());
            // The handler is bound to the main looper, so the rotation runnable runs there; it is
            // made here, before any image can finish loading and call startThread.
            handler = new Handler(Looper.getMainLooper());
            notificationDatas.clear();
            // Clearing the flag lets a rotation that TopNews stopped run again for this message.
            cancelAll = false;
            try {
                String jsonData = remoteMessage.getData().get("news");
                // Read before gifNoti, which parses it to pick the layouts.
                notification_type = remoteMessage.getData().get("type");
                Log.e(TAG, "Notification Message Body: " + jsonData);
                FavNewsData favNewsData = new Gson().fromJson(jsonData, FavNewsData.class);
                StringBuilder stringBuffer = new StringBuilder();
                for (FavNewsData.ResultBean.NewsBean newsBean : favNewsData.getResult().getNews()) {
                    NotificationData notificationData = new NotificationData();
                    notificationData.setTitle(newsBean.getTitle());
                    if (newsBean.getUrl() != null)
                        notificationData.setImageUrl(newsBean.getUrl());
                    notificationDatas.add(notificationData);
                    // Ids are joined with a trailing comma, which saveNotificationID drops: ids 5
                    // and 9 are saved as "5,9".
                    stringBuffer.append(newsBean.getId()).append(",");
                }
                // parseInt throws on a missing or non-numeric type; the catch below then ends the
                // path, so no type or ids are saved and nothing is shown.
                Utils.saveNotificationType(MyFirebaseMessagingService.this, Integer.parseInt(notification_type));
                Utils.saveNotificationID(MyFirebaseMessagingService.this, stringBuffer);

                Log.e(TAG, "Displaying notification.");
                gifNoti(context, notificationDatas, 0);
            } catch (Exception e) {
                Log.e(TAG, "Error found -> " + e.getMessage());
            }
        }

    }

    /**
     * Blocks the calling thread while it downloads; it returns null on any failure, or when the
     * data can't be decoded as an image.
     */
    public static Bitmap getBitmapFromNet(String link) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(link);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void gifNoti(final Context context, final List<NotificationData> notificationData, final int id) {

        // Used by setSideImage for items that have no image URL.
        placeHolder = BitmapFactory.decodeResource(context.getResources(), R.drawable.place_holder);

        long when = System.currentTimeMillis();
        // onMessageReceived passes this same field in, so the assignment keeps the same list
        // object.
        notificationDatas = notificationData;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationObj =
                    new Notification(R.drawable.icon_transparent,
                            context.getString(R.string.new_notification), when);

        } else {
            notificationObj =
                    new Notification(R.drawable.ic_radar_icon,
                            context.getString(R.string.new_notification), when);

        }

        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Type 2 selects the fav layouts, both here and for the big view below; any other number
        // selects the standard pair.
        if (Integer.parseInt(notification_type) == 2) {
            contentView = new RemoteViews(context.getPackageName(),
                    R.layout.custom_fav_notification);
        } else {
            contentView = new RemoteViews(context.getPackageName(),
                    R.layout.custom_notification);
        }
        contentView.setImageViewResource(R.id.notification_image,
                R.drawable.ic_radar_icon);


        contentView.setTextViewText(R.id.notification_title,
                context.getString(R.string.new_notification));

        // The views and intents are also set on notificationObj, but the notify calls in
        // startThread post builder's notification.
        notificationObj.contentView = contentView;

        if (Integer.parseInt(notification_type) == 2) {
            bigContentView = new RemoteViews(context.getPackageName(),
                    R.layout.custom_big_fav_notification);
        } else {
            bigContentView = new RemoteViews(context.getPackageName(),
                    R.layout.custom_big_notification);
        }

        notificationObj.bigContentView = bigContentView;

        Utils.LogE("In Gifi Notification ========");

        // Tapping opens TopNews, which sets cancelAll and so ends the rotation.
        Intent notificationIntent = new Intent(context, TopNews.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        notificationObj.contentIntent = contentIntent;

        Utils.LogE("In Cancel Receiver ========");

        Intent cancelIntent = new Intent(context, NotificationCancelReciever.class);
        cancelIntent.putExtra("notiId", id);
        // Using id as the request code and the extra gives each notification id its own delete
        // intent; FLAG_UPDATE_CURRENT refreshes the extra if one already exists.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationObj.deleteIntent = cancelPendingIntent;
        notificationObj.priority = Notification.PRIORITY_MAX;

        // From Android O a notification needs a channel. Creating a channel with an existing id
        // does not reset the user's settings for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String CHANNEL_ID = "my_channel_01";
            CharSequence name = "Radar Top News";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_radar_icon)
                    .setContentIntent(contentIntent)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOnlyAlertOnce(true)
                    .setDeleteIntent(cancelPendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setCustomBigContentView(bigContentView);

            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_radar_icon)
                    .setContentIntent(contentIntent)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOnlyAlertOnce(true)
                    .setDeleteIntent(cancelPendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setCustomBigContentView(bigContentView);
        }
        notificationObj.flags |= Notification.FLAG_AUTO_CANCEL;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.icon_transparent);
        } else {
            builder.setSmallIcon(R.drawable.ic_radar_icon);
        }

        // Lets the first tick post at once, even with the screen off.
        firstTime = true;
        Utils.LogE("Is First Time ?? ========" + firstTime);
        makeChangable(context, id);
        // Recorded only after the views and builder exist.
        NotificationConstant.setRunning(context, true);

    }

    /**
     * Starts one image load per item. Each success stores the bitmap on the shared item, and
     * startThread is called from the fourth success and again from every later one. Errors are
     * only logged, so if fewer than four images load the rotation never starts.
     */
    private void makeChangable(final Context context, final int id) {
        notificationDatasLocal.clear();
        for (final NotificationData notificationData : notificationDatas) {
            Utils.LogE("Notification Data ========  " + notificationDatas.size());
            Utils.LogE("Notification Data local ========  " + notificationDatasLocal.size());
            new Background(context, notificationData.getImageUrl(), new Background.OnBitmapReady() {
                @Override
                public void onSuc(Bitmap bitmap) {
                    notificationData.setImage(bitmap);
                    notificationDatasLocal.add(notificationData);
                    Utils.LogE("Notification Data 1 ========  " + notificationDatas.size());
                    Utils.LogE("Notification Data local 1 ========  " + notificationDatasLocal.size());
                    // A later call to startThread replaces the static runnable without posting it.
                    // The tick already queued then reschedules the new runnable, so the counter
                    // starts again at 0.
                    if (notificationDatasLocal.size() >= 4) {
                        startThread(id);
                        Utils.LogE("Thread started  ========  " + id);
                    }
                }

                @Override
                public void onErr() {
                    Utils.LogE("Thread Error  ========  " + id);
                }
            }).execute("");


        }
    }

    // Cycles through the loaded news items, refreshing the notification every INTERVAL seconds
    private void startThread(final int id) {
        // The counter is a one-element array so the anonymous runnable can change it while the
        // local stays final.
        final int count[] = new int[]{0};

        Utils.LogE("Is Cancel All ?? ========" + cancelAll);

        notificationRun = new Runnable() {
            @Override
            public void run() {

                try {
                    LogUtils.e("Notification side count -> " + count[0]);
                    // Wraps past the last item: with 5 items, a count of 5 becomes 0.
                    if (count[0] > notificationDatas.size() - 1) {
                        count[0] = 0;
                    }
                    if (cancelAll) {
                        mNotificationManager.cancel(id);
                    }
                    // Fresh views each tick, so that the earlier ticks' changes don't pile up in them.
                    contentView = new RemoteViews(contentView.getPackage(), contentView.getLayoutId());
                    contentView.setTextViewText(R.id.notification_title, context.getString(R.string.new_notification));
                    bigContentView = new RemoteViews(bigContentView.getPackage(), bigContentView.getLayoutId());
                    builder.setContent(contentView).setCustomBigContentView(bigContentView);

                    // A 12-hour time with am/pm marker, such as "09:05 PM", shown in both views.
                    String timeStamp = (String) DateFormat.format("hh:mm a", System.currentTimeMillis());

                    NotificationData notificationData = notificationDatas.get(count[0]);
                    Utils.LogE("TIMING : ===>>>  " + timeStamp);

                    // Fills the three thumbnails of the big view with the items after the current
                    // one.
                    setSideImage(count[0]);
                    Utils.LogE("Counter Start ======== " + count[0]);
                    bigContentView.setTextViewText(R.id.time_now, timeStamp);
                    contentView.setTextViewText(R.id.small_time_view, timeStamp);
                    contentView.setTextViewText(R.id.notification_secondary, notificationData.getTitle());
                    bigContentView.setTextViewText(R.id.notification_title_big, notificationData.getTitle());
                    bigContentView.setImageViewBitmap(R.id.notification_image_big, notificationData.getImage());
                    contentView.setImageViewBitmap(R.id.notification_image, notificationData.getImage());

                    Utils.LogE("Check for cancel All 1 ========" + cancelAll);
                    if (!cancelAll) {
                        Utils.LogE("Check for cancel All if 1 ========" + cancelAll);
                        // The first tick posts without advancing the counter, so with the screen
                        // on item 0 stays for two intervals before item 1.
                        if (firstTime) {
                            Utils.LogE("Check for cancel All if first time  ========" + cancelAll + "   First : " + firstTime);
                            mNotificationManager.notify(id, builder.build());
                            firstTime = false;
                        } else {
                            // With the screen off nothing is posted and the counter holds, but the
                            // loop keeps rescheduling, so rotation resumes where it stopped.
                            if (ScreenOnOffReciever.wasScreenOn) {
                                Utils.LogE("Check for cancel All if 1 Screen ON ========" + cancelAll);
                                try {
                                    Utils.LogE("Check for cancel All if 1 Screen ON ========" + cancelAll + "First time : " + firstTime);
                                    // getNotification is the older name for build on this builder.
                                    mNotificationManager.notify(id, builder.getNotification());
                                    count[0]++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Utils.LogE("Check for cancel All else 2 Screen OFF ========" + cancelAll + "First time : " + firstTime);
                            }
                        }
                    }
                    if (!cancelAll) {
                        // Rescheduling stops once cancelAll is true, which ends the loop after the
                        // cancel above.
                        handler.postDelayed(notificationRun, (INTERVAL * 1000));
                        Utils.LogE("Handler Postdelayed ========" + cancelAll + "First time : " + firstTime);

                    }
                    Utils.LogE("Counter End ======== " + count[0]);
                } catch (
                        Exception e
                        ) {
                    LogUtils.e(e.getMessage());
                }
            }
        };

        Utils.LogE("ID IS ======== " + id);
        // The loop is posted only once per id; TopNews clears the list, so the next news message
        // starts a new loop.
        if (!activeNotification.contains(id)) {
            handler.post(notificationRun);
            Utils.LogE("Active notification ID ========" + !activeNotification.contains(id) + "   ID is : " + id);
        }
        if (!activeNotification.contains(id)) {
            activeNotification.add(id);
            Utils.LogE("Active notification ID ADD ========" + !activeNotification.contains(id) + "   ID is : " + id);
        }
    }

    /**
     * Shows the three items after pos in the big view's thumbnails, using placeHolder when an item
     * has no image URL. It reads indexes 0 to 3, so the list needs at least four items;
     * startThread only runs after four images have arrived.
     */
    private void setSideImage(int pos) {
        Utils.LogE("Slide image : " + pos);
        int posi = getAvailPos(pos, notificationDatas);
        if (notificationDatas.get(posi).getImageUrl() == null || notificationDatas.get(posi).getImageUrl().equals("")) {
            bigContentView.setImageViewBitmap(R.id.first_image, placeHolder);
        } else {
            bigContentView.setImageViewBitmap(R.id.first_image, notificationDatas.get(posi).getImage());
        }
        posi = getAvailPos(posi, notificationDatas);
        if (notificationDatas.get(posi).getImageUrl() == null || notificationDatas.get(posi).getImageUrl().equals("")) {
            bigContentView.setImageViewBitmap(R.id.second_image, placeHolder);
        } else {
            bigContentView.setImageViewBitmap(R.id.second_image, notificationDatas.get(posi).getImage());
        }
        posi = getAvailPos(posi, notificationDatas);
        if (notificationDatas.get(posi).getImageUrl() == null || notificationDatas.get(posi).getImageUrl().equals("")) {
            bigContentView.setImageViewBitmap(R.id.third_image, placeHolder);
        } else {
            bigContentView.setImageViewBitmap(R.id.third_image, notificationDatas.get(posi).getImage());
        }
    }


    /**
     * Steps forward by one and wraps after index 3, whatever the list size: 0 gives 1, and 3 gives
     * 0. A step that lands below 0 gives the last index instead.
     */
    public static int getAvailPos(int pos, List<NotificationData> notificationDatas) {
        Utils.LogE("Get Avail pos : " + (pos + 1));
        pos = pos + 1;
        if (pos > 3) {
            pos = 0;
        } else if (pos < 0) {
            pos = notificationDatas.size() - 1;
        }
        Utils.LogE("Position ---->>>> " + pos);
        return pos;
    }

    /**
     * Clearing activeNotification lets the next startThread post its runnable again.
     */
    public static void removeNotification(Context context, int id) {
        cancelNotification.add(id);
        activeNotification.clear();
        NotificationConstant.setRunning(context, false);
    }
}
