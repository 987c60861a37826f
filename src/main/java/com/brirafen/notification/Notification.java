/*
 * Shows one rotating custom notification. gifNoti builds the small and big RemoteViews, the click
 * and delete intents and a NotificationCompat builder, then makeChangable downloads each item's
 * image in the background. Once four images have arrived, startThread posts a Runnable on the
 * Handler. Every INTERVAL seconds it fills fresh views with the next item, three side thumbnails
 * and the current time, and posts the notification again under the same id. All state is static
 * and shared by every call, so gifNoti must run first, while cancelAll and removeNotification
 * steer the loop from outside.
 */
package com.brirafen.notification;

import adapter.Utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.LogUtils;
import com.brirafen.R;
import com.brirafen.TopNews;
import com.brirafen.notification.async.Background;
import com.brirafen.notification.dataType.NotificationConstant;
import com.brirafen.notification.dataType.NotificationData;
import com.brirafen.notification.reciever.NotificationCancelReciever;
import com.brirafen.notification.reciever.ScreenOnOffReciever;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Notification {
    private static NotificationCompat.Builder builder;
    private static NotificationManager mNotificationManager;
    private static RemoteViews contentView;
    private static RemoteViews bigContentView;
    private static Context mContext;
    private static Bitmap placeHolder;
    private static android.app.Notification notificationObj;
    private static Handler handler;
    private static Runnable notificationRun;
    /**
     * Seconds between ticks, multiplied by 1000 for postDelayed, so the default 3 gives 3000 ms.
     */
    public static int INTERVAL = 3;
    /**
     * Ids whose loop has already been posted; startThread posts a new loop only for an id missing
     * here.
     */
    public static List<Integer> activeNotification = new ArrayList<>();
    public static List<Integer> cancelNotification = new ArrayList<Integer>();
    /**
     * When true, the next tick cancels the notification and does not reschedule itself. gifNoti
     * resets it to false.
     */
    public static boolean cancelAll = false;
    /**
     * The full list being rotated. notificationDatasLocal only collects the items whose images
     * have loaded, to count them.
     */
    private static List<NotificationData> notificationDatas = new ArrayList<>();
    private static List<NotificationData> notificationDatasLocal = new ArrayList<>();
    /**
     * Makes the first tick post unconditionally with build(); later ticks post only while the
     * screen is on.
     */
    private static boolean firstTime = true;

    public static void gifNoti(final Context context, List<NotificationData> data_list, int id) {

        // Shown in a side slot whose item has a null or empty image URL.
        placeHolder = BitmapFactory.decodeResource(context.getResources(), R.drawable.place_holder);

        final int icon = R.drawable.logo;
        CharSequence tickerText = context.getString(R.string.new_notification);
        long when = java.lang.System.currentTimeMillis();
        notificationDatas.clear();
        // The caller's list is kept by reference, so items the caller adds or removes later change
        // what the rotation and its wrap-around see.
        notificationDatas = data_list;
        mContext = context;
        // new Handler() binds to the calling thread's Looper, so gifNoti must be called on a
        // thread that has one, such as the main thread, and every tick runs there.
        handler = new Handler();
        cancelAll = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationObj = new android.app.Notification(R.drawable.icon_transparent, tickerText, when);
        } else {
            notificationObj = new android.app.Notification(icon, tickerText, when);
        }
        String CHANNEL_ID = "my_channel_01";// The id of the channel.
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int notification_flag;
        // Hours 9, 12 and 20 select the favourite layouts for both views. For example, 20 (8 PM)
        // gives custom_fav_notification, while 21 gives custom_notification.
        int hr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Utils.LogE("fav current_hr---->>> "+hr);
        if (hr == 9 || hr == 20||hr==12 ) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.custom_fav_notification);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        }

        contentView.setImageViewResource(R.id.notification_image, icon);
        contentView.setTextViewText(R.id.notification_title, context.getString(R.string.new_notification));

        notificationObj.contentView = contentView;
        if (hr == 9 || hr == 20||hr==12) {
            bigContentView = new RemoteViews(context.getPackageName(), R.layout.custom_big_fav_notification);
        } else {
            bigContentView = new RemoteViews(context.getPackageName(), R.layout.custom_big_notification);
        }

        notificationObj.bigContentView = bigContentView;
        // notificationIntent is the intent that will be fired when the user clicks the notification.


        Intent notificationIntent = new Intent(context, TopNews.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        notification_flag = 0;


        // Request code 0 with no flags means every call reuses the same click PendingIntent for
        // TopNews.
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                notificationIntent, notification_flag);
        notificationObj.contentIntent = pi;

        Intent cancelNotification = new Intent(context, NotificationCancelReciever.class);
        cancelNotification.putExtra("notiId", id);
        // Using the notification id as request code, with FLAG_UPDATE_CURRENT, gives each id its
        // own delete intent whose "notiId" extra is refreshed on each call.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, id, cancelNotification, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationObj.deleteIntent = deleteIntent;
        notificationObj.priority = android.app.Notification.PRIORITY_MAX;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Radar-Favorite-News", importance);
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentIntent(pi)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setPriority(android.app.Notification.PRIORITY_MAX)
                    .setOnlyAlertOnce(true).setChannelId("Channel_1").setDeleteIntent(deleteIntent)
                    .setDefaults(android.app.Notification.DEFAULT_ALL).setCustomBigContentView(bigContentView);
            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentIntent(pi)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setPriority(android.app.Notification.PRIORITY_MAX)
                    .setOnlyAlertOnce(true).setDeleteIntent(deleteIntent)
                    .setDefaults(android.app.Notification.DEFAULT_ALL).setCustomBigContentView(bigContentView);

        }
        notificationObj.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.icon_transparent);
        } else {
            builder.setSmallIcon(R.drawable.logo);
        }

        // Reset so that the new rotation's first tick posts even if the screen is reported off.
        firstTime = true;
        makeChangable(context, id);
        NotificationConstant.setRunning(context, true);
    }

    /**
     * Starts one background image download per item. An item whose download fails reaches onErr
     * and is never counted, so with, say, five items of which only three load, the rotation never
     * starts.
     */
    private static void makeChangable(final Context context, final int id) {
        notificationDatasLocal.clear();
        for (final NotificationData data : notificationDatas) {
            new Background(context, data.getImageUrl(), new Background.OnBitmapReady() {
                @Override
                public void onSuc(Bitmap bitmap) {
                    data.setImage(bitmap);
                    notificationDatasLocal.add(data);
                    // Start rotating once enough images have been loaded
                    if (notificationDatasLocal.size() >= 4) {
                        // Each success after the fourth calls startThread again. No second loop is
                        // posted for an active id, but notificationRun is replaced, and the
                        // running loop reposts the field, so it carries on with the new Runnable's
                        // counter starting from 0.
                        startThread(id);
                    }
                }

                @Override
                public void onErr() {
                }
            }).execute("");
        }
    }

    public static void removeNotification(Context context, int id) {
        // Records the id and marks the feature stopped, so that the next gifNoti rotates again.
        // The rotation loop itself stops only on cancelAll.
        cancelNotification.add(id);
        // The whole list is cleared, not just this id, so a later startThread for any id posts a
        // fresh loop.
        activeNotification.clear();
        NotificationConstant.setRunning(context, false);
    }

    private static void startThread(int id) {
        // A one-element array lets the anonymous Runnable change the counter it captures across
        // ticks.
        final int[] count = {0};
        notificationRun = new Runnable() {
            @Override
            public void run() {
                // Wraps the counter to the first item. With five items, the ticks show indices 0,
                // 1, 2, 3, 4 and then 0 again.
                if (count[0] > notificationDatas.size() - 1) {
                    count[0] = 0;
                }
                // This is the final tick: the notification is cancelled, the views are still
                // filled, and neither the notify nor the reschedule below runs.
                if (cancelAll) {
                    mNotificationManager.cancel(id);
                }
                // Fresh views each tick, so that the earlier ticks' changes don't pile up in them.
                contentView = new RemoteViews(contentView.getPackage(), contentView.getLayoutId());
                contentView.setTextViewText(R.id.notification_title, mContext.getString(R.string.new_notification));
                bigContentView = new RemoteViews(bigContentView.getPackage(), bigContentView.getLayoutId());
                builder.setContent(contentView).setCustomBigContentView(bigContentView);
                //DATE TIME
                String dateTime = (String) DateFormat.format("hh:mm a", System.currentTimeMillis());
                NotificationData data = notificationDatas.get(count[0]);
                Utils.LogE("TIMING : ===>>>  " + dateTime);

                setSideImage(count[0]);

                bigContentView.setTextViewText(R.id.time_now, dateTime);
                contentView.setTextViewText(R.id.small_time_view, dateTime);
                contentView.setTextViewText(R.id.notification_secondary, data.getTitle());
                bigContentView.setTextViewText(R.id.notification_title_big, data.getTitle());
                bigContentView.setImageViewBitmap(R.id.notification_image_big, data.getImage());
                contentView.setImageViewBitmap(R.id.notification_image, data.getImage());
                if (!cancelAll) {
                    // Later ticks while the screen is off skip posting, but they still advance the
                    // counter and reschedule, so the rotation moves on unseen.
                    if (firstTime) {
                        mNotificationManager.notify(id, builder.build());
                        firstTime = false;
                    } else if (ScreenOnOffReciever.wasScreenOn) {
                        try {
                            mNotificationManager.notify(id, builder.getNotification());
                        } catch (Exception e) {
                            LogUtils.e("Unable to add notification");
                            e.printStackTrace();

                        }
                    }
                }
                // Posts whatever notificationRun holds at that moment, which is how a Runnable
                // replaced by a later startThread takes over the loop.
                if (!cancelAll)
                    handler.postDelayed(notificationRun, INTERVAL * 1000);
                // Incremented after the views are filled, so the next tick shows the following
                // item.
                count[0]++;
            }
        };
        // An id already in the list is not posted again, which keeps a repeated call from starting
        // a second parallel loop.
        if (!activeNotification.contains(id)) {
            handler.post(notificationRun);
        }

        if (!activeNotification.contains(id)) {
            activeNotification.add(id);
        }
    }

    /**
     * Fills the three side thumbnails with the items that follow pos, using getAvailPos. pos 0
     * gives 1, 2, 3; pos 2 gives 3, 0, 1; pos 4 gives 0, 1, 2. The side slots therefore only ever
     * show items 0 to 3, so the list needs at least four entries.
     */
    private static void setSideImage(int pos) {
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
     * Returns pos + 1, wrapping anything above 3 back to 0, so 3 gives 0. The list size is used
     * only when the result is negative, which needs pos below -1.
     */
    public static int getAvailPos(int pos, List<NotificationData> notificationDatas) {
        int p = pos;
        p = p + 1;
        if (p > 3) {
            p = 0;
        } else if (p < 0) {
            p = notificationDatas.size() - 1;
        }
        Utils.LogE("Position ---->>>> " + p);
        return p;
    }

    /**
     * Scans the running services for the named notification service class and returns early, after
     * logging, if it finds it. The method returns nothing, so a caller learns the result only from
     * the log.
     */
    public static void isNotificationRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.brirafen.service.NotificationService".equals(service.service.getClassName())) {
                Utils.LogE("Service running");
                return;
            }
        }
        // Reached only when the service is not found; the Calendar is created and the method then
        // returns.
        Calendar calendar = Calendar.getInstance();
    }
}
