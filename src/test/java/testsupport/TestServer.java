package testsupport;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * The server replacement on the port the app's settings name, with the sample data: started once,
 * back to the data file's content before each test.
 */
public class TestServer extends ExternalResource {

    private static StubServer server;

    @Override
    protected void before() throws IOException {
        if (server == null) {
            server = StubServer.start(Paths.get("stubs/server/sample-data.json"), StubServer.DEFAULT_PORT);
        }
        server.reset();
    }

    public StubServer get() {
        return server;
    }

    /** Takes the server down; the next test starts it again. */
    public void stop() {
        server.stop();
        server = null;
    }
}
