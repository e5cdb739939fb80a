/*
 * Starts the home screen through HomeTest.startHome and, as each HomeFragTabs view is created,
 * watches its grid adapter. Every distinct non-empty title list the grid holds is recorded per
 * category, so paging can be checked as the sequence of lists each grid was given. Only the first
 * tab seen for a category is recorded, and tabs keeps that fragment so its grid can be found.
 * Requests are counted as log entries under the "getUrlLink #" tag. openActionTab must run first
 * in each test, because it registers the hooks before the activity is created.
 */
package talverix.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talverix.app.adapter.AdapterHomeNewFrag;
import talverix.app.constant.ConstantData;
import talverix.app.fragments.HomeFragTabs;
import talverix.app.model.PrefManager;

import static org.junit.Assert.assertEquals;
import static talverix.app.HomeTest.titles;
import static talverix.app.HomeTest.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** The free Action titles in server order; page 0 is the first four. */
    private static final List<String> ACTION = Arrays.asList("Harbor Lights", "Iron Orchard", "The Ninth Signal", "Copper Canyon Run",
            "Glass Tower", "Night Ferry", "Steel Horizon", "Red Lantern Alley");
    /**
     * The list each Action grid should get first.
     */
    private static final List<String> ACTION_0 = ACTION.subList(0, 4);

    private final AppHost host = new AppHost(false);
    /** Per tab, each list of titles its grid was given, in order. */
    private final Map<String, List<List<String>>> lists = new HashMap<>();
    /**
     * The first fragment recorded for each category; later fragments with the same catName are
     * skipped by the callback.
     */
    private final Map<String, HomeFragTabs> tabs = new HashMap<>();

    @Before
    public void server() {
        TestServer.get();
    }

    /** A tab pages its category by `cat`, one page at a time, each page joining the grid, and stops after "No Data Found!!!" (free list). */
    @Test
    public void tabPagesItsCategoryAndStopsAtNoData() {
        RecyclerView grid = openActionTab();
        // When openActionTab returns, the grid has been given page 0 and then all eight titles.
        assertEquals(Arrays.asList(ACTION_0, ACTION), lists.get("Action"));
        assertEquals(ACTION, titles(DemoApplication.getApplication().getTabsData().get("Action")));
        List<String> shown = new ArrayList<>();
        // Collects the titles of the laid-out rows only, skipping children without a title view.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tvTitleText);
            if (title != null) {
                shown.add(title.getText().toString());
            }
        }
        assertEquals(ACTION_0, shown);

        // Scrolling at the end asks for page 2 once, however often it scrolls while that page is
        // awaited: the main queue is held, so the reply (which posts to the UI thread first) waits.
        int sent = requests();
        // The first scroll moves 400 px to the end, then ±1 px scrolls keep firing scroll events
        // there without moving away.
        synchronized (Looper.getMainLooper().getQueue()) {
            for (int i = 0; i < 6; i++) {
                grid.scrollBy(0, i == 0 ? 400 : i % 2 == 0 ? 1 : -1);
            }
            assertEquals(sent + 1, requests());
        }
        // Once the lock is released, running the host lets the page-2 reply be handled.
        host.run(1000);
        // Page 2 answered "No Data Found!!!": more scrolling asks for nothing.
        int asked = requests();
        for (int i = 0; i < 4; i++) {
            // Alternating ±400 px scrolls cross the end again and again, with 300 ms after each
            // for any request to go out.
            grid.scrollBy(0, i % 2 == 0 ? -400 : 400);
            host.run(300);
        }
        assertEquals(asked, requests());
        // No third list was given, so the grid still holds only the two pages.
        assertEquals(Arrays.asList(ACTION_0, ACTION), lists.get("Action"));
    }

    /** With the subscription the tab pages the premium list, which holds the titles whose files are all premium. */
    @Test
    public void subscribedTabPagesThePremiumList() {
        // The subscription flag is saved before the home starts, so the tab pages the premium list
        // from its first request.
        new PrefManager(RuntimeEnvironment.getApplication()).savePrefrences(ConstantData.isSubscribe, true);
        RecyclerView grid = openActionTab();
        grid.scrollBy(0, 400);
        // The third list is the one given after this scroll's page arrives.
        waitUntil(host, () -> lists.get("Action").size() == 3);
        List<String> all = new ArrayList<>(ACTION);
        all.addAll(Arrays.asList("Thunder Pass", "Zero Hour Express"));
        // The premium list adds two titles after the eight free ones.
        assertEquals(all, lists.get("Action").get(2));
    }

    /** A second tab of the same category shows the cached titles at once, without a request, and pages on after them. */
    @Test
    public void secondTabOfACategoryShowsTheCachedPage() {
        openActionTab();
        int sent = requests();
        // A second tab for "Action"; it isn't recorded, because "Action" is already in tabs.
        HomeFragTabs again = new HomeFragTabs();
        Bundle args = new Bundle();
        args.putString("catName", "Action");
        again.setArguments(args);
        ((MHomeBaseActivityNew) host.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();

        // No request went out, so the titles come from the application's cached tab data.
        assertEquals(sent, requests());
        RecyclerView grid = again.getView().findViewById(R.id.rvHome);
        assertEquals(ACTION, titles(((AdapterHomeNewFrag) grid.getAdapter()).data));

        // The next page after the cached ones is past the end: the grid keeps the cached titles.
        grid.scrollBy(0, 400);
        host.run(1000);
        // Exactly one request is sent, for the page after the cached ones.
        assertEquals(sent + 1, requests());
        assertEquals(ACTION, titles(((AdapterHomeNewFrag) grid.getAdapter()).data));
    }

    /** Starts the home, records the lists each tab's grid is given, and waits for the Action tab's first two pages. */
    private RecyclerView openActionTab() {
        // Registered before the home starts, so the first activity's fragment manager is hooked as
        // soon as the activity is created.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle state) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                        // The containsKey check keeps the first tab's records from being replaced
                        // by a later tab of the same category.
                        if (f instanceof HomeFragTabs && !tabs.containsKey(((HomeFragTabs) f).catName)) {
                            record((HomeFragTabs) f, v);
                        }
                    }
                }, false);
            }
        });
        HomeTest.startHome(host);
        // Waits for both first pages, then gives 500 ms more so the grid's layout settles.
        waitUntil(host, () -> lists.containsKey("Action") && lists.get("Action").size() >= 2);
        host.run(500);
        return tabs.get("Action").getView().findViewById(R.id.rvHome);
    }

    private void record(HomeFragTabs tab, View view) {
        // The adapter is read from the view as created; the test relies on the fragment keeping
        // that same adapter.
        final AdapterHomeNewFrag adapter = (AdapterHomeNewFrag) ((RecyclerView) view.findViewById(R.id.rvHome)).getAdapter();
        final List<List<String>> given = new ArrayList<>();
        tabs.put(tab.catName, tab);
        lists.put(tab.catName, given);
        // Only full onChanged notifications are observed; range notifications alone would go
        // unrecorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                List<String> now = titles(adapter.data);
                // Empty lists and repeats of the last recorded list are skipped, so repeated
                // notifications of the same data add nothing.
                if (!now.isEmpty() && (given.isEmpty() || !given.get(given.size() - 1).equals(now))) {
                    given.add(now);
                }
            }
        });
    }

    /**
     * No-op base class, so each anonymous subclass overrides only onActivityCreated.
     */
    private abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityStarted(@NonNull Activity activity) { }
        @Override public void onActivityResumed(@NonNull Activity activity) { }
        @Override public void onActivityPaused(@NonNull Activity activity) { }
        @Override public void onActivityStopped(@NonNull Activity activity) { }
        @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) { }
        @Override public void onActivityDestroyed(@NonNull Activity activity) { }
    }

    /** The catalogue requests the app has sent: each logs its form through Utils.printParam. */
    private static int requests() {
        // Counts every entry logged under that tag so far in this test.
        return ShadowLog.getLogsForTag("getUrlLink #").size();
    }
}
