/*
 * Stand-in for the parts of the analytics/push SDK that the tree lacks. There is no analytics
 * server: the style of an in-app message.
 */
package com.valravik.android.inapp.dto;

import com.valravik.android.constants.Constants;

public class CustomMessage {
    public Constants.PyzeInAppMessageType type;
    public String buttonTextColor;
    public String buttonBackgroundColor;
    public String backgroundColor;
    public String navigationBarColor;
}
