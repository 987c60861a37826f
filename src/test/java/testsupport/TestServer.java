package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/**
 * The machine the app runs on: on Wi-Fi (Utils.isInternetAvailalbe reads the network's type name,
 * which the host's default networks lack), with an ANDROID_ID, and with the server replacement on the port the app's
 * settings name, with the sample data: started for each test and stopped after it, since each
 * Robolectric sandbox has its own copy of this class and none may keep the port.
 */
public class TestServer extends ExternalResource {

    private static StubServer server;

    @Override
    protected void before() throws IOException {
        start();
        // a new process: no favourites database opened yet
        ReflectionHelpers.setStaticField(database.DBAdapter.class, "mDBConnection", null);
        online();
        // a device has one; the host leaves it unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3b2a1c9d8e7f60");
    }

    @Override
    protected void after() {
        if (server != null) {
            stop();
        }
    }

    /** Connected to Wi-Fi, with mobile data off. */
    public static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo network(int type, String name, NetworkInfo.State state) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        ReflectionHelpers.setField(network, "mTypeName", name);
        return network;
    }

    public StubServer get() {
        return server;
    }

    /** Brings the server up, if it is down. */
    public void start() throws IOException {
        if (server == null) {
            server = StubServer.start(Paths.get("stubs/server/sample-data.json"), StubServer.DEFAULT_PORT);
        }
    }

    /** Takes the server down; start() or the next test starts it again. */
    public void stop() {
        server.stop();
        server = null;
    }
}
