package com.brirafen.network.gson;

import java.util.List;

/**
 * A page of the breaking-news feed (v2). Each row is a news item, or, by its type, a block the
 * feed shows its own way: "banner" and "top_news" carry news items in data, "football_live" and
 * "football_schedule" carry matches.
 */
public class NewsFeedData {

    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        /**
         * null for a plain news item.
         */
        private String type;
        private int id;
        private String title;
        /**
         * HTML.
         */
        private String description;
        /**
         * "yyyy-MM-dd HH:mm:ss", GMT.
         */
        private String created_at;
        private String tiny_url;
        private int images_count;
        private int videos_count;
        private List<ImagesBean> images;
        private List<VideosBean> videos;
        private ChannelBean channel;
        private List<DataBean> data;
        private FootballLiveData football_live;
        private FootballFeedData football_schedule;

        public String getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getTiny_url() {
            return tiny_url;
        }

        public int getImages_count() {
            return images_count;
        }

        public int getVideos_count() {
            return videos_count;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public ChannelBean getChannel() {
            return channel;
        }

        public List<DataBean> getData() {
            return data;
        }

        public FootballLiveData getFootball_live() {
            return football_live;
        }

        public FootballFeedData getFootball_schedule() {
            return football_schedule;
        }

        /**
         * A news item inside a block. It has the keys of a news item, so its JSON opens as one.
         */
        public static class DataBean extends NewsBean {
        }

        public static class ImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class VideosBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class ChannelBean {
            private int id;
            private String name;
            private String logo_url;
            private String description;
            private String cover_image_url;
            private int news_count;
            private int news_category_id;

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

            public int getNews_category_id() {
                return news_category_id;
            }
        }
    }
}
