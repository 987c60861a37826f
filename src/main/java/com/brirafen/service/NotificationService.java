/*
 * Runs a sticky background service that may fetch favourite news every INTERVAL seconds and post
 * one combined notification. A Handler loop calls getNotification, which normally lets each listed
 * hour fire at most once per day: the hour must still be in the pending list and not already
 * marked as delivered in shared preferences. When the running flag in NotificationConstant is set,
 * those checks are skipped and every tick fetches. success records a delivered hour under a
 * day-and-hour key. The screen receiver is registered alongside the loop and unregistered on
 * destroy.
 */
package com.brirafen.service;

import adapter.Adapter;
import adapter.Utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.brirafen.notification.Notification;
import com.brirafen.notification.dataType.NotificationConstant;
import com.brirafen.notification.dataType.NotificationData;
import com.brirafen.notification.reciever.ScreenOnOffReciever;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.BinForNotification;

public class NotificationService extends Service {
    /**
     * Seconds between loop runs. The delay passed to postDelayed is INTERVAL * 1000, so 100 gives
     * 100000 ms.
     */
    public static int INTERVAL = 100;
    private BroadcastReceiver mReceiver;
    private Adapter adapter;
    public static int notificationId = 0;
    private Handler handler;
    private Runnable getNotificationThread;
    /**
     * Set to the latest started instance on every onStartCommand, including repeated ones.
     */
    public static Service SERVICE = null;
    private boolean isShowing = false;

    @Override
    public IBinder onBind(Intent intent) {
        Utils.LogE("Testing Notif Service --->>> onBind");
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Utils.LogE("ServiceNoti :---->>> onStartCommand");
        SERVICE = this;
        // A repeated start keeps the receiver and the loop that the first one set up.
        if (handler != null) {
            return START_STICKY;
        }
        addNotificationTime();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new ScreenOnOffReciever();
        registerReceiver(mReceiver, filter);
        adapter = new Adapter(getApplicationContext());
        handler = new Handler();
        getNotificationThread = new Runnable() {
            @Override
            public void run() {
                // The next run is queued before this run's work, so the period is measured from
                // the start of each run. The loop keeps itself alive until onDestroy removes the
                // callback.
                handler.postDelayed(getNotificationThread, INTERVAL * 1000);
                getNotification();
            }
        };
        handler.post(getNotificationThread); //RUN TASK FIRST TIME

        return START_STICKY;
    }

    /**
     * Hours of the current day still allowed to trigger a fetch. An hour is removed as soon as it
     * is checked, whether or not the fetch then succeeds.
     */
    private List<Integer> PENDING_NOTIFICATION = new ArrayList<>();
    /**
     * Starts at 0, and DAY_OF_YEAR is never 0, so the first getNotification call always clears and
     * refills the list.
     */
    private int listDay;

