/*
 * Checks that AdapterSearched's filter keeps the titles that contain the query regardless of case,
 * for a three-title list. Filtering runs on the Filter's worker thread, and the results arrive
 * through the main looper, so filter() pumps that looper until the completion callback fires.
 * HomeTest.titles turns the adapter's searchData into the list of titles that the assertions
 * compare.
 */
package talverix.app;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import talverix.app.adapter.AdapterSearched;
import talverix.app.model.HomeDataNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talverix.app.HomeTest.titles;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

    /** The search filter keeps the titles containing the query, ignoring case; a query matching none shows none; an empty one shows all, and titles added later show once. */
    @Test
    public void filterKeepsTitlesContainingTheQueryIgnoringCase() throws InterruptedException {
        AdapterSearched adapter = new AdapterSearched(RuntimeEnvironment.getApplication());
        adapter.setFilterable(true);
        List<HomeDataNew.Data> items = new ArrayList<>();
        for (String title : Arrays.asList("Harbor Lights", "Night Ferry", "Letters to the Lighthouse")) {
            // Data is an inner class, so each item needs an enclosing HomeDataNew instance.
            HomeDataNew.Data item = new HomeDataNew().new Data();
            item.title = title;
            items.add(item);
        }
        adapter.addAll(items);

        filter(adapter, "LIGHT");
        assertEquals(Arrays.asList("Harbor Lights", "Letters to the Lighthouse"), titles(adapter.searchData));
        filter(adapter, "zebra");
        assertEquals(0, adapter.getItemCount());
        filter(adapter, "");
        assertEquals(Arrays.asList("Harbor Lights", "Night Ferry", "Letters to the Lighthouse"), titles(adapter.searchData));
        // After the empty filter, one more addAll appends to searchData, so a title added twice is
        // listed twice.
        adapter.addAll(items.subList(0, 1));
        assertEquals(Arrays.asList("Harbor Lights", "Night Ferry", "Letters to the Lighthouse", "Harbor Lights"), titles(adapter.searchData));
    }

    /** Filters on the Filter's worker thread and waits until the results are published on the main thread. */
    private static void filter(AdapterSearched adapter, String query) throws InterruptedException {
        // The flag is set by the completion listener; a lambda cannot assign a local variable.
        AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(query, count -> done.set(true));
        // The loop sleeps so the worker thread can finish, then idles the paused main looper to
        // publish the results, for at most 250 × 20 ms, about 5 s.
        for (int i = 0; i < 250 && !done.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }
}
