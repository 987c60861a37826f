package model;

import java.io.Serializable;
import java.util.List;

/**
 * The live-TV categories and their channels. Datum, Channel and Url are inner classes (the app
 * builds channels with new BEanForLiveTV().new Datum().new Channel()), and the chain is
 * Serializable: channel lists travel in Bundles and categories are stored with Paper.
 */
public class BEanForLiveTV implements Serializable {

    /**
     * "Success" when the data is good.
     */
    private String status;
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    public class Datum implements Serializable {
        private String name;
        private List<Channel> channels;

        public String getName() {
            return name;
        }

        public List<Channel> getChannels() {
            return channels;
        }

        public class Channel implements Serializable {
            private int id;
            private String name;
            private String image;
            /**
             * How the stream is reached: "" (plays as it is), "HLS", "livenettv" or
             * "swiftstreamz" (need a token first).
             */
            private String type;
            private String token;
            private Integer orderBy;
            private List<Url> url;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public Integer getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(int orderBy) {
                this.orderBy = orderBy;
            }

            public List<Url> getUrl() {
                return url;
            }

            public void setUrl(List<Url> url) {
                this.url = url;
            }

            /**
             * One server of the channel.
             */
            public class Url implements Serializable {
                private String link;
                private String label;
                /**
                 * For typed channels, the id of the token server that serves this link.
                 */
                private String token;

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getToken() {
                    return token;
                }

                public void setToken(String token) {
                    this.token = token;
                }
            }
        }
    }
}
