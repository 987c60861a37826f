package model;

import java.util.List;

/**
 * The token servers of the typed live-TV streams: for each type, which server gives a stream its
 * token, and how the token joins the stream's link.
 */
public class BinForLiveTvToken {

    private List<Provider> livenettv;
    private List<Provider> swiftstreamz;
    private List<Liveplus> liveplus;

    public List<Provider> getLivenettv() {
        return livenettv;
    }

    public List<Provider> getSwiftstreamz() {
        return swiftstreamz;
    }

    public List<Liveplus> getLiveplus() {
        return liveplus;
    }

    public class Provider {
        private List<TokenServer> tokenServer;

        public List<TokenServer> getTokenServer() {
            return tokenServer;
        }

        public class TokenServer {
            private String serverId;
            /**
             * false: the link plays as it is; true: a token is fetched from url first.
             */
            private boolean externalToken;
            private String mediaServer;
            private Boolean useRegex;
            private String url;
            /**
             * "Name:Value" headers for the token request.
             */
            private List<String> headers;
            private String regex;

            public String getServerId() {
                return serverId;
            }

            public boolean getExternalToken() {
                return externalToken;
            }

            public String getMediaServer() {
                return mediaServer;
            }

            public Boolean getUseRegex() {
                return useRegex;
            }

            public String getUrl() {
                return url;
            }

            public List<String> getHeaders() {
                return headers;
            }

            public String getRegex() {
                return regex;
            }
        }
    }

    public class Liveplus {
        private List<Step> steps;

        public List<Step> getSteps() {
            return steps;
        }

        public class Step {
            private String url;
            private String body;

            public String getUrl() {
                return url;
            }

            public String getBody() {
                return body;
            }
        }
    }
}
