/*
 * Maps one page of a YouTube search list: each item carries id.videoId and snippet.title with the
 * high thumbnail URL, and nextPageToken leads to the following page. The Java names match the keys
 * of that list's shape and no key annotations are used, so a renamed field no longer matches its
 * key.
 */
package model;

import java.util.List;

/**
 * A page of the YouTube channel's videos, in the shape of the YouTube search list.
 */
public class BinForYoutube {

    /**
     * "" on the last page.
     */
    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }

    public class Item {
        /**
         * An object, not a string: the video's id sits inside it as videoId.
         */
        private Id id;
        private Snippet snippet;

        public Id getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }

        public class Id {
            private String videoId;

            public String getVideoId() {
                return videoId;
            }
        }

        public class Snippet {
            private String title;
            private Thumbnails thumbnails;

            public String getTitle() {
                return title;
            }

            public Thumbnails getThumbnails() {
                return thumbnails;
            }

            public class Thumbnails {
                /**
                 * Only the high size is read; other thumbnail sizes in the answer have no field.
                 */
                private Thumbnail high;

                public Thumbnail getHigh() {
                    return high;
                }

                public class Thumbnail {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
