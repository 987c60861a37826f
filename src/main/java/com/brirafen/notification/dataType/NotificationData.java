package com.brirafen.notification.dataType;

import android.graphics.Bitmap;

/**
 * One item of a rotating notification: its title, its image's address and, once loaded, the
 * image.
 */
public class NotificationData {

    private String title;
    private String imageUrl;
    private Bitmap image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
