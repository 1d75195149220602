package support;

import java.io.IOException;
import java.net.BindException;

import server.BackendServer;

/** Starts the backend stand-in once, on the port of the app's backend setting (set by the build). */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    /** The running stand-in; null when another class loader's copy already holds the port. */
    public static synchronized BackendServer start() {
        if (server == null) {
            BackendServer candidate = new BackendServer();
            try {
                candidate.start();
                server = candidate;
            } catch (BindException alreadyRunning) {
                return null;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
