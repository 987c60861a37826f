/*
 * Part of the server replacement (stubs/server): the content it serves, read from the JSON data
 * file given at start (see sample-data.json beside it).
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class Content {

    String about_us;
    List<Country> countries = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<News> news = new ArrayList<>();
    Football football = new Football();
    List<TvCategory> live_tv = new ArrayList<>();
    TokenServers token_servers = new TokenServers();
    List<LebanonChannel> lebanon_channels = new ArrayList<>();
    List<Video> youtube = new ArrayList<>();
    List<FacebookUser> facebook_users = new ArrayList<>();

    static Content read(Path file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Content.class);
        }
    }

    Channel channel(int id) {
        for (Channel channel : channels) {
            if (channel.id == id) {
                return channel;
            }
        }
        return null;
    }

    News news(int id) {
        for (News item : news) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    String categoryName(int id) {
        for (Category category : categories) {
            if (category.id == id) {
                return category.name;
            }
        }
        return "";
    }

    String countryName(int id) {
        for (Country country : countries) {
            if (country.id == id) {
                return country.name;
            }
        }
        return "";
    }

    static final class Country {
        int id;
        String name;
    }

    static final class Category {
        int id;
        String name;
        String arabic;
    }

    static final class Channel {
        int id;
        String name;
        int country_id;
        int category_id;
        String description;
    }

    static final class News {
        int id;
        int channel_id;
        String title;
        String description;
        /** How long ago it was published, in minutes. */
        int age_minutes;
        int images;
        int videos;
    }

    static final class Football {
        List<Match> live = new ArrayList<>();
        List<Match> schedule = new ArrayList<>();
    }

    static final class Match {
        String team_a;
        String team_b;
        int score_a;
        int score_b;
        String minute;
        String time;
    }

    static final class TvCategory {
        String name;
        List<TvChannel> channels = new ArrayList<>();
    }

    static final class TvChannel {
        int id;
        String name;
        /** "", "HLS", "livenettv" or "swiftstreamz". */
        String type;
        Integer order;
        /** One path per server; token names the token server of a typed channel. */
        List<String> servers = new ArrayList<>();
        String token;
    }

    static final class TokenServers {
        List<TokenServer> livenettv = new ArrayList<>();
        List<TokenServer> swiftstreamz = new ArrayList<>();
    }

    static final class TokenServer {
        String serverId;
        boolean externalToken;
        String mediaServer;
        boolean useRegex;
        String regex;
        /** The header a token request must carry when it carries one, "Name:Value". */
        String header;
    }

    static final class LebanonChannel {
        int ID;
        int Number;
        String Name;
        String Type;
    }

    static final class Video {
        String id;
        String title;
    }

    /** A Facebook account, as the Graph API knows it, with the access token its login gives. */
    static final class FacebookUser {
        String access_token;
        String id;
        String name;
        String email;
    }
}
