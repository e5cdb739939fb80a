/*
 * One server is shared across the whole test JVM; the method is synchronized so that concurrent
 * first calls start only one, and the property is set only after a successful start.
 */
package talverix.app;

import java.io.IOException;

import talverix.server.StandInServer;

/** Starts the stand-in server once for the test run and points the app's server setting at it. */
final class TestServer {

    private static StandInServer server;

    static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("talverix.server", server.baseUrl());
        }
        return server;
    }
}
