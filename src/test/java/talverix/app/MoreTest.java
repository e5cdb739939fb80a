/*
 * Robolectric tests of MMoreBaseActivity paging the Action section (id "1"). openMore scrolls in
 * bursts while holding the main looper's queue, and counts requests as lines under the "getUrlLink
 * #" log tag. It stops once a "sendLink-->>" line contains "No Data Found!!!". The tests then
 * compare the adapter's titles with FREE_ACTION, check the grid's item count, and check the
 * premium list when the subscription is set.
 */
package talverix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import talverix.app.adapter.AdapterMoreMovies;
import talverix.app.constant.ConstantData;
import talverix.app.model.PrefManager;
import talverix.app.utils.Utils;

import static org.junit.Assert.assertEquals;
import static talverix.app.HomeTest.titles;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * The eight free Action titles, in the order the adapter is expected to hold them across both
     * pages.
     */
    private static final List<String> FREE_ACTION = Arrays.asList("Harbor Lights", "Iron Orchard", "The Ninth Signal", "Copper Canyon Run",
            "Glass Tower", "Night Ferry", "Steel Horizon", "Red Lantern Alley");

    private final Context context = RuntimeEnvironment.getApplication();
    private final AppHost host = new AppHost(false);
    /**
     * The largest number of requests sent during a single burst in openMore. It starts at 0 in
     * each new test instance, and a value of 1 means no duplicate page request was made while one
     * was pending.
     */
    private int mostPerBurst;

    @Before
    public void server() {
        TestServer.get();
    }

    /** "More" of a section pages it by `genres` (its id) in order and stops at "No Data Found!!!" (free list). */
    @Test
    public void morePagesTheSectionAndStopsAtTheEnd() {
        MMoreBaseActivity more = openMore();
        assertEquals("Action", ((TextView) more.findViewById(R.id.tvTitleText)).getText().toString());
        assertEquals(FREE_ACTION, titles(((AdapterMoreMovies) more.rvHome.getAdapter()).data));

        // Back at the top, the user scrolls through the whole list: every title shows, nothing more is asked.
        int sent = requests();
        // Scrolling by -100000 reaches the top wherever the list currently is.
        more.rvHome.scrollBy(0, -100000);
        host.run(100);
        Set<String> shown = new LinkedHashSet<>();
        // 12 steps of 250 pixels cover the whole list. The set counts a title seen on several
        // steps only once.
        for (int i = 0; i < 12; i++) {
            for (int c = 0; c < more.rvHome.getChildCount(); c++) {
                TextView title = more.rvHome.getChildAt(c).findViewById(R.id.tvTitleText);
                if (title != null && title.getText().length() > 0) {
                    shown.add(title.getText().toString());
                }
            }
            more.rvHome.scrollBy(0, 250);
            host.run(100);
        }
        // An unchanged request count shows that scrolling through a list that has reached its end
        // asks for nothing more.
        assertEquals(sent, requests());
        assertEquals(new LinkedHashSet<>(FREE_ACTION), shown);
    }

    /** With both pages in, the grid has a place for every title: an ad slot before each four, then the loader row. */
    @Test
    public void gridHasAPlaceForEveryTitle() {
        MMoreBaseActivity more = (MMoreBaseActivity) host.start(new Intent(context, MMoreBaseActivity.class).putExtra("id", "1").putExtra("title", "Action"), -1);
        HomeTest.waitUntil(host, () -> ((AdapterMoreMovies) more.rvHome.getAdapter()).data.size() == FREE_ACTION.size());
        host.run(500);
        // 8 titles plus 2 ad slots (one before each group of four) plus 1 loader row gives 11.
        assertEquals(FREE_ACTION.size() + 2 + 1, more.rvHome.getAdapter().getItemCount());
    }

    /** With the subscription "More" pages the premium list, which holds the titles whose files are all premium, one page at a time. */
    @Test
    public void subscribedMorePagesThePremiumListOnePageAtATime() {
        new PrefManager(context).savePrefrences(ConstantData.isSubscribe, true);
        List<String> all = new ArrayList<>(FREE_ACTION);
        all.addAll(Arrays.asList("Thunder Pass", "Zero Hour Express"));
        assertEquals(all, titles(((AdapterMoreMovies) openMore().rvHome.getAdapter()).data));
        assertEquals(1, mostPerBurst);
    }

    /**
     * Opens "More" of the Action section as the home's row does, and scrolls down in bursts until
     * the server has no more, noting the most requests a burst sent. The main queue is held during
     * a burst, so a reply (which posts to the UI thread first) waits until the burst is over.
     */
    private MMoreBaseActivity openMore() {
        Utils.setPref(context, "lat", "12.97");
        Utils.setPref(context, "longi", "77.59");
        MMoreBaseActivity more = (MMoreBaseActivity) host.start(new Intent(context, MMoreBaseActivity.class).putExtra("id", "1").putExtra("title", "Action"), -1);
        // At most 50 rounds, ending once the end message has been logged.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("sendLink-->>").stream().noneMatch(log -> log.msg.contains("No Data Found!!!")); i++) {
            host.run(200);
            int sent = requests();
            // MessageQueue synchronizes enqueueing on itself, so while this monitor is held, other
            // threads posting to the main looper block, and no reply lands between scroll steps.
            synchronized (Looper.getMainLooper().getQueue()) {
                for (int step = 0; step < 4; step++) {
                    // Four steps alternating +500 and -1. The -1 moves back off the bottom so that
                    // each +500 reaches the end again, giving the list repeated chances to ask for
                    // the next page while the first request is still pending.
                    more.rvHome.scrollBy(0, step % 2 == 0 ? 500 : -1);
                }
            }
            // The difference in request counts across the burst; e.g. 2 requests logged during one
            // burst raise mostPerBurst to 2.
            mostPerBurst = Math.max(mostPerBurst, requests() - sent);
        }
        host.run(500);
        return more;
    }

    private static int requests() {
        // The number of log lines under this tag is used as the count of requests sent so far.
        return ShadowLog.getLogsForTag("getUrlLink #").size();
    }
}
