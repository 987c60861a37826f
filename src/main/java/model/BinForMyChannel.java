package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The channels the user follows, or the answer to following or unfollowing one: its message holds
 * "Success" when the change was made, and "Sorry!" when the user follows nothing.
 */
public class BinForMyChannel {

    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private Result result;

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public class Result {
        @SerializedName("user_channels")
        private List<UserChannel> userChannels;

        public List<UserChannel> getUserChannels() {
            return userChannels;
        }

        public class UserChannel {
            @SerializedName("news_channel_id")
            private int newsChannelId;
            /**
             * 1 when the user gets notifications from the channel.
             */
            @SerializedName("notification")
            private int notification;
            @SerializedName("channel")
            private Channel channel;
            /**
             * Selection in the multi-select mode; not sent by the server.
             */
            private transient boolean isSelected;

            public int getNewsChannelId() {
                return newsChannelId;
            }

            public int getNotification() {
                return notification;
            }

            public void setNotification(int notification) {
                this.notification = notification;
            }

            public boolean getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public Channel getChannel() {
                return channel;
            }

            public class Channel {
                @SerializedName("name")
                private String name;
                @SerializedName("logo_url")
                private String logoUrl;

                public String getName() {
                    return name;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }
            }
        }
    }
}
