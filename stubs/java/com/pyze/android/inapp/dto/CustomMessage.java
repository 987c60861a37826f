/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the style of an in-app message.
 */
package com.pyze.android.inapp.dto;

import com.pyze.android.constants.Constants;

public class CustomMessage {
    public Constants.PyzeInAppMessageType type;
    public String buttonTextColor;
    public String buttonBackgroundColor;
    public String backgroundColor;
    public String navigationBarColor;
}
