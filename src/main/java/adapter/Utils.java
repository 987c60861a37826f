/*
 * Gathers the app's shared static helpers: one app-wide progress indicator, logging behind a
 * single flag, dialogs and toasts, fonts loaded from assets, date and relative-time strings,
 * device identifiers, and time-derived request tokens. User, session and settings values live in
 * one private preferences file and are read and written key by key through paired get and save
 * methods, while the push registration ID sits in its own file tied to the app's version code.
 * Each network helper builds a Volley request, adds it to the application object's queue, and
 * routes the result into an Adapter.SynceDataListener. Failures reach the same listeners as null
 * through the shared error listener.
 */
package adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirafen.MyApplication;
import com.brirafen.R;

import java.io.File;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import model.BinForNotification;

import org.json.JSONArray;
import org.json.JSONObject;

import request.StringRequest;
import request.StringRequestUrlEncoded;
import request.VolleyCustomJsonArrayRequest;
import request.VolleyCustomRequest;
import request.VolleyCustomRequestFixUrl;
import request.VolleyCustomRequest_TV;
import request.VolleyErrorHelper;

public class Utils {

    public final static String DOWNLOADLINK = "DOWNLOAD_LINK";
    /**
     * Serves both as the name of the registration preferences file and as the key for the ID
     * inside it.
     */
    public final static String PROPERTY_REG_ID = "registration_id";
    public final static String SHAREDCOUNT = "SHARED_COUNT";
    /**
     * Saved beside the registration ID so that a later change of version code makes
     * getRegistrationId report no ID.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Name of the single preferences file that holds session tokens, profile fields, language
     * flag, tab position, channel count, notification data and the custom URL; clearUserId wipes
     * all of them together.
     */
    private static final String AUTHENTICATION_SHAREDPREFERENCE = "RADAR_AUTHENTICATION";
    private static final String PROPERTY_CUSTOM_URL = "customUrl";
    /**
     * Public and not final, so any caller can replace the text at runtime.
     */
    public static String NET_MESSAGE = "Please check your internet connection";
    /**
     * Every LogV/LogD/LogI/LogE/LogW call checks this flag; when it is false they write nothing.
     */
    public static boolean isLogEnable = true;
    private static ProgressDialog pDialog;
    /**
     * The one indicator shared by all screens. It is null when none has been created or after
     * hideDialog or clearDialogs.
     */
    private static ActivityIndicator activityIndicator = null;

    /**
     * True only while an indicator exists and is currently on screen, so a dismissed but
     * still-referenced indicator counts as not loading.
     */
    public static boolean isLoading() {
        return activityIndicator != null && activityIndicator.isShowing();
    }

