package support;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import server.BackendServer;

/**
 * The start command: the backend stand-in on this machine, then the program under Robolectric
 * (its host here) from LaunchActivity ({@link StartWalk}).
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer().start();
        Result result = JUnitCore.runClasses(StartWalk.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
