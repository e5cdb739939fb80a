/*
 * Robolectric tests of the ExoPlayer-based download flow, from the download icon on the details
 * screen through VideoDownloadService to the Downloads screens and the player. Android's service
 * delivery is done by hand. tapDownload idles the main looper so the app queues a service start,
 * and deliverServiceStart builds the service once and feeds it each queued Intent with a rising
 * start id. waitFor pumps the looper with real sleeps while the download threads work. setUp fakes
 * a validated network and empties the static download holders, so each test's DownloadTracker
 * belongs to its own Application.
 */
package talverix.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import talverix.app.constant.ConstantData;
import talverix.app.download.DownloadTracker;
import talverix.app.download.ExoPlayerDownloadHelper;
import talverix.app.download.VideoDownloadService;
import talverix.app.download.ui.DownloadingFragment;
import talverix.app.download.ui.DownloadsActivity;
import talverix.app.download.ui.DownloadsGroupActivity;
import talverix.app.model.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private Application app;
    private AppHost host;
    private DownloadTracker tracker;
    /**
     * Built on the first delivered start and then reused, so every later Intent reaches the same
     * service instance and its DownloadManager.
     */
    private ServiceController<VideoDownloadService> service;
    /**
     * Goes up by one for each delivered start, giving every startCommand a distinct id as Android
     * does.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        // Starts the shared server before the tracker or any screen needs its URLs.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // The device is online: ExoPlayer's downloads wait for a validated network.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Each test is a new process with a new Application: the app's download singleton and
        // ExoPlayer's per-service DownloadManager holder start empty, as in a new process.
        Field instance = ExoPlayerDownloadHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field helpers = DownloadService.class.getDeclaredField("downloadManagerHelpers");
        helpers.setAccessible(true);
        ((Map<?, ?>) helpers.get(null)).clear();
        // Fetched after the reset, so the helper and its tracker are created fresh for this test's
        // Application.
        tracker = ExoPlayerDownloadHelper.getInstance(app).getDownloadTracker();
        host = new AppHost(false);
    }

    /** A subscriber downloads both files of a title; Downloads groups them, one plays, one is removed. */
    @Test
    public void subscriberDownloadsListsGroupedPlaysAndRemoves() throws Exception {
        // Subscribed, so the download icon starts a download instead of opening payment.
        new PrefManager(app).savePrefrences(ConstantData.isSubscribe, true);
        openDetails(DetailsTest.title("101"));
        Uri first = Uri.parse(TestServer.get().baseUrl() + "media/1/sample.mp4");
        Uri second = Uri.parse(TestServer.get().baseUrl() + "media/2/sample.mp4");
        // Before the tap the tracker has no Download entry for the first file, and the file is not
        // downloaded.
        assertNull(tracker.getDownload(first));
        assertFalse(tracker.isDownloaded(first));

        // Position 0 is the 480p file, served at media/1.
        tapDownload(0);
        // An mp4 has no tracks to choose: the dialog closes and the download is handed over at once.
        assertTrue(((FragmentActivity) host.current()).getSupportFragmentManager().getFragments().isEmpty());
        // The first hand-over is an add-download command, which creates the service.
        assertEquals(DownloadService.ACTION_ADD_DOWNLOAD, deliverServiceStart());
        waitFor(() -> tracker.isDownloaded(first));
        // Once the download completes the app is on DownloadsActivity; going back returns to the
        // details screen for the second file.
        host.run(300);
        assertTrue(host.current() instanceof DownloadsActivity);
        host.current().onBackPressed();
        host.run(300);
        tapDownload(1);
        // The service already exists, so this start reuses it with the next start id.
        deliverServiceStart();
        waitFor(() -> tracker.isDownloaded(second));
        host.run(300);

        // One row for the title, holding both files; it opens the title's files.
        assertTrue(host.texts().containsAll(List.of("Harbor Lights", "2 Episodes")));
        // Opening the single title row lists both of its files.
        row("rv_downloaded", 0).performClick();
        host.run(300);
        assertTrue(host.current() instanceof DownloadsGroupActivity);
        assertEquals(2, ((RecyclerView) host.find("list")).getAdapter().getItemCount());
        // Each finished file posted its own "Download completed" notification, whose big text is
        // the title's name.
        assertEquals(List.of("Harbor Lights", "Harbor Lights"), notificationTexts("Download completed"));

        row("list", 0).performClick();
        host.run(300);
        assertTrue(host.current() instanceof MExoPlayerBaseActivity);
        // The player shows the stored file's name for the first file, not the title's name.
        assertTrue(host.texts().contains("harbor-lights-480p.mp4"));
        host.current().onBackPressed();
        host.run(300);

        // The first item of the row's overflow popup removes that file, as the remove action that
        // follows shows.
        row("list", 0).findViewById(R.id.iv_more).performClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        assertEquals(DownloadService.ACTION_REMOVE_DOWNLOAD, deliverServiceStart());
        // After removal the first file has no Download entry, while the second stays downloaded
        // and is alone in the list.
        waitFor(() -> tracker.getDownload(first) == null);
        assertTrue(tracker.isDownloaded(second));
        assertEquals(1, ((RecyclerView) host.find("list")).getAdapter().getItemCount());
    }

    /** Without the subscription the download icon opens the payment page and downloads nothing. */
    @Test
    public void nonSubscriberIsSentToPayment() throws Exception {
        openDetails(DetailsTest.title("101"));
        tapDownload(0);
        host.run(500);
        assertTrue(host.current() instanceof MPaymentActivity);
        // No service start was queued, so nothing reached the download service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** A file the server answers 404 ends failed, not completed, with the failed notification; one with no URL is refused. */
    @Test
    public void missingFileEndsFailed() throws Exception {
        new PrefManager(app).savePrefrences(ConstantData.isSubscribe, true);
        JsonObject noUrl = JsonParser.parseString(DetailsTest.title("404")).getAsJsonObject();
        // Dropping srchevc from the first file leaves it with no URL, which the details screen
        // refuses with a toast before queuing any service start.
        noUrl.getAsJsonArray("files").get(0).getAsJsonObject().remove("srchevc");
        openDetails(noUrl.toString());
        tapDownload(0);
        assertEquals("Video URL not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        openDetails(DetailsTest.title("404"));
        // Title 404's first file points at this path, which the server answers with 404.
        Uri uri = Uri.parse(TestServer.get().baseUrl() + "media/30/missing-reel.mp4");
        tapDownload(0);
        deliverServiceStart();
        // ExoPlayer retries five times, about ten seconds in all.
        waitFor(() -> tracker.getDownload(uri) != null && tracker.getDownload(uri).state == Download.STATE_FAILED);
        assertFalse(tracker.isDownloaded(uri));
        // Exactly one failed notification carries the title's name, and no completed notification
        // was posted.
        assertEquals(List.of("The Missing Reel"), notificationTexts("Download failed"));
        assertTrue(notificationTexts("Download completed").isEmpty());
    }

    /**
     * A running download pauses and resumes from Downloads; once complete it plays from
     * the download cache though its server is gone.
     */
    @Test
    public void runningDownloadPausesResumesAndPlaysFromTheCache() throws Exception {
        // The stub video, served by a private server so that the test controls when its bytes
        // arrive.
        byte[] video = Files.readAllBytes(Paths.get("stubs/talverix/server/media/sample.mp4"));
        // A count of 1 means the first request is still held back; countDown lets it finish and
        // turns every later request into a full one.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The first request stalls after 1000 bytes until released; later ones get the whole file.
        slow.createContext("/reel.mp4", exchange -> {
            // The full length is declared up front, so the client sees a normal file that simply
            // stalls.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Checked when each request begins: only requests that arrive before the release
                // are cut at 1000 bytes.
                boolean first = release.getCount() > 0;
                out.write(video, 0, first ? 1000 : video.length);
                out.flush();
                if (first) {
                    // Waits at most 30 s before sending the rest, so a held connection can still
                    // finish.
                    release.await(30, TimeUnit.SECONDS);
                    out.write(video, 1000, video.length - 1000);
                }
            } catch (InterruptedException | IOException ignored) {
            }
        });
        slow.start();
        // Port 0 let the system pick a free port, which is read back here.
        String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/reel.mp4";
        JsonObject title = JsonParser.parseString(DetailsTest.title("102")).getAsJsonObject();
        // Title 102's first file is repointed at the slow server.
        title.getAsJsonArray("files").get(0).getAsJsonObject().addProperty("srchevc", url);
        new PrefManager(app).savePrefrences(ConstantData.isSubscribe, true);
        openDetails(title.toString());
        Uri uri = Uri.parse(url);

        tapDownload(0);
        deliverServiceStart();
        // The stalled first request keeps the download in the downloading state long enough to
        // assert on it and pause it.
        waitFor(() -> tracker.isDownloading());
        assertEquals(Download.STATE_DOWNLOADING, tracker.getDownload(uri).state);
        assertFalse(tracker.isDownloaded(uri));
        host.run(300);
        Button pauseResume = (Button) host.find("btn_pause_resume");
        assertEquals("Pause", pauseResume.getText().toString());
        // Pause goes through the service as a pause command; the button then turns to Resume once
        // downloading stops.
        pauseResume.performClick();
        assertEquals(DownloadService.ACTION_PAUSE_DOWNLOADS, deliverServiceStart());
        waitFor(() -> "Resume".contentEquals(pauseResume.getText()));
        assertFalse(tracker.isDownloading());
        // Release comes before resume, so the held request ends and the resumed download can fetch
        // the rest of the file.
        release.countDown();
        pauseResume.performClick();
        assertEquals(DownloadService.ACTION_RESUME_DOWNLOADS, deliverServiceStart());
        waitFor(() -> tracker.isDownloaded(uri));
        // With the server stopped, the playback below can only read from the download cache.
        slow.stop(0);

        row("rv_downloaded", 0).performClick();
        host.run(300);
        ExoPlayer player = (ExoPlayer) ((StyledPlayerView) host.find("player_view")).getPlayer();
        // Waits until the player is ready or has failed, then requires that it has no error.
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlayerError() != null);
        assertNull(player.getPlayerError());
    }

    /** The player prepares the given url and shows the video's name. */
    @Test
    public void playerPreparesTheUrlAndShowsItsName() throws Exception {
        String url = TestServer.get().baseUrl() + "media/3/sample.mp4";
        host.start(new Intent(app, MExoPlayerBaseActivity.class).putExtra("url", url).putExtra("videoName", "Iron Orchard"), -1);
        ExoPlayer player = (ExoPlayer) ((StyledPlayerView) host.find("player_view")).getPlayer();
        // The player's current media item must carry exactly the url extra.
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlayerError() != null);
        assertNull(player.getPlayerError());
        assertTrue(host.texts().contains("Iron Orchard"));
    }

    /** DownloadingFragment.bytesToHuman: steps of 1024, at most two decimals. */
    @Test
    public void bytesToHumanUsesBinaryUnits() {
        // 512 is below 1024, so it stays in bytes; 1536 / 1024 gives 1.5 Kb; 1048576 is exactly 1
        // Mb; 1352914698 / 1024³ is about 1.2600, shown as 1.26 Gb.
        assertEquals("512 byte", DownloadingFragment.bytesToHuman(512));
        assertEquals("1.5 Kb", DownloadingFragment.bytesToHuman(1536));
        assertEquals("1 Mb", DownloadingFragment.bytesToHuman(1024 * 1024));
        assertEquals("1.26 Gb", DownloadingFragment.bytesToHuman(1352914698L));
    }

    private void openDetails(String title) {
        host.start(new Intent(app, VideoDetailsMBaseActivity.class).putExtra("data", title), -1);
        host.run(300);
    }

    /** Taps a file's download icon on the details and lets the app hand the download over (not yet following it). */
    private void tapDownload(int file) {
        row("rvUrlList", file).findViewById(R.id.imageViewdown).performClick();
        // Runs the pending main-thread work, so the click's dialog, checks and startService call
        // finish before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private android.view.View row(String list, int position) {
        // Gives null for a row that is not bound, so callers let the list lay out before asking
        // for it.
        return ((RecyclerView) host.find(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Android's part: starts VideoDownloadService with the app's last service Intent; returns its action. */
    private String deliverServiceStart() {
        // Takes the oldest queued service Intent; it is null when the app started no service.
        Intent intent = shadowOf(app).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(VideoDownloadService.class, intent).create();
        }
        // withIntent swaps in each new Intent, so startCommand sees that Intent's action.
        service.withIntent(intent).startCommand(0, ++startId);
        return intent.getAction();
    }

    /** Runs the main looper until the condition holds (at most 30 s), without opening started activities. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 25 ms of real time so the download threads can progress, then idles 25
        // ms of looper time so their main-thread callbacks run. Unlike host.run, this leaves
        // started activities unopened.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Checked once more after the loop, so a timeout fails with an assertion instead of
        // passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private List<String> notificationTexts(String title) {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing title into the text "null", so a notification without
            // a title never matches.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
            }
        }
        return texts;
    }
}
