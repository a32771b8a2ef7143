package server;

import java.io.IOException;

/**
 * The speed server stand-in for tests: started once on a free port of 127.0.0.1, with the app's
 * base-URL setting (system property cspeed.baseUrl) pointed at it.
 */
public final class TestSpeedServer {
    private static SpeedServer server;

    public static synchronized SpeedServer start() throws IOException {
        if (server == null) {
            server = SpeedServer.start(0);
            System.setProperty("cspeed.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }
}
