/*
 * Tests push and notification handling under Robolectric. A message goes to whichever service the
 * manifest registers for the Firebase MESSAGING_EVENT action, and the results are read from the
 * shadow NotificationManager. Rotating notifications are driven by wait, which moves the main
 * looper's clock forward and settles pending replies; size parcels both remote views to check that
 * they do not grow as the news turn. The before and after methods clear the static rotation lists
 * and restore the default time zone that the hour test shifts, so no test leaves state for the
 * next.
 */
package com.brirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirafen.activity.SplashActivity;
import com.brirafen.notification.reciever.ScreenOnOffReciever;
import com.brirafen.service.NotificationService;
import com.pyze.android.push.PyzePushTrackingActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The push and notification jobs: the messaging service's static and rotating notifications, the
 * favourite-news service, and the analytics SDK's pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Rule
    public final TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    /**
     * The zone in force when the test starts, kept so that zoneBack can restore it after a test
     * shifts it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void noRotationYet() {
        // a new process: the rotations' static state starts empty
        MyFirebaseMessagingService.activeNotification.clear();
        // Two notification classes each keep their own static list, and both are cleared.
        com.brirafen.notification.Notification.activeNotification.clear();
    }

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    /** Hands the message to the service that takes the MESSAGING_EVENT, as FCM does. */
    @SuppressWarnings("unchecked")
    private void deliver(Bundle message) throws ClassNotFoundException {
        // setPackage limits the lookup to the app's own services, which is how FCM targets the
        // app.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtras(message);
        ResolveInfo taker = app.getPackageManager().resolveService(event, 0);
        // The service class is found by name from the manifest entry, so the test follows
        // whichever service is registered; startCommand(0, 1) is a first start.
        Robolectric.buildService((Class<? extends Service>) Class.forName(taker.serviceInfo.name), event).create().startCommand(0, 1);
    }

    /** The text a notification's small view shows in the view with this id. */
    private String shown(Notification notification, int id) {
        // apply inflates the remote views into a throwaway FrameLayout, so the posted text can be
        // read like any view's.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The bytes that the notification's two views take when posted. */
    private static int size(Notification notification) {
        Parcel parcel = Parcel.obtain();
        notification.contentView.writeToParcel(parcel, 0);
        // Both views go into one parcel, so the size is their sum; recycle returns the parcel to
        // the pool.
        notification.bigContentView.writeToParcel(parcel, 0);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    private static void wait(int seconds) {
        // idleFor moves the looper's clock forward and runs every task that falls due in that
        // time, such as delayed rotation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Answer.settle();
    }

    private static Bundle news(int... ids) {
        StringBuilder json = new StringBuilder("{\"result\":{\"news\":[");
        for (int id : ids) {
            // A comma is added only when the last character is not '[', so it falls between items:
            // news(1, 2) gives [{"id":1,...},{"id":2,...}].
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"id\":").append(id)
                    .append(",\"title\":\"خبر ").append(id).append("\",\"url\":\"http://127.0.0.1:18931/img/news-").append(id).append("-1.png\"}");
        }
        return message("news", json.append("]}}").toString(), "type", "1");
    }

    /** A message's data: keys and values in turn. */
    private static Bundle message(String... data) {
        Bundle message = new Bundle();
        // Keys and values alternate; an odd count makes data[i + 1] throw.
        for (int i = 0; i < data.length; i += 2) {
            message.putString(data[i], data[i + 1]);
        }
        return message;
    }

    @Test
    public void aStaticMessageIsShownAndOpenedFromTheTrayItShowsThePopup() throws Exception {
        Bundle message = message("source", "firebase", "type", "3rd", "url", "http://127.0.0.1:18931/n/3",
                "image", "http://127.0.0.1:18931/img/news-3-1.png", "title", "عرض خاص", "message", "شاهد التغطية الكاملة");
        // data only: the text comes from the data
        deliver(message);
        // Posting happens off the test's thread, so the test polls until notification 0 exists.
        Answer.until(() -> notifications.getNotification(0) != null);
        Notification shown = notifications.getNotification(0);
        assertEquals("عرض خاص", shown(shown, R.id.notification_title));
        assertEquals("شاهد التغطية الكاملة", shown(shown, R.id.notification_secondary));
        // The notification opens the message url as an ACTION_VIEW intent.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("http://127.0.0.1:18931/n/3", opens.getDataString());

        // in the tray, FCM shows it; a tap starts the launcher with the data as extras
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtras(message)).setup().get();
        // The splash screen forwards to MainActivity, which is started with that intent so the
        // message extras reach it.
        Intent main = shadowOf(launcher).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Answer.settle();
        TextView text = null;
        // Every shown dialog is checked and the last one with a text view wins; if none has one,
        // text stays null and the assertion fails.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.text) != null) {
                text = (TextView) dialog.findViewById(R.id.text);
            }
        }
        assertEquals("شاهد التغطية الكاملة", text.getText().toString());
    }

    @Test
    public void aRotatingMessageTurnsItsNewsAndASwipeStopsIt() throws Exception {
        deliver(news(1, 2, 3, 4));
        Answer.until(() -> notifications.getNotification(0) != null);
        // The ids of the message's news are saved, comma-separated, in the order they came.
        assertEquals("1,2,3,4", adapter.Utils.getNotificationIDs(app));
        assertEquals("خبر 1", shown(notifications.getNotification(0), R.id.notification_secondary));
        assertEquals(TopNews.class.getName(), shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // Six seconds of looper time move the notification from news 1 to news 2.
        wait(3);
        wait(3);
        assertEquals("خبر 2", shown(notifications.getNotification(0), R.id.notification_secondary));
        // a round of four turns later the same news is shown in views no bigger than before
        int size = size(notifications.getNotification(0));
        // Twelve more seconds bring the same news back; equal parcel sizes mean the turns do not
        // make the posted views grow.
        wait(12);
        assertEquals(size, size(notifications.getNotification(0)));

        // swiped away: the cancel receiver stops the rotation, which takes its notification down
        Intent cancel = shadowOf(notifications.getNotification(0).deleteIntent).getSavedIntent();
        // The notification is cancelled and the delete intent sent, as a swipe would; the two
        // later waits check that the rotation posts nothing again.
        manager.cancel(0);
        app.sendBroadcast(cancel);
        wait(3);
        assertNull(notifications.getNotification(0));
        wait(3);
        assertNull(notifications.getNotification(0));
    }

    @Test
    public void theServicePostsTheFavouriteNewsAtAnAllowedHourOnceInThatHour() throws Exception {
        // the app's start and the boot start the service
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Answer.settle();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // 19:30 here, an hour the list had lost
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Milliseconds since midnight UTC, used to build a zone whose local time is 19:30.
        long sinceMidnight = (now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60000L;
        // Offset = 19:30 minus the UTC time of day: at 10:00 UTC that is 70,200,000 − 36,000,000 =
        // 34,200,000 ms, so local time reads 19:30; the offset is negative when UTC is past 19:30.
        TimeZone.setDefault(new SimpleTimeZone((int) ((19 * 60 + 30) * 60000L - sinceMidnight), "test"));
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Answer.until(() -> notifications.getNotification(0) != null);
        // The favourite-news post saves four news ids.
        assertEquals(4, adapter.Utils.getNotificationIDs(app).split(",").length);
        int size = size(notifications.getNotification(0));
        wait(12);
        assertEquals(size, size(notifications.getNotification(0)));

        // dismissed: the next polls in that hour post nothing
        Intent cancel = shadowOf(notifications.getNotification(0).deleteIntent).getSavedIntent();
        app.sendBroadcast(cancel);
        manager.cancel(0);
        // Two waits of 100 seconds each stay within the same hour and must post nothing after the
        // dismissal.
        wait(100);
        wait(100);
        assertNull(notifications.getNotification(0));

        // a second start keeps the one receiver and loop; 19:30 the next day posts again
        service.startCommand(0, 2);
        assertEquals(1, screenReceivers());
        // Adding 24 hours to the offset makes it 19:30 on the next day, so the service posts
        // again.
        TimeZone.setDefault(new SimpleTimeZone((int) ((19 * 60 + 30 + 24 * 60) * 60000L - sinceMidnight), "test"));
        wait(100);
        Answer.until(() -> notifications.getNotification(0) != null);

        // stopped: its receiver and loop are gone, so the day after posts nothing
        app.sendBroadcast(shadowOf(notifications.getNotification(0).deleteIntent).getSavedIntent());
        manager.cancel(0);
        // After destroy, no screen receiver is left and, two days on, nothing is posted.
        service.destroy();
        assertEquals(0, screenReceivers());
        TimeZone.setDefault(new SimpleTimeZone((int) ((19 * 60 + 30 + 48 * 60) * 60000L - sinceMidnight), "test"));
        wait(100);
        assertNull(notifications.getNotification(0));
    }

    private int screenReceivers() {
        int count = 0;
        // Counts only the registered receivers that are ScreenOnOffReciever instances.
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.broadcastReceiver instanceof ScreenOnOffReciever ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theSdksPushIsShownAckedAndItsTapRecordedAndFollowed() throws Exception {
        // The main screen runs first; its screen events are what the check on "My Channels" at the
        // end reads.
        Robolectric.buildActivity(MainActivity.class).setup();
        Answer.settle();
        deliver(message("mid", "m-17", "cid", "c-4", "title", "Radar", "msg", "جديد اليوم",
                "deeplinkUrl", "http://127.0.0.1:18931/n/5"));
        // Polls until the SDK has posted exactly one notification.
        Answer.until(() -> notifications.size() == 1);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Radar", shown.extras.getString(Notification.EXTRA_TITLE));
        // The SDK keeps one .jsonl file per endpoint in this folder: n for notification events, e
        // for screen events.
        File pyze = new File(app.getFilesDir(), "pyze");
        assertTrue(read(pyze, "n").contains("\"action\":\"delivered\""));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The saved tap intent opens the tracking activity, which records the click and then
        // starts the deep link.
        PyzePushTrackingActivity tracking = Robolectric.buildActivity(PyzePushTrackingActivity.class, tap).setup().get();
        assertTrue(read(pyze, "n").contains("\"action\":\"clicked\""));
        assertEquals("http://127.0.0.1:18931/n/5", shadowOf(tracking).getNextStartedActivity().getDataString());
        // the screens' events are kept too
        assertTrue(read(pyze, "e").contains("My Channels"));
    }

    private static String read(File folder, String endpoint) throws java.io.IOException {
        // Reads the whole endpoint file as UTF-8 and throws an IOException if it is missing.
        return new String(Files.readAllBytes(new File(folder, endpoint + ".jsonl").toPath()), StandardCharsets.UTF_8);
    }
}