    private void getNotification() {
        Calendar calendar = Calendar.getInstance();
        final int hr = calendar.get(Calendar.HOUR_OF_DAY);
        Utils.LogE("Current Hr ----->>> " + hr);
        // A new day starts from the full list, whatever hours the last one missed.
        if (calendar.get(Calendar.DAY_OF_YEAR) != listDay) {
            listDay = calendar.get(Calendar.DAY_OF_YEAR);
            PENDING_NOTIFICATION.clear();
            addNotificationTime();
        }

        Utils.LogE("Fav Notification Called");
        if (!NotificationConstant.isRunning(getApplicationContext())) {
            if (!PENDING_NOTIFICATION.contains(hr)) {
                return;
            }
            // Integer.valueOf makes this remove the value hr and not the element at index hr. With
            // hr = 9, remove(9) would drop whatever sits at position 9.
            PENDING_NOTIFICATION.remove(Integer.valueOf(hr));
            // Once every hour has been used, the list is refilled, so the same hours can qualify
            // again.
            if (PENDING_NOTIFICATION.size() == 0) {
                addNotificationTime();
            }

            // An hour already recorded by success today is skipped even after a service restart,
            // because the mark lives in preferences and not in the list.
            if (isSuccess(hr)) {
                return;
            }
        }

        adapter.getFavNotification(new Adapter.SynceDataListener<BinForNotification>() {
            @Override
            public void onSynced(BinForNotification bin) {
                // The test max >= count accepts count values 0 through 3, so only the first four
                // news items are taken. The rest of the loop iterates without adding anything.
                int max = 3, count = 0;
                List<NotificationData> notificationDatas = new ArrayList<>();
                StringBuilder stringBuffer = new StringBuilder();
                Utils.LogE("service onSynced + onBind");
                // A result with fewer than four items produces no notification and saves no ids.
                if (Utils.isBinDataNotNull(bin) && bin.getResult().getNews().size() >= 4) {
                    for (BinForNotification.Result.News data : bin.getResult().getNews()) {
                        if (max >= count) {
                            Utils.LogE("service onSynced Notification " + max + " " + count + " onBind");

                            Notification.cancelAll = false;
                            NotificationData notificationData = new NotificationData();
                            notificationData.setTitle(data.getTitle());
                            if (data.getUrl() != null) {
                                notificationData.setImageUrl(data.getUrl());
                            }
                            notificationDatas.add(notificationData);
                            try {
                                stringBuffer.append(data.getId()).append(",");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            count++;
                        }
                    }
                    Utils.LogE(" String ===>> " + stringBuffer.toString());
                    // Ids are saved as a comma-terminated list, for example "12,15,18,21,".
                    Utils.saveNotificationID(NotificationService.this, stringBuffer);

                    // Only a full set of four leads to the notification and to marking the hour
                    // done. Because the fetch is asynchronous, the hour was already removed from
                    // the pending list before this point.
                    if (notificationDatas.size() >= 4) {
                        Notification.gifNoti(NotificationService.this.getApplicationContext(), notificationDatas, notificationId);
                        success(hr);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Utils.LogE("ServiceNoti :---->>> destroy");
        Intent broadcastIntent = new Intent("com.brirafen.notification.reciever.NotificationServiceRestart");
        sendBroadcast(broadcastIntent);
        // The receiver and handler exist only if onStartCommand ran its setup, so a non-null
        // handler marks that there is something to remove and unregister.
        if (handler != null) {
            handler.removeCallbacks(getNotificationThread);
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Covers hours 7 through 23, which is 17 entries. The order doesn't matter because lookups are
     * by value.
     */
    public void addNotificationTime() {
        PENDING_NOTIFICATION.add(7);
        PENDING_NOTIFICATION.add(8);
        PENDING_NOTIFICATION.add(9);
        PENDING_NOTIFICATION.add(10);
        PENDING_NOTIFICATION.add(11);
        PENDING_NOTIFICATION.add(12);
        PENDING_NOTIFICATION.add(13);
        PENDING_NOTIFICATION.add(14);
        PENDING_NOTIFICATION.add(16);
        PENDING_NOTIFICATION.add(17);
        PENDING_NOTIFICATION.add(18);
        PENDING_NOTIFICATION.add(19);
        PENDING_NOTIFICATION.add(20);
        PENDING_NOTIFICATION.add(21);
        PENDING_NOTIFICATION.add(22);
        PENDING_NOTIFICATION.add(23);
        PENDING_NOTIFICATION.add(15);
    }

    /**
     * The key combines day of year and hour, so hour 9 on day 45 is stored as "45-9".
     */
    public void success(int hr) {
        Calendar calendar = Calendar.getInstance();

        int dd = calendar.get(Calendar.DAY_OF_YEAR);
        String date = dd + "-" + hr;

        SharedPreferences.Editor editor = getSharedPreferences(NotificationConstant.TIMING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(date, true);
        editor.commit();
    }

    /**
     * Reads the key written by success for today and this hour, defaulting to false.
     */
    public boolean isSuccess(int hr) {
        Calendar calendar = Calendar.getInstance();

        int dd = calendar.get(Calendar.DAY_OF_YEAR);
        String date = dd + "-" + hr;
        SharedPreferences prefs = getSharedPreferences(NotificationConstant.TIMING, Context.MODE_PRIVATE);
        return prefs.getBoolean(date, false);
    }

}
