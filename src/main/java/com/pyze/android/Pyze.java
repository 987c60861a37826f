package com.pyze.android;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.pyze.android.constants.Constants;
import com.pyze.android.inapp.PyzeInAppMessagesManager;
import com.pyze.android.inapp.dto.CustomMessage;
import com.pyze.android.inapp.templates.ui.InAppNotificationTemplateDialogFragment;
import com.pyze.android.push.IPyzePushListner;
import com.pyze.android.push.PushManager;
import com.pyze.android.push.dto.PyzePushMessage;
import com.pyze.android.service.PyzeException;

/**
 * Main interface for developers to call public APIs of Pyze capabilities.
 *
 */
public class Pyze {

    public static void initializeEvents (Application application) {
        PyzeManager.initializeEvents(application);
    }

    public static void initialize(Application application) {
        // Falls back to the minimal log level when the caller gives none.
        PyzeManager.initialize(application, "PyzelogLevelMinimal");
    }

    public static void initialize(Application application, String logLevel) {
        PyzeManager.initialize(application, logLevel);
    }

    public static void initialize(Application application, String appKey, String logLevel) {
        PyzeManager.initialize(application, appKey, logLevel);
    }

    /******************************************************************************************************************/
    /*************************************** IN-APP NOTIFICATION MESSAGES *******************************************/
    /****************************************************************************************************************/

    /**
     * After you initialise the Pyze Android SDK to use Pyze messaging infrastructure,
     * you may use this API to show Pyze messaging component on UI layer.
     * Shows unread messages.
     * @param activity Pass the activity from which method is called
     */
    public static void showInAppNotificationUI(Activity activity, InAppNotificationTemplateDialogFragment.OnButtonClickListener onButtonClickListener){
        try {
            // A null custom message means no style overrides. A PyzeException is only printed, so
            // the caller never learns that nothing was shown.
            PyzeManager.displayNotification(Constants.PyzeInAppMessageType.PyzeInAppTypeUnread, null, activity, onButtonClickListener);
        } catch (PyzeException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * After you initialise the Pyze Android SDK to use Pyze messaging infrastructure,
     * you may use this API to show Pyze messaging component on UI layer.
     * Deprecated in favour of {@link Pyze#showInAppNotificationUI(Activity, InAppNotificationTemplateDialogFragment.OnButtonClickListener)}
     * @param activity Pass the activity from which method is called
     */
    @Deprecated
    public static void showInAppNotificationUI(Activity activity, Constants.PyzeInAppMessageType pyzeInAppMessageType,  String buttonTextColor, String buttonBGColor,
                                               String backgroundColor, String closeIconColor, InAppNotificationTemplateDialogFragment.OnButtonClickListener onButtonClickListener){
        CustomMessage customMessageDefault = new CustomMessage();
        customMessageDefault.type = pyzeInAppMessageType;
        customMessageDefault.buttonTextColor = buttonTextColor;
        customMessageDefault.buttonBackgroundColor = buttonBGColor;
        customMessageDefault.backgroundColor = backgroundColor;
        // The close-icon colour is stored as the navigation bar colour. The other colour fields
        // take the values passed in.
        customMessageDefault.navigationBarColor = closeIconColor;
        try {
            PyzeManager.displayNotification(pyzeInAppMessageType, customMessageDefault, activity, onButtonClickListener);
        } catch (PyzeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows in-app messages of the given type with a custom navigation bar colour.
     *
     * @param activity Pass the activity from which method is called
     * @param pyzeInAppMessageType type of messages to show
     * @param closeIconColor navigation bar colour
     * @param onButtonClickListener receives button clicks
     */
    public static void showInAppNotificationUI(Activity activity, Constants.PyzeInAppMessageType pyzeInAppMessageType, String closeIconColor
                                        , InAppNotificationTemplateDialogFragment.OnButtonClickListener onButtonClickListener){
        CustomMessage customMessageDefault = new CustomMessage();
        customMessageDefault.type = pyzeInAppMessageType;
        // Only the type and the navigation bar colour are set here. Button and background colours
        // stay unset on the new CustomMessage.
        customMessageDefault.navigationBarColor = closeIconColor;
        try {
            PyzeManager.displayNotification(pyzeInAppMessageType, customMessageDefault, activity, onButtonClickListener);
        } catch (PyzeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This closeInAppMessageDialog will remove all messages which are queued and waiting for UI.
     * If there is message which is already on screen, if Activity param is passed and the current message
     * is belonging to same activity, the message will be dismissed.
     */
    public static void closeInAppMessageDialog (Activity activity) {
        // Queued messages are dropped. A message already on screen is closed only when it belongs
        // to this activity.
        PyzeManager.closeInAppMessageDialog(activity);
    }

    public static void countNewUnFetched (PyzeInAppMessagesManager.GetMessageCountListener listener) {
        // As with the other wrappers here, a PyzeException is printed and swallowed. The caller
        // gets no exception and no return value.
        try {
            PyzeManager.getUnreadMsgCount(listener);
        } catch (PyzeException e) {
            e.printStackTrace();
        }
    }

   public static void getMessageHeadersForType (Constants.PyzeInAppMessageType pyzeInAppMessageType, PyzeInAppMessagesManager.GetMetadataListener listener) {
        try {
            PyzeManager.getMetadataForGivenType(pyzeInAppMessageType, listener);
        } catch (PyzeException e) {
            e.printStackTrace();
        }
    }

    public static void getMessageWithContentID (String contentId, String messageId, PyzeInAppMessagesManager.GetMessageListener listener) {
        try {
            PyzeManager.getMessage(contentId, messageId, listener);
        } catch (PyzeException e) {
            e.printStackTrace();
        }
    }

    /******************************************************************************************************************/
    /*************************************** PUSH NOTIFICATIONS & GEO LOCATION ****************************************/
    /****************************************************************************************************************/

    public static void registerForPushNotification(IPyzePushListner listner){
        PushManager.registerForPushNotification(listner);
    }

    public static void showPushNotification(PyzePushMessage pyzePushMessage){

        // A message with a null or empty message ID or campaign ID is dropped silently. The
        // message object itself must be non-null, or this check throws.
        if(TextUtils.isEmpty(pyzePushMessage.messageId)  ||  TextUtils.isEmpty(pyzePushMessage.campaingId)){
            return;
        }

        // Uses the context held by PyzeManager rather than one supplied by the caller.
        PushManager.processAndShowNotificationMessage(PyzeManager.getContext(), pyzePushMessage);
    }

    public static void notifyPushOpened(PyzePushMessage pyzePushMessage){
        // Same guard as showPushNotification: nothing is reported unless both IDs are present.
        if(TextUtils.isEmpty(pyzePushMessage.messageId)  ||  TextUtils.isEmpty(pyzePushMessage.campaingId)){
            return;
        }

        //Notify
        PushManager.notifyPyzeForPushAction(pyzePushMessage.messageId, pyzePushMessage.campaingId, "clicked");
    }

    /**
     * Returns the timer reference from PyzeMetrics unchanged.
     */
    public static double getTimerReference () {
        return PyzeMetrics.getTimerReference();
    }



    /**
     * Model class for in-app notification display API callback response
     */
    public static class InAppStatus {
        /**
         * Plain mutable fields with no defaults beyond the Java zero values: false, null and 0.
         */
        public boolean status;
        public String deeplinkUrl,title,mId,cId;
        public int buttonId;
    }
}
