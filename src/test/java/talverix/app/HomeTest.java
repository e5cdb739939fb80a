/*
 * Robolectric tests of the home screen, started in the state MLocationActivity leaves behind. The
 * first test reads the tab titles and the header pager's adapter, then scrolls the sections list
 * and records each row's section name and titles before following a row's "More" into
 * MMoreBaseActivity. The second test samples the header ViewPager's current item to record its
 * automatic advance, then switches tabs to check that the pager stops. startHome, waitUntil and
 * titles are static so that other test classes can reuse them.
 */
package talverix.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import talverix.app.adapter.AdapterHomeViewPager;
import talverix.app.adapter.Adapter_movie_HomeDataSimple;
import talverix.app.fragments.HomeFragmentMovie;
import talverix.app.model.HomeDataNew;
import talverix.app.utils.URLs;
import talverix.app.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost(false);

    @Before
    public void server() {
        TestServer.get();
    }

    /** The home shows the server's sections as tabs, the header pager, a row of titles per section (the last too), and "More". */
    @Test
    public void homeShowsSectionsHeaderRowsAndMore() {
        View home = openHome();
        TabLayout tabs = host.current().findViewById(R.id.tabs);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("Home", "Action", "Comedy", "Drama", "Family"), tabTitles);

        AdapterHomeViewPager header = (AdapterHomeViewPager) ((ViewPager) home.findViewById(R.id.vpHome)).getAdapter();
        // header.data holds the header pager's items. The titles helper reduces them to names so
        // the order can be compared.
        assertEquals(Arrays.asList("Harbor Lights", "Iron Orchard", "The Ninth Signal", "Copper Canyon Run"), titles(header.data));

        // Scrolls the section list to its end, noting each row shown: its section and its titles.
        RecyclerView rows = home.findViewById(R.id.rvHome);
        Map<String, List<String>> shown = new LinkedHashMap<>();
        Map<String, View> rowViews = new LinkedHashMap<>();
        // At most 20 steps of 200 pixels, ending once the last section, Family, has been seen. The
        // LinkedHashMap keeps the first-seen order for the keys assertion, and a row seen on
        // several steps is stored under one key, its latest sighting overwriting the earlier ones.
        for (int step = 0; step < 20 && !shown.containsKey("Family"); step++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                TextView name = row.findViewById(R.id.tvTitleText);
                // Children without a tvTitleText view are skipped, so only section rows are
                // recorded.
                if (name != null) {
                    RecyclerView titles = row.findViewById(R.id.rv_videos);
                    shown.put(name.getText().toString(), titles(((Adapter_movie_HomeDataSimple) titles.getAdapter()).data));
                    rowViews.put(name.getText().toString(), row);
                }
            }
            rows.scrollBy(0, 200);
            host.run(60);
        }
        assertEquals(Arrays.asList("Action", "Comedy", "Drama", "Family"), new ArrayList<>(shown.keySet()));
        // MLocationActivity points the home at the premium list, which keeps the premium-only title.
        assertEquals(Arrays.asList("Letters to the Lighthouse", "The Quiet Orchestra", "Salt and Stone", "Winter Platform"), shown.get("Drama"));
        assertEquals(Arrays.asList("Paper Kite Summer", "The Clockmaker's Cat", "Treehouse Rules", "The Missing Reel"), shown.get("Family"));

        // Clicks the Family row view recorded during the scroll. The intent that follows carries
        // the section id "4" and its title as extras.
        rowViews.get("Family").findViewById(R.id.tvMore).performClick();
        host.run(300);
        assertTrue(host.current() instanceof MMoreBaseActivity);
        Intent more = host.current().getIntent();
        assertEquals("4", more.getStringExtra("id"));
        assertEquals("Family", more.getStringExtra("title"));
    }

    /** The header pager advances on its timer through the last page, wraps to the first, keeps only the pages beside the current one, and stops with its view. */
    @Test
    public void headerPagerReachesTheLastPageWrapsAndDropsFarPages() {
        ViewPager pager = openHome().findViewById(R.id.vpHome);
        List<Integer> pages = new ArrayList<>();
        int most = 0;
        // The 20-second cap is wall-clock time, so a pager that never moves still ends the loop.
        // The loop also ends once page 0 is recorded again after at least one other page.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !(pages.size() > 1 && pages.get(pages.size() - 1) == 0)) {
            host.run(100);
            // A page is added only when it differs from the last one recorded, so the list holds
            // the sequence of changes, e.g. 0, 1, 2, 3, 0.
            if (pages.isEmpty() || pages.get(pages.size() - 1) != pager.getCurrentItem()) {
                pages.add(pager.getCurrentItem());
            }
            // most keeps the largest number of child views the pager has held. A value of 3 means
            // the current page plus one on each side.
            most = Math.max(most, pager.getChildCount());
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 0), pages);
        assertEquals(3, most);

        // Two tabs on, the Home tab's view is gone, and its pager no longer moves.
        ((ViewPager) host.find("viewpager")).setCurrentItem(2, false);
        host.run(500);
        assertNull(homeFragment());
        int left = pager.getCurrentItem();
        // Running 4000 more with no change of item shows the header timer stopped along with its
        // view.
        host.run(4000);
        assertEquals(left, pager.getCurrentItem());
    }

    /** Starts the home and returns the Home tab's view once the sections are in. */
    private View openHome() {
        startHome(host);
        // Both the fragment and its view must exist. The extra run of 200 afterwards lets the
        // sections lay out.
        waitUntil(host, () -> homeFragment() != null && homeFragment().getView() != null);
        host.run(200);
        return homeFragment().getView();
    }

    /** Starts the home as MLocationActivity leaves it: the fix in lat/longi, baseUrl the premium list. */
    static MHomeBaseActivityNew startHome(AppHost host) {
        Context context = RuntimeEnvironment.getApplication();
        // The prefs are written before host.start, so they are already in place when the activity
        // is created.
        Utils.setPref(context, "lat", "12.97");
        Utils.setPref(context, "longi", "77.59");
        Utils.setPref(context, "baseUrl", URLs.GET_HOME_DATA_PREMIUM());
        return (MHomeBaseActivityNew) host.start(new Intent(context, MHomeBaseActivityNew.class), -1);
    }

    private Fragment homeFragment() {
        // The cast assumes the current activity is MHomeBaseActivityNew. Returning null when no
        // HomeFragmentMovie is attached lets callers read "not yet loaded" or "dropped".
        for (Fragment f : ((MHomeBaseActivityNew) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentMovie) {
                return f;
            }
        }
        return null;
    }

    static void waitUntil(AppHost host, BooleanSupplier condition) {
        // Polls at most 100 runs of 100, then asserts. A condition that never holds fails the test
        // instead of hanging it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            host.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Maps each item to its title, in order. An empty input gives an empty list.
     */
    static List<String> titles(List<HomeDataNew.Data> data) {
        List<String> titles = new ArrayList<>();
        for (HomeDataNew.Data d : data) {
            titles.add(d.title);
        }
        return titles;
    }
}
