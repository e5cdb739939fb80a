package talverix.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import talverix.server.StandInServer;

/**
 * The start command: starts the stand-in server and points the app's server setting at it, boots
 * the app in Robolectric from the manifest's launcher, lets it run for -Dseconds (5 by default),
 * carries out -Dsteps (see AppHost.steps), prints each activity reached with the texts it shows,
 * and writes a PNG of the last screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("talverix.server", server.baseUrl());
        AppHost host = new AppHost(true);
        // The host's sms hook is answered by the server's codeFor, so any code the app waits for
        // comes from the same server it talks to.
        host.sms = server::codeFor;
        host.launch();
        host.run(Long.getLong("seconds", 5) * 1000);
        if (System.getProperty("steps") != null) {
            host.steps(System.getProperty("steps"));
        }
        // Report and screenshot both need a live activity, so they are skipped when the launch
        // reached none.
        if (host.current() != null) {
            host.report();
            host.screenshot(new File("target/start.png"));
            System.out.println("screen: target/start.png");
        }
        server.stop();
    }
}
