/*
 * Plain holder for one received push message's ids, text, optional image URL and optional deep
 * link, filled by its constructor and read by PushManager when building notifications.
 */
package com.pyze.android.push.dto;

public class PyzePushMessage {
    public String messageId;
    public String campaingId;
    public String title;
    public String message;
    public String imageUrl;
    public String deeplinkUrl;

    public PyzePushMessage(String messageId, String campaingId, String title, String message, String imageUrl, String deeplinkUrl) {
        this.messageId = messageId;
        this.campaingId = campaingId;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.deeplinkUrl = deeplinkUrl;
    }

}
