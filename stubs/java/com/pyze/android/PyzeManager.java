/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the SDK keeps the application context, records events and push
 * acknowledgements locally (see PyzePost), and has no in-app messages to show.
 */
package com.pyze.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.pyze.android.constants.Constants;
import com.pyze.android.inapp.PyzeInAppMessagesManager;
import com.pyze.android.inapp.dto.CustomMessage;
import com.pyze.android.inapp.templates.ui.InAppNotificationTemplateDialogFragment;
import com.pyze.android.service.PyzeException;

import org.json.JSONException;
import org.json.JSONObject;

public class PyzeManager {

    private static Context context;

    static void initializeEvents(Application application) {
        context = application.getApplicationContext();
    }

    static void initialize(Application application, String logLevel) {
        initializeEvents(application);
    }

    static void initialize(Application application, String appKey, String logLevel) {
        initializeEvents(application);
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getPyzePreferences(Context context) {
        return context.getSharedPreferences("pyze", Context.MODE_PRIVATE);
    }

    /** Adds what every record carries: app, version, platform and device time. */
    public static void sendCommonData(Context context, JSONObject json) throws JSONException {
        json.put("app", context.getPackageName());
        json.put("sdk", Build.VERSION.SDK_INT);
        json.put("os", "Android");
        json.put("ts", System.currentTimeMillis());
    }

    static void displayNotification(Constants.PyzeInAppMessageType type, CustomMessage customMessage, Activity activity,
                                    InAppNotificationTemplateDialogFragment.OnButtonClickListener listener) throws PyzeException {
        throw new PyzeException("No in-app messages: there is no messaging server");
    }

    static void closeInAppMessageDialog(Activity activity) {
    }

    static void getUnreadMsgCount(PyzeInAppMessagesManager.GetMessageCountListener listener) throws PyzeException {
        throw new PyzeException("No in-app messages: there is no messaging server");
    }

    static void getMetadataForGivenType(Constants.PyzeInAppMessageType type, PyzeInAppMessagesManager.GetMetadataListener listener) throws PyzeException {
        throw new PyzeException("No in-app messages: there is no messaging server");
    }

    static void getMessage(String contentId, String messageId, PyzeInAppMessagesManager.GetMessageListener listener) throws PyzeException {
        throw new PyzeException("No in-app messages: there is no messaging server");
    }
}
