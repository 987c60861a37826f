/*
 * Maps one page of the news answer: result.news holds the page's data list and next_page_url, and
 * each Datum is one item with its text, creation time, short link, image and video lists and a
 * nested channel summary. Datum, its Channel, Image and Video have setters beside their getters,
 * so an item can also be built in code field by field and then passed on like a parsed one. A Java
 * inner-class instance keeps a reference to its enclosing instance, so serializing a Datum also
 * writes its News, Result and BinForNewsFeed, and every level must stay Serializable.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of news from the app server. Result, News, Datum and its parts are inner classes, and
 * the whole chain is Serializable, because a Datum travels in Intents.
 */
public class BinForNewsFeed implements Serializable {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result implements Serializable {
        @SerializedName("news")
        private News news;

        public News getNews() {
            return news;
        }

        public class News implements Serializable {
            /**
             * Items of this page in the order the answer lists them; stays null if the answer has
             * no data key.
             */
            @SerializedName("data")
            private List<Datum> data;
            /**
             * "" on the last page.
             */
            @SerializedName("next_page_url")
            private String nextPageUrl;

            public List<Datum> getData() {
                return data;
            }

            public String getNextPageUrl() {
                return nextPageUrl;
            }

            /**
             * An inner class, so code that builds one needs an enclosing instance, as in news.new
             * Datum(); its Channel, Image and Video likewise need a Datum.
             */
            public class Datum implements Serializable {
                /**
                 * Server id of the item itself, separate from newsChannelId.
                 */
                @SerializedName("id")
                private int id;
                /**
                 * Channel id sent beside the nested channel object; nothing in this class checks
                 * that the two agree.
                 */
                @SerializedName("news_channel_id")
                private int newsChannelId;
                @SerializedName("title")
                private String title;
                @SerializedName("description")
                private String description;
                /**
                 * "yyyy-MM-dd HH:mm:ss", GMT.
                 */
                @SerializedName("created_at")
                private String createdAt;
                @SerializedName("tiny_url")
                private String tinyUrl;
                /**
                 * Sent apart from the images list, so code that calls setImages must also set this
                 * count if the two are to match.
                 */
                @SerializedName("images_count")
                private int imagesCount;
                /**
                 * Same rule for videos and setVideos.
                 */
                @SerializedName("videos_count")
                private int videosCount;
                /**
                 * A Datum made with new starts with an empty list, so one filled only through the
                 * other setters returns an empty list here, not null, unless setImages(null) is
                 * called.
                 */
                @SerializedName("images")
                private List<Image> images = new ArrayList<>();
                @SerializedName("videos")
                private List<Video> videos = new ArrayList<>();
                /**
                 * Nested channel summary; it has setters so an item built in code can carry its
                 * channel's name and logo.
                 */
                @SerializedName("channel")
                private Channel channel;
                /**
                 * Set only on news read back from the favourites database.
                 */
                private String is_Favorite;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getNewsChannelId() {
                    return newsChannelId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                /**
                 * The value is plain text and nothing here parses or checks it, so a caller must
                 * pass the GMT pattern given on the field.
                 */
                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public String getTinyUrl() {
                    return tinyUrl;
                }

                public void setTinyUrl(String tinyUrl) {
                    this.tinyUrl = tinyUrl;
                }

                public int getImagesCount() {
                    return imagesCount;
                }

                public void setImagesCount(int imagesCount) {
                    this.imagesCount = imagesCount;
                }

                public int getVideosCount() {
                    return videosCount;
                }

                public void setVideosCount(int videosCount) {
                    this.videosCount = videosCount;
                }

                public List<Image> getImages() {
                    return images;
                }

                public void setImages(List<Image> images) {
                    this.images = images;
                }

                public List<Video> getVideos() {
                    return videos;
                }

                public void setVideos(List<Video> videos) {
                    this.videos = videos;
                }

                public Channel getChannel() {
                    return channel;
                }

                public void setChannel(Channel channel) {
                    this.channel = channel;
                }

                /**
                 * The only write access to is_Favorite in this class; it holds a String, not a
                 * boolean.
                 */
                public void setIs_Favorite(String is_Favorite) {
                    this.is_Favorite = is_Favorite;
                }

                /**
                 * Unlike BinForAllChannels.Channel, this shape has a numeric news_category_id in
                 * place of category and country objects, and no follow flag.
                 */
                public class Channel implements Serializable {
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
                     * No setter: a Channel built in code keeps the int default 0 here.
                     */
                    @SerializedName("news_count")
                    private int newsCount;
                    @SerializedName("news_category_id")
                    private int newsCategoryId;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getLogoUrl() {
                        return logoUrl;
                    }

                    public void setLogoUrl(String logoUrl) {
                        this.logoUrl = logoUrl;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public String getCoverImageUrl() {
                        return coverImageUrl;
                    }

                    public void setCoverImageUrl(String coverImageUrl) {
                        this.coverImageUrl = coverImageUrl;
                    }

                    public int getNewsCount() {
                        return newsCount;
                    }

                    public int getNewsCategoryId() {
                        return newsCategoryId;
                    }

                    public void setNewsCategoryId(int newsCategoryId) {
                        this.newsCategoryId = newsCategoryId;
                    }
                }

                /**
                 * Image and Video have the same one-url shape but are separate types, so a
                 * List<Image> cannot hold a Video.
                 */
                public class Image implements Serializable {
                    @SerializedName("url")
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                public class Video implements Serializable {
                    @SerializedName("url")
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
