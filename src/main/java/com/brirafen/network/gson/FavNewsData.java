package com.brirafen.network.gson;

import java.util.List;

/**
 * The news of a rotating notification, as the "news" data of a push message.
 */
public class FavNewsData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        public static class NewsBean {
            private int id;
            private String title;
            /**
             * The news image.
             */
            private String url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
