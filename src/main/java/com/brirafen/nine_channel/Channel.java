/*
 * Plain data holder for one channel, filled by Gson from JSON keys through the @SerializedName
 * annotations or built directly with the constructor. It is read through getters. Only the number
 * and the watermark can change after construction, and the watermark is kept as one string that is
 * split only when read.
 */
package com.brirafen.nine_channel;

import com.google.gson.annotations.SerializedName;

public class Channel {
    /**
     * Gson matches the JSON key in each annotation, such as "ID" or "CatchUp", so the Java field
     * names can differ freely from the server's keys.
     */
    @SerializedName("ID")
    private int channelId;
    @SerializedName("Number")
    private int channelNumber;
    @SerializedName("Name")
    private String channelName;
    @SerializedName("Logo")
    private String channelIcon;
    @SerializedName("LCN")
    private int channelLcn;
    @SerializedName("Bouquet")
    private String channelBouquet;
    @SerializedName("Stream")
    private String channelStream;
    @SerializedName("Type")
    private String channelStreamtype;
    @SerializedName("CatchUp")
    private boolean channelTimeshift;
    @SerializedName("AvailableHD")
    private boolean channelAvailablehd;
    @SerializedName("EPG")
    private boolean channelEpg;
    @SerializedName("Watermark")
    private String channelWatermark;

    /**
     * The parameter order differs from the field order, with the number before the id, so callers
     * must pass channelNumber first and channelId second even though both are ints and a swap
     * would compile.
     */
    public Channel(int channelNumber, int channelId, int channelLcn, String channelName, String channelIcon,
                   String channelBouquet, String channelStream, String channelStreamtype, boolean
                           channelTimeshift, boolean channelAvailablehd,boolean channelEpg,
                   String channelWatermark) {
        this.channelNumber = channelNumber;
        this.channelId = channelId;
        this.channelLcn = channelLcn;
        this.channelName = channelName;
        this.channelIcon = channelIcon;
        this.channelBouquet = channelBouquet;
        this.channelStream = channelStream;
        this.channelStreamtype = channelStreamtype;
        this.channelTimeshift = channelTimeshift;
        this.channelAvailablehd = channelAvailablehd;
        this.channelEpg=channelEpg;
        this.channelWatermark = channelWatermark;
    }

    public String getChannelBouquet() {
        return channelBouquet;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelLcn() {
        return channelLcn;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getChannelStream() {
        return channelStream;
    }

    public String getChannelStreamtype() {
        return channelStreamtype;
    }

    /**
     * Splits the stored string on every "/", so "a/b/c" gives three elements and a string without
     * "/" gives a one-element array. String.split drops trailing empty pieces, so "a/b/" gives
     * two. The stored string must not be null here.
     */
    public String[] getChannelWatermark() {
        String[] list=channelWatermark.split("/");
        return list;
    }

    public boolean isChannelAvailablehd() {
        return channelAvailablehd;
    }

    public boolean isChannelEpg() {
        return channelEpg;
    }

    public boolean isChannelTimeshift() {
        return channelTimeshift;
    }

    /**
     * The number is mutable, so a caller can renumber a channel after Gson has built it without
     * touching the server-provided id or LCN.
     */
    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    /**
     * Stores the raw slash-separated form, which getChannelWatermark splits again on each call.
     */
    public void setChannelWatermark(String channelWatermark) {
        this.channelWatermark = channelWatermark;
    }
}
