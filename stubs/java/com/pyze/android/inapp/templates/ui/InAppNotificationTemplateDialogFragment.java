/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the in-app message button listener type.
 */
package com.pyze.android.inapp.templates.ui;

public class InAppNotificationTemplateDialogFragment {
    public interface OnButtonClickListener {
    }
}
