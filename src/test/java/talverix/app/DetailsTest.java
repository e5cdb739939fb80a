/*
 * Robolectric tests of the title details screen. The screen is opened either with a title's JSON
 * in the data extra or with a customkey id, which makes it fetch the home data itself. title()
 * reads the shared TestServer's home reply to build the same JSON the home adapters pass. open()
 * and openCustomKey() start the screen through AppHost and pump its looper, and fileName() and
 * tapFile() reach into the rows of rvUrlList. URLs.MAIN_URL_NEW is a static that all tests share,
 * so the one test that changes it puts it back in a finally block.
 */
package talverix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import talverix.app.constant.ConstantData;
import talverix.app.model.PrefManager;
import talverix.app.utils.URLs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private AppHost host;
    private String base;

    @Before
    public void setUp() {
        // One server is shared by all tests; its base URL ends in a slash and prefixes every
        // expected media URL below.
        base = TestServer.get().baseUrl();
        host = new AppHost(false);
    }

    /** Details from the home's `data` extra shows the title's texts and files; a free file plays. */
    @Test
    public void showsTheTitleAndPlaysAFreeFile() throws IOException {
        open(title("101"));
        List<String> texts = host.texts();
        assertTrue(texts.contains("Harbor Lights"));
        assertTrue(texts.contains("Watch Online Harbor Lights"));
        assertTrue(texts.contains("2019 Action, Thriller"));
        assertTrue(texts.contains("6.8"));
        assertTrue(texts.contains("A dock worker finds a shipping ledger that three crews want back before sunrise."));
        assertEquals("480p", fileName(0));
        assertEquals("720p", fileName(1));

        // Position 0 is the free 480p file, so the click goes straight to the player and carries
        // the file's URL and the title's name.
        tapFile(0);
        assertTrue(host.current() instanceof MExoPlayerBaseActivity);
        assertEquals(base + "media/1/sample.mp4", host.current().getIntent().getStringExtra("url"));
        assertEquals("Harbor Lights", host.current().getIntent().getStringExtra("videoName"));
    }

    /** The trailer opens the YouTube link outside the app; a title without one says so. */
    @Test
    public void trailerOpensTheLinkOrSaysThereIsNone() throws IOException {
        Activity details = open(title("101"));
        host.click("llTrailer");
        // The trailer leaves the app through an ACTION_VIEW intent, which the shadow records
        // instead of opening.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/results?search_query=Harbor+Lights+trailer", view.getDataString());

        details = open(title("102"));
        host.click("llTrailer");
        // Title 102 has no trailer link, so no activity is started and only the toast tells the
        // user.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("Video Link Not Found...", ShadowToast.getTextOfLatestToast());
    }

    /** A premium file opens the payment page without the subscription and plays with it. */
    @Test
    public void premiumFileNeedsTheSubscription() throws IOException {
        open(title("101"));
        // Position 1 is the 720p premium file; with no subscription saved yet, it leads to the
        // payment page.
        tapFile(1);
        assertTrue(host.current() instanceof MPaymentActivity);

        Context context = RuntimeEnvironment.getApplication();
        // Marks the user as subscribed in the app's preferences, which the second opening of the
        // screen reads.
        new PrefManager(context).savePrefrences(ConstantData.isSubscribe, true);
        open(title("101"));
        tapFile(1);
        assertTrue(host.current() instanceof MExoPlayerBaseActivity);
        assertEquals(base + "media/2/sample.mp4", host.current().getIntent().getStringExtra("url"));
    }

    /** With `customkey` the screen fetches the home data and shows the title with that id; an unknown id or a reply that is not JSON says "No Data Found". */
    @Test
    public void customKeyFindsTheTitleOnTheServer() {
        openCustomKey("201");
        assertTrue(host.texts().contains("My Neighbor's Goat"));
        assertEquals("480p", fileName(0));

        // An id that is absent from the home data ends in the toast instead of a title.
        openCustomKey("999");
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        // Saved so the real home URL is put back even if an assertion below fails.
        String home = URLs.MAIN_URL_NEW;
        // The server answers a PNG there.
        URLs.MAIN_URL_NEW = base + "images/";
        try {
            // Clears the earlier "No Data Found" toast, so the assertion below only sees a toast
            // raised by this opening.
            ShadowToast.reset();
            openCustomKey("201");
            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        } finally {
            URLs.MAIN_URL_NEW = home;
        }
    }

    /** Opens the details with `customkey` and waits for the home data's reply to be handled. */
    private void openCustomKey(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsMBaseActivity.class);
        intent.putExtra("customkey", key);
        host.start(intent, -1);
        // Polls for up to 50 rounds of 200 ms, which is 10 s of looper time. It stops as soon as
        // the title view has text or any toast has appeared, whichever comes first.
        for (int i = 0; i < 50 && ((TextView) host.find("tvTitle")).length() == 0 && ShadowToast.getTextOfLatestToast() == null; i++) {
            host.run(200);
        }
    }

    /** A title as the home adapters pass it: the Gson JSON of one entry of the server's reply. */
    static String title(String id) throws IOException {
        try (InputStream in = new URL(TestServer.get().baseUrl() + "api/premiumapi.php").openStream()) {
            // The reply is a JSON array of sections, each holding a data array of titles. The
            // first title whose id matches is returned as Gson serialises it; for example, 101
            // gives the Harbor Lights entry.
            for (JsonElement section : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                for (JsonElement title : section.getAsJsonObject().getAsJsonArray("data")) {
                    if (title.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return title.toString();
                    }
                }
            }
        }
        // Reached only when no section holds the id, so a mistyped id fails the test at once
        // instead of opening an empty screen.
        throw new IllegalArgumentException("no title " + id);
    }

    private Activity open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsMBaseActivity.class);
        intent.putExtra("data", data);
        Activity activity = host.start(intent, -1);
        // Gives the screen 300 ms of looper time to bind its texts and file list before the caller
        // asserts.
        host.run(300);
        return activity;
    }

    private String fileName(int position) {
        RecyclerView files = (RecyclerView) host.find("rvUrlList");
        // Uses the laid-out child at that position, counted from 0; for title 101, child 0 reads
        // 480p.
        return ((TextView) files.getChildAt(position).findViewById(R.id.tvUrlName)).getText().toString();
    }

    private void tapFile(int position) {
        ((RecyclerView) host.find("rvUrlList")).getChildAt(position).performClick();
        // Lets the activity started by the click come up, so host.current() reflects it.
        host.run(500);
    }
}
