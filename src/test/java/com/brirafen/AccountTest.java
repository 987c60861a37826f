/*
 * Runs the account and drawer screens under Robolectric against the TestServer rule and checks
 * what the user sees, what the server stores and which intents start. Screens open through
 * Screens.open, and Answer.settle or Answer.until wait for network answers and main-thread work
 * before each check. The outside sign-in, gallery and crop screens are answered by feeding results
 * back with receiveResult. Paper books, shared preferences and a local Firebase database file are
 * written directly to put the app at a chosen moment, e.g. just over two days after the last share
 * prompt.
 */
package com.brirafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import adapter.Adapter;
import adapter.Utils;

import com.brirafen.dialog.ShareDialog;
import com.brirafen.utils.Ads;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.paperdb.Paper;

import model.BinForSignup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import settings.Edit_Profile;
import settings.SettingsActivity;

import testsupport.Answer;
import testsupport.TestServer;

/**
 * The account and drawer jobs: about, suggest, Facebook login, the profile photo, settings, the
 * share/rate/WhatsApp rows, the YouTube videos, and the popups at start.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * One day in milliseconds, 86,400,000, used to move stored times into the past or the future.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public final TestServer server = new TestServer();

    /**
     * MainActivity opened with an empty intent, the way most tests here start.
     */
    private static MainActivity openMain() {
        return open(MainActivity.class, new Intent());
    }

    /** The shown dialog whose message or text views hold this text. */
    private static Dialog dialogWith(String text) {
        // Looks through every dialog Robolectric recorded as shown, checking both the platform
        // message view and the app's own text view; the first match wins, and null means none was
        // found.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            for (int id : new int[]{android.R.id.message, R.id.text}) {
                View view = dialog.findViewById(id);
                if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                    return dialog;
                }
            }
        }
        return null;
    }

    @Test
    public void theAboutUsTextComesFromTheServer() {
        MainActivity main = openMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opening the drawer fetches the about text; settle waits for that first answer before the
        // server's text is removed.
        drawer.openDrawer(GravityCompat.START, false);
        Answer.settle();
        // the server has no text any more: an answer without a result keeps the last text
        drawer.closeDrawer(GravityCompat.START, false);
        // Sets about_us to null inside the server's content object by reflection, before the
        // drawer is opened a second time.
        ReflectionHelpers.setField(ReflectionHelpers.getField(server.get(), "content"), "about_us", null);
        drawer.openDrawer(GravityCompat.START, false);
        Answer.settle();
        main.findViewById(R.id.lnr_about_us).performClick();
        // The dialog still holds the text from the first load.
        assertNotNull(dialogWith("تطبيق يجمع لك آخر الأخبار"));
    }

    @Test
    public void aSuggestionReachesTheServerAndAnEmptyOneIsRefused() {
        MainActivity main = openMain();
        main.findViewById(R.id.nav_view).findViewById(R.id.btn_Suggestions).performClick();
        android.support.v7.app.AlertDialog dialog = null;
        // Picks the suggestion dialog by its input field; if several were shown, the last one
        // wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.editTextDialogUserInput) != null) {
                dialog = (android.support.v7.app.AlertDialog) shown;
            }
        }
        // With the field still empty, the positive button shows a prompt dialog instead of sending
        // anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Answer.settle();
        assertNotNull(dialogWith("Please enter channel name"));

        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("  قناة الجديد ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name is sent trimmed, so the server stores it without the spaces around it.
        Answer.until(() -> !server.get().suggestions().isEmpty());
        assertEquals("قناة الجديد", server.get().suggestions().get(0).get("channel_name"));
        // settle lets the server's answer be handled before the toast is read.
        Answer.settle();
        assertEquals("لقد تم أرسال إقتراحك بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFacebookLoginSignsUpAndALogoutGoesBackToTheOldSession() throws Exception {
        // A guest session is stored first, so the test can check at the end that logout restores
        // it.
        Utils.saveUserID(RuntimeEnvironment.getApplication(), "guest-session", false);
        MainActivity main = openMain();
        Button login = (Button) main.findViewById(R.id.img_login_with_fb);
        login.performClick();
        // the sign-in, a service that can't be had here, answers as it does for this account
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // The login request is taken from the started intent so that the built result belongs to
        // it.
        Parcelable request = signIn.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token for the test account that expires one day from now, with the two permissions the
        // app asks for.
        AccessToken token = new AccessToken("EAARi3SK5KXxxKZJCJt3", FacebookSdk.getApplicationId(), "10215789",
                Arrays.asList("public_profile", "email"), Collections.<String>emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + DAY), new Date(), null);
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        // LoginClient.Result's factory is called through reflection with setAccessible to build
        // the result the login screen would return.
        Method tokenResult = result.getDeclaredMethod("createTokenResult", Class.forName("com.facebook.login.LoginClient$Request"), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // Feeding the result back runs the app's login callback, which signs up on the server.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, answer);

        // The button's text changing to Logout marks the end of the sign-up chain.
        Answer.until(() -> "Logout".contentEquals(login.getText()));
        String session = Utils.getUserID(main);
        // The server names a Facebook user fb- plus the account id; name and photo url are then
        // stored from its answer.
        assertEquals("fb-10215789", server.get().userOf(session));
        assertEquals("سامي خوري XYZ", Utils.getUserName(main));
        assertEquals("http://127.0.0.1:18931/img/fb-10215789.png", Utils.getUserProfileUrl(main));

        // The same button now logs out.
        login.performClick();
        Answer.settle();
        // Logout puts back the guest session stored before login, clears the photo url, and the
        // server forgets the Facebook session.
        assertEquals("guest-session", Utils.getUserID(main));
        assertEquals("", Utils.getUserProfileUrl(main));
        assertTrue(server.get().userOf(session) == null);
    }

    @Test
    public void aPhotoPickedAndCroppedBecomesTheAvatar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Answer<BinForSignup> signedUp = new Answer<>();
        // Signs up directly through Adapter so the screen starts with a session whose avatar can
        // be changed.
        new Adapter(app).signUpwithFB("10215789", "sami@example.com", "سامي", "خوري", "", signedUp);
        Utils.saveFBUserID(app, signedUp.await().getResult().getUser().getSessions().getSessionToken(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        MainActivity main = openMain();
        main.findViewById(R.id.img_profile).performClick();
        // Item 1 of the photo dialog starts the gallery pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8 by 8 PNG written to external storage is the picked picture.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's uri goes back as the gallery result, after which the app starts a crop.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the crop writes its square where it is told to
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Copies the picked picture to the crop's output path, doing the job of the crop screen.
        Files.copy(picked.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The upload has finished once the stored url contains the server's uploads path.
        Answer.until(() -> Utils.getUserProfileUrl(main).contains("/uploads/"));
        assertEquals(Utils.getUserProfileUrl(main), server.get().avatarOf("fb-10215789"));
    }

    @Test
    public void editedNameAndPhoneShowInTheSettings() {
        MainActivity main = openMain();
        main.findViewById(R.id.lnr_settings).performClick();
        // Each screen is opened from the intent the previous one started, following the app's own
        // navigation.
        SettingsActivity settings = open(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.lnr_edit_profile).performClick();
        Edit_Profile edit = open(Edit_Profile.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.edt_name)).setText("ليلى");
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("+961 1 234567");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving finishes the editor.
        assertTrue(edit.isFinishing());
        // A fresh settings screen fills its views in onResume, so these values show that the save
        // was stored.
        SettingsActivity again = open(SettingsActivity.class, new Intent());
        assertEquals("ليلى", ((TextView) again.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("+961 1 234567", ((TextView) again.findViewById(R.id.txt_phone)).getText().toString());
    }

    @Test
    public void theDrawersShareRateAndWhatsAppRowsFireTheirIntents() {
        MainActivity main = openMain();
        // Each row starts one activity, read in click order with getNextStartedActivity.
        main.findViewById(R.id.lnr_share_app).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store details path for the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.brirafen"));

        main.findViewById(R.id.lnr_rate_app).performClick();
        assertEquals("market://details?id=com.brirafen", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.lnr_whatsapp_supoport).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone="));
    }

    @Test
    public void theYouTubeVideosPageRefreshAndOpen() {
        MainActivity main = openMain();
        main.findViewById(R.id.lnr_youtube_channel).performClick();
        Youtube_Channel_Videos videos = open(Youtube_Channel_Videos.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.recycler_view);
        // The first load shows 10 videos, and scrolling to the end loads 10 more.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        Answer.settle();
        assertEquals(20, list.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) videos.findViewById(R.id.mSwipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Answer.settle();
        // A refresh goes back to the first 10 videos and stops the spinner.
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());

        // Scrolling back to the top creates a view holder for the first row so that it can be
        // clicked.
        list.scrollToPosition(0);
        Answer.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        Intent video = shadowOf(videos).getNextStartedActivity();
        // A card click opens VideoActivity with the video's id as an extra.
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertNotNull(video.getStringExtra("videoId"));
    }

    @Test
    public void aNewerVersionOffersItsDownloadOnceAndItsButtonOpensTheLink() throws Exception {
        // Writes apkinfo into firebase/database.json in the files dir, which FirebaseDatabase
        // reads here; versionCode 9 is the newer version being offered.
        File database = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase/database.json");
        database.getParentFile().mkdirs();
        Files.write(database.toPath(), ("{\"apkinfo\":{\"link\":\"http://127.0.0.1:18931/download/radar.apk\",\"versionCode\":\"9\","
                + "\"removable_channels\":\"\",\"share_enabled_channels\":\"\"}}").getBytes(StandardCharsets.UTF_8));
        // setup runs the activity up to resumed, and settle lets the apkinfo listener fire.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Answer.settle();
        MainActivity main = controller.get();
        // Counts the download dialogs to check that exactly one offer was shown.
        int offers = 0;
        Dialog offer = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.download_button) != null) {
                offers++;
                offer = dialog;
            }
        }
        assertEquals(1, offers);
        offer.findViewById(R.id.download_button).performClick();
        assertEquals("http://127.0.0.1:18931/download/radar.apk", shadowOf(main).getNextStartedActivity().getDataString());
        // a screen destroyed is no longer told of new versions
        controller.destroy();
        // After destroy, none of the listeners still registered on apkinfo may be MainActivity's
        // valueEventListener.
        Object listener = ReflectionHelpers.getField(main, "valueEventListener");
        for (Object[] registration : (List<Object[]>) ReflectionHelpers.callInstanceMethod(FirebaseDatabase.getInstance(), "registrations",
                ReflectionHelpers.ClassParameter.from(String.class, "apkinfo"))) {
            assertNotSame(listener, registration[0]);
        }
    }

    @Test
    public void theShareAndRatePromptsShowWhenTheirTimeHasCome() {
        MainActivity first = openMain();
        // The first launch shows no rate prompt.
        assertTrue(dialogWith(first.getString(R.string.rate_message)) == null);
        // two days and five launches later, three days after the first
        Paper.book("dialog").write("share", System.currentTimeMillis() - 2 * DAY - 1000);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("appirater", Context.MODE_PRIVATE).edit().putInt("launch_count", 4)
                .putLong("first_launch", System.currentTimeMillis() - 3 * DAY - 1000).commit();
        // Forgets the first launch's dialogs so that only the second launch's prompts are found.
        ShadowDialog.reset();
        MainActivity later = openMain();
        assertNotNull(dialogWith(later.getString(R.string.rate_message)));
        boolean share = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            share |= dialog.findViewById(R.id.share_btn) != null;
        }
        assertTrue(share);
    }

    @Test
    public void theShareGateOpensAfterTwoDaysAndTheAdGateOnceADay() {
        MainActivity main = openMain();
        ShareDialog share = new ShareDialog(main);
        // One minute short of two days keeps the share prompt closed.
        Paper.book("dialog").write("share", System.currentTimeMillis() - 2 * DAY + 60000);
        assertFalse(share.canShow());
        Paper.book("dialog").write("share", System.currentTimeMillis() - 2 * DAY - 1000);
        share.show();
        // Pressing share records a new time, which closes the gate until the stored time is moved
        // back again.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_btn).performClick();
        assertFalse(share.canShow());
        Paper.book("dialog").write("share", System.currentTimeMillis() - 2 * DAY - 1000);
        assertTrue(share.canShow());
        // After disableDialog the gate stays closed even though the stored time is over two days
        // old.
        share.disableDialog();
        assertFalse(share.canShow());

        // The ad book key is the unit name plus today's date, so the gate holds per unit and per
        // day.
        String today = "test_unit_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertFalse(Paper.book("ad").exist(today));
        // The first call of the day records the day and, after settle, starts the given intent.
        Ads.OncePerDay(main, "test_unit", new Intent(main, TopNews.class));
        assertTrue(Paper.book("ad").exist(today));
        Answer.settle();
        assertEquals(TopNews.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second call on the same day still starts the intent.
        Ads.OncePerDay(main, "test_unit", new Intent(main, TopNews.class));
        assertEquals(TopNews.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