    public static void hideDialog() {
        // The reset to null sits after dismiss inside the try. If dismiss throws, the exception is
        // printed and the old reference stays, so the next showDialog sees an indicator that is
        // not showing and replaces it.
        try {

            if (activityIndicator != null)
                activityIndicator.dismiss();
            activityIndicator = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showDialog(Context context) {
        try {
            // A new indicator is built only when none exists or the current one is hidden. A
            // showing indicator is kept, so repeated calls never stack a second one. This differs
            // from showDialogTV only in the constructor flag and in cancelability.
            if ((activityIndicator != null && !activityIndicator.isShowing()) || activityIndicator == null) {
                activityIndicator = new ActivityIndicator(context, false);
                activityIndicator.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes true to the indicator and lets the back key cancel it. Like showDialog, it leaves an
     * indicator that is already showing untouched.
     */
    public static void showDialogTV(Context context) {
        try {
            if ((activityIndicator != null && !activityIndicator.isShowing()) || activityIndicator == null) {
                activityIndicator = new ActivityIndicator(context, true);
                activityIndicator.setCancelable(true);
                activityIndicator.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the reference without dismissing. An indicator still on screen can then no longer be
     * closed through hideDialog, and isLoading reports false.
     */
    public static void clearDialogs() {
        activityIndicator = null;
    }

    /**
     * All five log helpers write under the same tag "log", so filtering by that tag shows every
     * level together.
     */
    public static void LogV(String message) {
        if (isLogEnable)
            Log.v("log", message);
    }

    public static void LogD(String message) {
        if (isLogEnable)
            Log.d("log", message);
    }

    public static void LogI(String message) {
        if (isLogEnable)
            Log.i("log", message);
    }

    public static void LogE(String message) {
        if (isLogEnable)
            Log.e("log", message);
    }

    public static void LogW(String message) {
        if (isLogEnable)
            Log.w("log", message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * to check whether the internet connection is available or not
     */
    public static boolean isInternetAvailalbe(Context context) {
        // A null context gives false. A missing ConnectivityManager gives true, so the app then
        // tries the request anyway. Otherwise only networks whose type name is WIFI or MOBILE
        // (case-insensitive) and that are connected count, so any other connected type yields
        // false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            } else {
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                boolean haveConnectedWifi = false;
                boolean haveConnectedMobile = false;
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;
                }
                return haveConnectedWifi || haveConnectedMobile;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds "JPEG_" + a local yyyyMMdd_HHmmss stamp + "_". The resolution is one second, so two
     * calls within the same second return the same name.
     */
    public static String getUniqueName() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        return imageFileName;
    }


    public static boolean isBinDataNotNull(BinForNotification bin) {
        return bin.getResult() != null && bin.getResult().getNews() != null && bin.getResult().getNews() != null;
    }

    /**
     * The dialog title always comes from the app_name resource. Both buttons share clickListener,
     * which must tell them apart by its which argument (DialogInterface.BUTTON_POSITIVE or
     * BUTTON_NEGATIVE). Because the dialog can't be cancelled, the user must press one of the two.
     */
    public static void yes_no_alertDialog(Context context, String title,
                                          String message, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.radar_icon);
        alertDialog.setPositiveButton("YES", clickListener);
        alertDialog.setNegativeButton("NO", clickListener);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * When the user taps an entry, the listener receives that entry's index in items as its which
     * argument.
     */
    public static void showImageDialog(Context mc, String title, String[] items,
                                       DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mc, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setItems(items, clickListener);
        builder.create();
        builder.show();
    }

    /**
     * Decodes the whole bitmap just to read its height. BitmapFactory scales resources for screen
     * density, so the value is in device pixels. A resource that fails to decode gives null here,
     * and the call then throws.
     */
    public static int getHeight(Context mContext, int drawable) {
        return BitmapFactory.decodeResource(mContext.getResources(), drawable).getHeight();
    }

    /**
     * Same full decode as getHeight, returning the density-scaled width.
     */
    public static int getWidth(Context mContext, int drawable) {
        return BitmapFactory.decodeResource(mContext.getResources(), drawable).getWidth();
    }

    /**
     * Only LOGOUT runs clickListener; CANCEL has no listener and just closes the dialog. Outside
     * taps and the back key are disabled.
     */
    public static void logout_alert(Context context, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.app_name));
        alertDialog.setIcon(R.drawable.radar_icon);
        alertDialog.setMessage("Are you sure want to logout?");
        alertDialog.setPositiveButton("LOGOUT", clickListener);
        alertDialog.setNegativeButton("CANCEL", null);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public static void alertDialogShow(Context mContext, String title, String message,
                                       DialogInterface.OnClickListener clickListener) {
        try {
            // Like yes_no_alertDialog, the title is the app_name resource. The cancel flags are
            // set after show and still take effect on the visible dialog. Any exception while
            // building or showing is printed and swallowed.
            AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                    .create();
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setIcon(R.drawable.radar_icon);
            alertDialog.setMessage(message);
            alertDialog.setButton("OK", clickListener);
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void alertAboutUs(Context context, String title, String message,
                                    DialogInterface.OnClickListener clickListener) {
        try {
            // On API 17 and later the decor view is switched to right-to-left layout after show,
            // which mirrors the icon, title and button placement. Older versions keep the default
            // direction.
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                    .create();
            alertDialog.setTitle(R.string.about_us);
            alertDialog.setIcon(R.drawable.radar_icon);
            alertDialog.setMessage(message);
            alertDialog.setButton("OK", clickListener);
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                alertDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * mkdir returns false both when the folder already exists and when creation fails, so a log
     * line appears only on an actual creation. mkdir makes no parent folders, so both folders are
     * created directly under the external storage root. getCaptureUri writes into the second
     * folder.
     */
    public static void createDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "/Radar");
        File dir1 = new File(Environment.getExternalStorageDirectory(), "/Radar" + "_TempFiles");
        try {
            if (dir.mkdir()) {
                LogE("Directory created");
            }
            if (dir1.mkdir()) {
                LogE("Directory_Temp created");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * True only when both folders that createDirectory makes exist as directories.
     */
    public static boolean isDirectoryAvailable() {
        File dir = new File(Environment.getExternalStorageDirectory(), "/Radar");
        File dir1 = new File(Environment.getExternalStorageDirectory(), "/Radar" + "_TempFiles");
        return dir.isDirectory() && dir1.isDirectory();
    }

    /**
     * Does nothing when no view in the activity has focus, since no keyboard is shown for it then.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    /**
     * Colons separate the date parts here, unlike the hyphens of getcurrentDate; both use the
     * device's default time zone.
     */
    public static String getcurrentDate_Time() {
        String timeStamp = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date());
        return timeStamp;
    }

    public static String getcurrentDate() {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return timeStamp;
    }

    /**
     * Returns the time in hour minutes and AM/PM format
     *
     * @return format - hh:mm aaa
     */
    public static String getTime() {
        String format = "hh:mm aaa";

        return (String) DateFormat.format(format,
                Calendar.getInstance().getTime());
    }

    /**
     * 24-hour hours and minutes, unlike getTime's 12-hour form with an AM/PM marker.
     */
    public static String getCurrentTime() {
        String timeStamp = new SimpleDateFormat("HH:mm").format(new Date());
        return timeStamp;
    }

    /**
     * Returns the zone ID of the device default zone, not a numeric offset.
     */
    public static String getTimezone() {

        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }


    /**
     * Every font helper here creates a new Typeface from the asset path named by a string
     * resource. Nothing is cached, so each call reads the asset again, and a missing asset makes
     * createFromAsset throw.
     */
    public static Typeface setFontDroidKulfi(Context context) {
        return Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_name_DroidKufi));
    }

    public static void setFontGE_SS_Two_MediumText(Context context, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name_GE_SS_Two_Medium));
        textView.setTypeface(typeface);
    }

    public static void setFontGE_SS_Two_Light(Context context, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name_GE_SS_Two_Light));
        textView.setTypeface(typeface);
    }

    public static void setFontGE_SS_Two_Bold(Context context, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name_GE_SS_Two_Bold));
        textView.setTypeface(typeface);
    }

    public static void setFontRoboto(Context context, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name_roboto_regular));
        textView.setTypeface(typeface);
    }

    public static void setFontAdobeArabic(Context context, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name_adobe_arabic_regular));
        textView.setTypeface(typeface);
    }

