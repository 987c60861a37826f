/*
 * Maps the channel list answer: result carries a news_count and the channel array, and each
 * Channel carries its id, name, images, description, its own count, a follow flag and two Name
 * objects. Values are read down the chain getResult, getChannel, then the Channel getters.
 * subscribed is the only field with a setter, so a changed follow state can be written into an
 * object already parsed.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Channels from the app server, with the total news count. Result and Channel are inner classes:
 * the drawer builds an empty Channel with data.new Channel().
 */
public class BinForAllChannels {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        /**
         * A single number for the whole answer, stored apart from each Channel's newsCount;
         * nothing here sums those.
         */
        @SerializedName("news_count")
        private int newsCount;
        /**
         * Stays null if the answer has no channel key, so a caller should check before iterating.
         */
        @SerializedName("channel")
        private List<Channel> channel;

        public int getNewsCount() {
            return newsCount;
        }

        public List<Channel> getChannel() {
            return channel;
        }

        public class Channel {
            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;
            @SerializedName("logo_url")
            private String logoUrl;
            @SerializedName("description")
            private String description;
            @SerializedName("cover_image_url")
            private String coverImageUrl;
            /**
             * This channel's own count, independent of Result.newsCount.
             */
            @SerializedName("news_count")
            private int newsCount;
            /**
             * 1 when the user follows the channel.
             */
            @SerializedName("subscribed")
            private int subscribed;
            /**
             * category and country share the Name shape, one name string each, so
             * getCategory().getName() yields the category's text.
             */
            @SerializedName("category")
            private Name category;
            @SerializedName("country")
            private Name country;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getDescription() {
                return description;
            }

            public String getCoverImageUrl() {
                return coverImageUrl;
            }

            public int getNewsCount() {
                return newsCount;
            }

            public int getSubscribed() {
                return subscribed;
            }

            /**
             * Changes only this parsed object, not anything on the server; write 1 to mark the
             * channel followed.
             */
            public void setSubscribed(int subscribed) {
                this.subscribed = subscribed;
            }

            public Name getCategory() {
                return category;
            }

            public Name getCountry() {
                return country;
            }

            /**
             * A channel's category or country.
             */
            public class Name {
                @SerializedName("name")
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
