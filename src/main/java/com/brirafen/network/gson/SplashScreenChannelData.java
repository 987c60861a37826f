/*
 * Holds groups of channels, each with a name, an optional Arabic name and its channels. Each
 * channel carries its profile, a subscribed flag, and a category and a country given as names
 * only.
 */
package com.brirafen.network.gson;

import java.util.List;

/**
 * The channels offered at the start, in groups.
 */
public class SplashScreenChannelData {

    private List<SelectedChannelBean> selected_channel;

    public List<SelectedChannelBean> getSelected_channel() {
        return selected_channel;
    }

    public static class SelectedChannelBean {
        private String name;
        /**
         * The group's Arabic name, when it has one.
         */
        private String arabic;
        private List<ChannelsBean> channels;

        public String getName() {
            return name;
        }

        public String getArabic() {
            return arabic;
        }

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public static class ChannelsBean {
            private int id;
            private String name;
            private String logo_url;
            private String description;
            private String cover_image_url;
            private int news_count;
            /**
             * An int flag, not a boolean, and the only field in these classes with a setter, so
             * the app can change it after parsing.
             */
            private int subscribed;
            private NameBean category;
            private NameBean country;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public String getDescription() {
                return description;
            }

            public String getCover_image_url() {
                return cover_image_url;
            }

            public int getNews_count() {
                return news_count;
            }

            public int getSubscribed() {
                return subscribed;
            }

            public void setSubscribed(int subscribed) {
                this.subscribed = subscribed;
            }

            public NameBean getCategory() {
                return category;
            }

            public NameBean getCountry() {
                return country;
            }

            /**
             * Shared by category and country; both arrive as objects whose only kept key is the
             * name.
             */
            public static class NameBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