    /**
     * Same font as setFontGE_SS_Two_MediumText, applied to a Button.
     */
    public static void setFontGE_SS_Two_MediumButton(Context context, Button textView) {

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name_GE_SS_Two_Medium));
        textView.setTypeface(typeface);
    }

    public static void setFontGE_Two_LightButton(Context context, Button textView) {

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name_GE_SS_Two_Light));
        textView.setTypeface(typeface);
    }

    public static Typeface setFontDinar(Context context) {
        return Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_name_Dinar_Medium));
    }

    public static Typeface setFontDinarRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_name_DroidKufu_Regular));
    }

    /**
     * An empty result means the caller must register again. That happens when no ID is stored, or
     * when the stored version code differs from the installed one. The MIN_VALUE default also
     * makes an ID saved without a version count as changed.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                PROPERTY_REG_ID, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            LogE("Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            LogE("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Writes the ID and the current version code in one commit, so getRegistrationId returns this
     * ID until the version code changes.
     */
    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = context.getSharedPreferences(
                PROPERTY_REG_ID, Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        LogE("Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Clears the whole registration file, the ID and its version together.
     */
    public static void clearRegisterationID(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                PROPERTY_REG_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * A missing entry for the app's own package is turned into an unchecked exception, so callers
     * need no checked-exception handling.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Clears every key in the shared file, not only the tokens. Language, tab position, custom
     * URL, channel count, profile fields and notification data all fall back to their getters'
     * defaults afterwards.
     */
    public static void clearUserId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The isSessionNew flag picks which of the two tokens is returned. If that token was never
     * saved, the result is null even when the other token exists.
     */
    public static String getUserID(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        if (login_Preferences.getBoolean("isSessionNew", false))
            return login_Preferences.getString(
                    "sessionToken_new", null);
        else
            return login_Preferences.getString(
                    "sessionToken_old", null);

    }

    /**
     * String.valueOf stores a null token as the text "null", and getUserID then returns that text
     * rather than null. The isNew flag is overwritten too, which can point getUserID at the other
     * token.
     */
    public static void saveUserID(Context context, String strUserToken_Old, boolean isNew) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putString("sessionToken_old", String.valueOf(strUserToken_Old));
        editor.putBoolean("isSessionNew", isNew);
        editor.commit();
    }

    /**
     * Mirrors saveUserID for the "sessionToken_new" key, with the same "null" text for a null
     * token and the same flag overwrite.
     */
    public static void saveFBUserID(Context context, String strUserToken_New, boolean isNew) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putString("sessionToken_new", String.valueOf(strUserToken_New));
        editor.putBoolean("isSessionNew", isNew);
        editor.commit();
    }


    /**
     * Only changes which stored token getUserID returns; both tokens stay as they are.
     */
    public static void saveOld_New_Session(Context context, boolean isNew) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putBoolean("isSessionNew", isNew);
        editor.commit();
    }

    /**
     * Overwrites all three profile keys at once; a null argument stores no value for that key, so
     * its getter falls back to its default.
     */
    public static void saveUserDetails(Context context, String strPicurl, String Name, String phone) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putString("profile_url", strPicurl);
        editor.putString("Name", Name);
        editor.putString("Phone", phone);
        editor.commit();
    }


    public static void saveImageUrl(Context context, String strPicurl) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putString("profile_url", strPicurl);
        editor.commit();
    }

    public static void saveAdd_RemoveFlag(Context context, boolean isAdd_Remove) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putBoolean("isAdd_Remove", isAdd_Remove);
        editor.commit();
    }

    /**
     * Drops the builder's final character before saving, which changes the caller's builder too.
     * For example, "12,34," is stored as "12,34". An empty builder makes deleteCharAt(-1) throw
     * StringIndexOutOfBoundsException.
     */
    public static void saveNotificationID(Context context, StringBuilder notificationIDs) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putString("notificationIds", notificationIDs.deleteCharAt(notificationIDs.length() - 1).toString());
        Utils.LogE("Saved ID is =========================>>> " + notificationIDs);
        editor.commit();
    }

    /**
     * Returns the string exactly as saveNotificationID left it, or "" if nothing was saved.
     */
    public static String getNotificationIDs(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);


        return login_Preferences.getString(
                "notificationIds", "");

    }

    public static void saveNotificationType(Context context, Integer notification_type) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putInt("notificationType", notification_type);
        Utils.LogE("Saved ID is =========================>>> " + notification_type);
        editor.commit();
    }

    /**
     * Returns 0 when no type has been saved.
     */
    public static Integer getNotificationType(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);


        return login_Preferences.getInt(
                "notificationType", 0);

    }

    /**
     * Returns false when no flag has been saved.
     */
    public static Boolean getAdd_Remove(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);


        return login_Preferences.getBoolean(
                "isAdd_Remove", false);

    }

    /**
     * Returns "" when no URL has been saved, unlike the name, phone and email getters, which
     * return null.
     */
    public static String getUserProfileUrl(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);


        return login_Preferences.getString(
                "profile_url", "");
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getUserEmail(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);


        return login_Preferences.getString(
                "emailId", null);

    }


    public static String getUserName(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);


        return login_Preferences.getString(
                "Name", null);

    }


    public static String getUserPhone(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);


        return login_Preferences.getString(
                "Phone", null);

    }

    /**
     * Returns 0 until a count is saved.
     */
    public static int getUserChannelCount(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        return login_Preferences.getInt("channelCount", 0);
    }

    /**
     * Any exception while saving is printed and swallowed, so the caller can't tell whether the
     * write happened.
     */
    public static void saveUserChannelCount(Context context, int channelCount) {
        try {
            SharedPreferences login_Preferences = context.getSharedPreferences(
                    AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = login_Preferences.edit();
            editor.putInt("channelCount", channelCount);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only after saveUserLanguagee(context, true); otherwise false.
     */
    public static Boolean getUserLanguagee(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        return login_Preferences.getBoolean("isArabic", false);
    }

    /**
     * A null Boolean fails when unboxed for putBoolean; that exception is caught and printed, so
     * nothing is saved.
     */
    public static void saveUserLanguagee(Context context, Boolean isArabic) {

        try {
            SharedPreferences login_Preferences = context.getSharedPreferences(
                    AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = login_Preferences.edit();
            editor.putBoolean("isArabic", isArabic);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the query as given, so url must not already contain a query. For example, "u" with
     * channel 5 becomes "u?token=<getMacAddr()>&chid=5&uid=<device UUID>".
     */
    public static String generateLebanonTvUrl(Context context, String url, Integer channelId) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return (url) + "?token=" + getMacAddr() + "&chid=" + channelId + "&uid=" + new DeviceUuidFactory(context).getDeviceUuid().toString();
    }


    /**
     * Produces "wlan:" or "eth:" followed by the interface's hardware address, for example
     * "wlan:AA:BB:CC:DD:EE:FF".
     */
    public static String getMacAddr() {
        try {
            StringBuilder res1 = new StringBuilder();
            boolean isTab = false;
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only interfaces named wlan0 and eth0 count. An eth0 match wins: it restarts the
                // builder and ends the loop, so wlan0 text stays only if no eth0 follows it.
                if (nif.getName().equalsIgnoreCase("wlan0") || nif.getName().equalsIgnoreCase("eth0")) {
                    if (nif.getName().equalsIgnoreCase("eth0")) {
                        res1 = new StringBuilder();
                        res1.append("eth:");
                        isTab = true;
                    } else {
                        res1.append("wlan:");
                    }
                    byte[] macBytes = nif.getHardwareAddress();
                    // A matched interface without a hardware address ends the search at once with
                    // an empty string.
                    if (macBytes == null) {
                        return "";
                    }
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon. Formatter
                        // treats a negative byte as unsigned, so -1 becomes "FF:".
                        res1.append(String.format("%02X:", b));
                    }
                    // Removes the trailing colon left by the loop.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    if (isTab) {
                        break;
                    }
                }
            }

            // Returns an empty string when neither interface exists.
            return res1.toString();
        } catch (Exception ex) {
        }
        // Reached only when listing the interfaces or reading an address throws; the exception is
        // discarded and this fixed text is returned.
        return "02:00:00:00:00:00";
    }


    /**
     * The URL is the LIVE_LEBANON_TV resource plus entity, and jobj is sent as the body. The
     * response is a JSON array, passed on only when non-null. Errors go through
     * createMyReqErrorListener, so the listener receives null instead.
     */
    @SuppressWarnings("unchecked")
    public static void createRequest_with_LebanonTVResponse(int method, final Context context, String entity, String jobj, final Adapter.SynceDataListener synceDataListener) {
        MyApplication Myapp = (MyApplication) context.getApplicationContext();

        VolleyCustomJsonArrayRequest request1 =
                new VolleyCustomJsonArrayRequest(method, (context.getResources().getString(R.string.LIVE_LEBANON_TV)) + entity,
                        jobj.toString(), new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            synceDataListener.onSynced(response);
                        }
                    }
                }, createMyReqErrorListener(context, synceDataListener));


        Myapp.addToRequestQueue(request1);
    }


    /**
     * Stores the string exactly as passed; this method does not transform it.
     */
    public static void storeCustomUrlWithEncryption(Context context, String strCustomUrl) {
        final SharedPreferences prefs = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_CUSTOM_URL, strCustomUrl);
        LogE("Enctyption :" + strCustomUrl);
        editor.commit();
    }

    /**
     * Returns "" both when the key is missing and when an empty string was stored.
     */
    public static String getCustomUrl(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        String customUrl = prefs.getString(PROPERTY_CUSTOM_URL, "");
        if (customUrl.isEmpty()) {
            LogE("customUrl not found.");
            return "";
        }
        return customUrl;
    }

    /**
     * Returns 2 until a position has been saved.
     */
    public static int getTabPosition(Context context) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        return login_Preferences.getInt(
                "tabPosition", 2);

    }

    /**
     * The argument is stored under the tabPosition key, whatever its name suggests.
     */
    public static void saveTabPosition(Context context, int channelCount) {
        SharedPreferences login_Preferences = context.getSharedPreferences(
                AUTHENTICATION_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login_Preferences.edit();
        editor.putInt("tabPosition", channelCount);
        editor.commit();
    }


    /**
     * GradientDrawable takes the corner radius in pixels, so the rounding looks smaller on denser
     * screens.
     */
    public static void makeRoundedButton(Button btn, int bgColor) {
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(bgColor);
        gdDefault.setCornerRadius(6);
        btn.setBackgroundDrawable(gdDefault);
    }


    /**
     * Returns a file Uri for a new empty .jpg in the temp folder made by createDirectory.
     * createTempFile adds random characters after the "abc_123" prefix, so names don't collide.
     * Null is returned when storage is not writable (after a toast) or when file creation throws,
     * for example when the folder is missing.
     */
    public static Uri getCaptureUri(Context mInflaterContext) {
        File f = null;
        try {
            // place where to store camera taken picture
            Uri picUri = null;
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)
                    && !Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED_READ_ONLY)) {
                f = File.createTempFile("abc_123", ".jpg", new File(
                        Environment.getExternalStorageDirectory() + "/Radar"
                                + "_TempFiles/"));
                picUri = Uri.fromFile(f);
            } else {
                Utils.showToast(mInflaterContext,
                        "Please insert memory card to take pictures and make sure it is writable");
            }
            return picUri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns an elapsed time in milliseconds into an Arabic relative-time phrase. Branches are
     * tried in order from the smallest unit up, and each count is truncated by integer division. A
     * month here is 28 days.
     */
    public static String getTimeAgo(long diff) {
        String strTime = "";

        int SECOND_MILLIS = 1000;
        int MINUTE_MILLIS = 60 * SECOND_MILLIS;
        int HOUR_MILLIS = 60 * MINUTE_MILLIS;
        int DAY_MILLIS = 24 * HOUR_MILLIS;
        int WEEK_MILLIS = 7 * DAY_MILLIS;
        // 4L keeps this in long arithmetic, since 4 weeks (2,419,200,000 ms) exceeds the int
        // range.
        long MONTH_MILLIS = 4L * WEEK_MILLIS;

        // Anything under 11 seconds, including negative differences, gives the fixed word shown
        // here.
        if (diff < 11 * SECOND_MILLIS) {
            strTime = "الآن";
        } else if (diff < MINUTE_MILLIS) {
            strTime = " منذ " + diff / 1000 + " ثانية ";
            LogE(" Seconds : " + (diff / 1000));
        } else if (diff < 2 * MINUTE_MILLIS) {
            LogE(" " + (diff / MINUTE_MILLIS) + "منذ دقيقة مضت");
            LogE(" Before 1 minuete : " + (diff / MINUTE_MILLIS));
            strTime = "منذ دقيقة";
        } else if (diff < 50 * MINUTE_MILLIS) {
            LogE((diff / MINUTE_MILLIS) + " دقائق مضت");
            if ((diff / MINUTE_MILLIS) == 1) {
                strTime = "منذ دقيقة";
            } else if ((diff / MINUTE_MILLIS) == 2) {
                strTime = "منذ دقيقتين";
            } else if ((diff / MINUTE_MILLIS) == 3) {
                strTime = (diff / MINUTE_MILLIS) + " دقائق مضت";
            } else {
                strTime = (diff / MINUTE_MILLIS) + " دقائق مضت";
            }
        } else if (diff < 90 * MINUTE_MILLIS) {
            LogE(((diff / MINUTE_MILLIS)) + "قبل ساعة");
            strTime = "منذ ساعة";
        } else if (diff < 24 * HOUR_MILLIS) {
            if ((diff / HOUR_MILLIS) == 2) {
                strTime = "منذ ساعتين";
            } else if ((diff / HOUR_MILLIS) > 2 && (diff / HOUR_MILLIS) <= 9) {
                strTime = (diff / HOUR_MILLIS) + " ساعات مضت";
            } else if ((diff / HOUR_MILLIS) == 10) {
                strTime = (diff / HOUR_MILLIS) + " ساعات مضت";
            } else if ((diff / HOUR_MILLIS) >= 11) {
                strTime = (diff / HOUR_MILLIS) + " ساعة مضت";
            } else {
                strTime = "قبل ساعة";
            }

        } else if (diff / DAY_MILLIS < 7) {
            if ((diff / DAY_MILLIS) == 1) {
                strTime = "منذ يوم";
            } else if ((diff / DAY_MILLIS) == 2) {
                strTime = "منذ يومين";
            } else if ((diff / DAY_MILLIS) == 3) {
                strTime = (diff / DAY_MILLIS) + " أيام مضت";
            } else {
                strTime = (diff / DAY_MILLIS) + " يوم مضى";
            }
        } else if (diff / WEEK_MILLIS >= 1 && diff / WEEK_MILLIS <= 4) {
            if (diff / WEEK_MILLIS >= 1 && diff / WEEK_MILLIS < 2) {
                strTime = "منذ أسبوع";
            } else if (diff / WEEK_MILLIS >= 2 && diff / WEEK_MILLIS < 3) {
                strTime = "منذ أسبوعين";
            } else if (diff / WEEK_MILLIS >= 3 && diff / WEEK_MILLIS < 4) {
                strTime = (diff / WEEK_MILLIS) + " أسابيع مضت";
            } else {
                strTime = (diff / WEEK_MILLIS) + " أسبوع مضى";
            }
        } else if (diff / MONTH_MILLIS >= 1 && diff / MONTH_MILLIS < 2) {
            strTime = "منذ شهر";
        } else if (diff / MONTH_MILLIS >= 2 && diff / MONTH_MILLIS < 3) {
            strTime = "منذ شهرين";
        } else if (diff / MONTH_MILLIS >= 3 && diff / MONTH_MILLIS < 4) {
            strTime = (diff / MONTH_MILLIS) + " أشهر مضت";
        } else {
            strTime = (diff / MONTH_MILLIS) + " شهر مضى";
        }
        return strTime;
    }

    /**
     * Test if given string is probably Arabic.<br>
     * <i>Note:</i> This only guesses that it's Arabic. The given string will be considered "<i>Arabic</i>"
     * if at least one of its character is an Arabic character. However, it doesn't ensure anything about the
     * validity of the string.
     *
     * @param str String as a String type.
     * @return True if at least one character within the given string is an Arabic character, will be false otherwise.
     */
    public static boolean isProbablyArabic(String str) {
        // Steps through code points rather than chars, so a surrogate pair is checked once as one
        // character. An empty string returns false; a null string throws.
        boolean found = false;
        int c;
        for (int i = 0; i < str.length(); i += Character.charCount(c)) {
            c = str.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0) {
                found = true;
                break;
            }
        }
        return found;
    }


    /**
     * The token is the SHA-256 of base64(now) + "/" + base64(now + 60), where now is whole epoch
     * seconds. For now = 100, the strings encoded are "100" and "160". The value changes every
     * second.
     */
    public static String getIBN_TOKEN() {


        // Whole seconds since the epoch; the milliseconds are truncated away.
        Calendar c = Calendar.getInstance();
        long currenttime = c.getTimeInMillis() / 1000;

        String currentTimestr = converTOBase64(String.valueOf(currenttime));
        String nextTimestr = converTOBase64(String.valueOf(currenttime + 60));

        // Each Base64 part ends in a newline, and nothing is trimmed before hashing, so the hashed
        // text is part one, newline, "/", part two, newline. Adding a trim here would change every
        // token.
        String _token = converTOSHA256(currentTimestr + "/" + nextTimestr);
        return _token;

    }

    /**
     * This builds the same two base64 parts as getIBN_TOKEN, but joins them and base64-encodes the
     * result again instead of hashing it. The key is a header value, which can't hold the newline
     * that Base64.DEFAULT ends it with, so that newline is trimmed.
     */
    public static String getIBN_KEY() {


        Calendar c = Calendar.getInstance();
        long currenttime = c.getTimeInMillis() / 1000;

        String currentTimestr = converTOBase64(String.valueOf(currenttime));
        String nextTimestr = converTOBase64(String.valueOf(currenttime + 60));

        // trim removes only the newline at the end of the outer encoding; the newlines inside the
        // two inner parts are encoded along with them.
        String _token = converTOBase64(currentTimestr + "/" + nextTimestr).trim();
        return _token;

    }

    /**
     * Uses Base64.DEFAULT, so the result ends with a newline. If encoding throws, null is
     * returned, and callers that concatenate it would then produce the text "null".
     */
    public static String converTOBase64(String str) {
        String base64 = null;
        try {
            base64 = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64;
    }


    /**
     * Hashes the bytes of the platform default charset and returns 64 lowercase hex characters. If
     * anything throws, the buffer may stay empty and "" is returned.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String converTOSHA256(String str) {

        MessageDigest md = null;
        StringBuffer sb = new StringBuffer();
        try {
            md = MessageDigest.getInstance("SHA-256");


            md.update(str.getBytes());

            byte byteData[] = md.digest();

            // convert the bytes to hex format
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
                // keeps leading zeros. For example 0x0A gives 266, then "10a", then "0a", and 0xF3
                // gives 499, then "1f3", then "f3".
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();

    }

    /**
     * True for the four arrow keys, the four diagonal keys and the center key; every other key
     * code is false.
     */
    public static boolean isDpadKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_UP_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
        }
        return false;
    }

    /**
     * entity is appended to the BASE_URL string resource and jobj is the body. Every listener
     * gets the answer, or null when the request fails.
     */
    public static void createRequest(int method, final Context context, String entity, JSONObject jobj, final Adapter.SynceDataListener... synceDataListener) {
        // jobj must be non-null because toString is called on it. The listeners are folded into
        // one wrapper that calls each in order with the same result; with no listeners the result
        // is dropped. On failure the shared error listener gives null to the wrapper, which
        // forwards it to every listener.
        createRequest_with_Response(method, context, entity, jobj.toString(), new Adapter.SynceDataListener<Object>() {
            @Override
            public void onSynced(Object bin) {
                for (Adapter.SynceDataListener listener : synceDataListener)
                    listener.onSynced(bin);
            }
        });
    }

    /**
     * The URL is the LIVE_TV resource plus entity, with jobj as the body. Only a non-null JSON
     * object reaches the listener on success.
     */
    public static void createRequest_with_TVResponse(int method, final Context context, String entity, String jobj, final Adapter.SynceDataListener synceDataListener) {
        MyApplication Myapp = (MyApplication) context.getApplicationContext();

        VolleyCustomRequest_TV request1 =
                new VolleyCustomRequest_TV(context, method, (context.getResources().getString(R.string.LIVE_TV)) + entity,
                        jobj.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            synceDataListener.onSynced(response);
                        }
                    }
                }, createMyReqErrorListener(context, synceDataListener));

        Myapp.addToRequestQueue(request1);
    }

    /**
     * Here entity is the full URL, not a suffix of a resource, and body is sent as the request
     * body. The response arrives as a plain string.
     */
    public static void Create_Request_For_AuthTokenForLiveTv(int method, final Context context, String entity, String jobj, String body, final Adapter.SynceDataListener synceDataListener) {
        MyApplication Myapp = (MyApplication) context.getApplicationContext();

        StringRequestUrlEncoded request1 =
                new StringRequestUrlEncoded(context, method, entity,
                        body, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            synceDataListener.onSynced(response);
                        }
                    }
                }, createMyReqErrorListener(context, synceDataListener));

        Myapp.addToRequestQueue(request1);
    }


    /**
     * entity is the full URL and header is handed to StringRequest. The listener gets the raw
     * response string when it is non-null.
     */
    public static void Create_Request_For_ProperToken(int method, final Context context, String entity, String jobj, String header, final Adapter.SynceDataListener synceDataListener) {
        MyApplication Myapp = (MyApplication) context.getApplicationContext();

        StringRequest request1 =
                new StringRequest(context, method, entity,
                        header, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            synceDataListener.onSynced(response);
                        }
                    }
                }, createMyReqErrorListener(context, synceDataListener));

        Myapp.addToRequestQueue(request1);
    }


    /**
     * Same shape as createRequest_with_TVResponse, but the base URL is the LIVE_TV_TOKEN resource.
     */
    public static void Create_Request_Live_tv_token(int method, final Context context, String entity, String jobj, final Adapter.SynceDataListener synceDataListener) {
        MyApplication Myapp = (MyApplication) context.getApplicationContext();

        VolleyCustomRequest_TV request1 =
                new VolleyCustomRequest_TV(context, method, (context.getResources().getString(R.string.LIVE_TV_TOKEN)) + entity,
                        jobj.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            synceDataListener.onSynced(response);
                        }
                    }
                }, createMyReqErrorListener(context, synceDataListener));

        Myapp.addToRequestQueue(request1);
    }


    /**
     * This is the BASE_URL path that createRequest goes through. entity is appended to the
     * resource, and the success listener is called only for a non-null JSON object.
     */
    public static void createRequest_with_Response(int method, final Context context, String entity, String jobj, final Adapter.SynceDataListener synceDataListener) {
        MyApplication Myapp = (MyApplication) context.getApplicationContext();

        VolleyCustomRequest request1 =
                new VolleyCustomRequest(context, method, (context.getResources().getString(R.string.BASE_URL)) + entity,
                        jobj.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            synceDataListener.onSynced(response);
                        }
                    }
                }, createMyReqErrorListener(context, synceDataListener));

        Myapp.addToRequestQueue(request1);
    }

    /**
     * Unlike createRequest_with_Response, entity is used as the complete URL, and jobj must be
     * non-null.
     */
    public static void createRequest_with_FixedUrl(int method, final Context context, String entity, JSONObject jobj, final Adapter.SynceDataListener synceDataListener) {
        MyApplication Myapp = (MyApplication) context.getApplicationContext();

        VolleyCustomRequestFixUrl request1 =
                new VolleyCustomRequestFixUrl(context, method, entity,
                        jobj.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            synceDataListener.onSynced(response);
                        }
                    }
                }, createMyReqErrorListener(context, synceDataListener));

        Myapp.addToRequestQueue(request1);
    }


    /**
     * Uses the system display density, not an activity's, and truncates. For example, 10 dp at
     * density 2.625 is 26.25, which becomes 26 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    // Error listener for volley all modules helper
    public static Response.ErrorListener createMyReqErrorListener(final Context context, final Adapter.SynceDataListener... synceDataListener) {

        // Every request helper here uses this listener, so on any Volley error a showing indicator
        // is hidden before the message is shown, and the request's listeners get null. The success
        // listeners never hide it; that is left to the callback.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Utils.isLoading())
                    Utils.hideDialog();
                // The toast is shown before any callback runs, and every listener must handle a
                // null argument.
                showToast(context, VolleyErrorHelper.getMessage(context, error));
                for (Adapter.SynceDataListener listener : synceDataListener)
                    listener.onSynced(null);
            }
        };

    }


}
