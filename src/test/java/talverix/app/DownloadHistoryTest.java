/*
 * Tests the one-shot downloader MyService end to end against the shared TestServer. The test sets
 * the static vidName and vidUrl on VideoDetailsMBaseActivity, listens for the service's myReceiver
 * progress broadcasts, opens the download history screen and then starts the service directly. The
 * history row, the screen's texts, the broadcasts and the written file are all checked afterwards.
 * The statics are reset after each test, so no later test inherits this download.
 */
package talverix.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import talverix.app.db.MovieDatabaseHelper;
import talverix.app.db.TableMoviewDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadHistoryTest {

    @Before
    public void setUp() {
        // Starts the shared server before the test builds any URL from it.
        TestServer.get();
    }

    @After
    public void tearDown() {
        VideoDetailsMBaseActivity.vidName = "";
        VideoDetailsMBaseActivity.vidUrl = "";
    }

    /** MyService downloads the file from the server with progress broadcasts; the history row completes at 100. */
    @Test
    public void serviceDownloadsAndTheHistoryRowCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoDetailsMBaseActivity.vidName = "Copper Canyon Run";
        VideoDetailsMBaseActivity.vidUrl = TestServer.get().baseUrl() + "media/5/sample.mp4";
        // A copy-on-write list, so the receiver can add entries while the test thread reads them.
        List<String> progress = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent.getStringExtra("progress"));
            }
        }, new IntentFilter("myReceiver"), Context.RECEIVER_NOT_EXPORTED);
        AppHost host = new AppHost(false);
        host.start(new Intent(app, MDownloadHistoryActivity.class), -1);

        // Create followed by one startCommand with start id 1 runs the service's start path once,
        // as a single startService call would.
        Robolectric.buildService(MyService.class, new Intent(app, MyService.class)).create().startCommand(0, 1);
        // The row is recorded before the download runs.
        assertEquals("0", new MovieDatabaseHelper(app).getAllDwdlist().get(0).getVideo_status());
        // Polls up to 200 times for 50 ms each, about 10 s of looper time, until the history
        // screen shows the row as Completed.
        for (int i = 0; i < 200 && !host.texts().contains("Completed"); i++) {
            host.run(50);
        }

        assertTrue(host.texts().containsAll(List.of("Copper Canyon Run", "Completed", "100%")));
        // Progress arrives as strings, starting at 0 and ending at 100.
        assertEquals("0", progress.get(0));
        assertEquals("100", progress.get(progress.size() - 1));
        TableMoviewDownload row = new MovieDatabaseHelper(app).getAllDwdlist().get(0);
        assertEquals("1", row.getVideo_status());
        assertEquals(MyService.filepath, row.getVideo_path());
        // The saved file must match the stub byte for byte, so a partial or truncated download
        // fails here.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/talverix/server/media/sample.mp4")),
                Files.readAllBytes(new File(MyService.filepath).toPath()));
    }
}
