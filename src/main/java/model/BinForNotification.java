/*
 * Maps the notification answer: result.news is a list of items, each giving an id, a title and an
 * image link under the key url.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The news for the periodic favourites notification: title and image of each.
 */
public class BinForNotification {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        /**
         * Stays null when the answer has no news key; an empty array gives an empty list instead.
         */
        @SerializedName("news")
        private List<News> news;

        public List<News> getNews() {
            return news;
        }

        /**
         * Only these three keys are read; other keys in a news object are skipped.
         */
        public class News {
            @SerializedName("id")
            private int id;
            @SerializedName("title")
            private String title;
            /**
             * The news image.
             */
            @SerializedName("url")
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
