package testsupport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Facebook's Graph API can't be had here: the SDK's Graph requests go to the server replacement,
 * which answers them for the accounts of its data file. The connection is opened without the
 * SDK's chunked streaming, which the JVM's HttpURLConnection, unlike Android's, refuses for a
 * request without a body.
 */
@Implements(className = "com.facebook.GraphRequest", isInAndroidSdk = false)
public class ShadowGraphRequest {

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        String local = url.toString().replaceFirst("^https://graph\\.facebook\\.com", "http://127.0.0.1:18931/graph");
        return (HttpURLConnection) new URL(local).openConnection();
    }
}
