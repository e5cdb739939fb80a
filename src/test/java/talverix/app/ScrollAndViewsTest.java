/*
 * Tests EndlessRecyclerViewScrollListener, AdapterCategories and ViewUtils.hitTest inside a plain
 * AppCompatActivity. show() builds a new RecyclerView with the given layout manager and categories
 * named C0, C1 and so on, makes it the activity's content and runs the main looper. listen()
 * attaches a Recorder, whose onLoadMore appends "page/total" to loads, so each paging test
 * compares that list of strings. Because show() replaces the list field, row() and scrollTo()
 * always act on the most recent list.
 */
package talverix.app;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import talverix.app.adapter.AdapterCategories;
import talverix.app.model.CategoryList;
import talverix.app.model.EndlessRecyclerViewScrollListener;
import talverix.app.utils.ViewUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScrollAndViewsTest {

    private AppCompatActivity activity;
    private RecyclerView list;
    private final List<String> loads = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A linear list asks for page 1, then page 2 once it has grown, never twice for one size, and from page 1 again after resetState. */
    @Test
    public void endlessListenerPagesALinearList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        AdapterCategories adapter = show(manager, 40);
        EndlessRecyclerViewScrollListener listener = listen(new Recorder(manager));
        // Near the top the last visible item is far from the end, so a small scroll must not load.
        list.scrollBy(0, 1);
        assertTrue(loads.isEmpty());
        // After the jump to the last item, the next scroll event shows the listener the end and
        // should ask for page 1 at a total of 40.
        scrollTo(39);
        list.scrollBy(0, -1);
        assertEquals(Collections.singletonList("1/40"), loads);

        // Grows the adapter to 60 items, as a page load would.
        adapter.addAll(categories(40, 20));
        settle();
        // The scroll just after the growth must record nothing new; page 2 comes only once the end
        // of the 60 items is reached.
        list.scrollBy(0, 1);
        assertEquals(1, loads.size());
        scrollTo(59);
        // After resetState the next trigger counts again from page 1 with the current total, which
        // gives "1/60".
        listener.resetState();
        list.scrollBy(0, -1);
        assertEquals(Arrays.asList("1/40", "2/60", "1/60"), loads);
    }

    /** In a grid or a staggered grid the threshold is five rows' worth of items, so it loads where a linear list would not yet. */
    @Test
    public void endlessListenerScalesTheThresholdBySpans() {
        // With 3 spans, five rows is 15 items; at last position 47 only 12 items remain after it,
        // so the load should fire where a linear list (5 items) would not.
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        show(grid, 60);
        listen(new Recorder(grid));
        list.scrollBy(0, 1);
        assertTrue(loads.isEmpty());
        scrollTo(47);
        // Confirms that the jump really leaves 47 as the last visible position, which the
        // threshold arithmetic depends on.
        assertEquals(47, grid.findLastVisibleItemPosition());
        assertEquals(Collections.singletonList("1/60"), loads);

        // show() builds a new list, so the grid's Recorder stays on the discarded list and loads
        // only needs clearing.
        loads.clear();
        // With 2 spans the threshold is 10 items; at position 52, 7 items remain after it.
        StaggeredGridLayoutManager staggered = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        show(staggered, 60);
        listen(new Recorder(staggered));
        list.scrollBy(0, 1);
        assertTrue(loads.isEmpty());
        scrollTo(52);
        assertEquals(Collections.singletonList("1/60"), loads);
    }

    /** AdapterCategories shows each category's name, appends on addAll, and reports a tapped row's position only once a listener is set. */
    @Test
    public void categoryAdapterBindsAndReportsTaps() {
        AdapterCategories adapter = show(new LinearLayoutManager(activity), 3);
        // A tap before any listener is set must not throw, and it records nothing.
        row(1).performClick();
        List<Integer> taps = new ArrayList<>();
        adapter.setEventlistener(taps::add);
        adapter.addAll(categories(3, 2));
        settle();

        // All five rows fit on screen, so the child count equals the item count.
        assertEquals(5, list.getChildCount());
        assertEquals("C4", ((TextView) row(4).findViewById(R.id.tvCatName)).getText().toString());
        row(4).performClick();
        assertEquals(Collections.singletonList(4), taps);
        // The reported position indexes the adapter's data, so getItem on it gives the fifth
        // category.
        assertEquals("C4", adapter.getItem(taps.get(0)).catName);
    }

    /** ViewUtils.hitTest takes a point in the parent's coordinates, edges included, and follows the view's translation. */
    @Test
    public void hitTestFollowsTheTranslation() {
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        params.leftMargin = 10;
        params.topMargin = 20;
        parent.addView(view, params);
        activity.setContentView(parent);
        settle();

        // The view spans x 10..110 and y 20..70 in the parent; (10,20) and (110,70) hit, so both
        // edges count, and 111 falls outside.
        assertTrue(ViewUtils.hitTest(view, 10, 20));
        assertTrue(ViewUtils.hitTest(view, 110, 70));
        assertFalse(ViewUtils.hitTest(view, 111, 40));
        // With a translation of 30 the view spans x 40..140, so 35 is now a miss and 140, the new
        // right edge, a hit.
        view.setTranslationX(30);
        assertFalse(ViewUtils.hitTest(view, 35, 40));
        assertTrue(ViewUtils.hitTest(view, 140, 40));
    }

    /**
     * Data is added before the list becomes the content view, and settle() then runs the first
     * layout.
     */
    private AdapterCategories show(RecyclerView.LayoutManager manager, int count) {
        list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        AdapterCategories adapter = new AdapterCategories(activity);
        list.setAdapter(adapter);
        adapter.addAll(categories(0, count));
        activity.setContentView(list);
        settle();
        return adapter;
    }

    private EndlessRecyclerViewScrollListener listen(EndlessRecyclerViewScrollListener listener) {
        list.addOnScrollListener(listener);
        return listener;
    }

    /**
     * Inner (non-static) so that onLoadMore can append to the test's loads list; one constructor
     * for each layout manager the superclass accepts.
     */
    private class Recorder extends EndlessRecyclerViewScrollListener {
        Recorder(GridLayoutManager m) { super(m); }
        Recorder(LinearLayoutManager m) { super(m); }
        Recorder(StaggeredGridLayoutManager m) { super(m); }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            loads.add(page + "/" + totalItemsCount);
        }
    }

    /**
     * Only catName is set; for example, categories(3, 2) gives C3 and C4, the names that follow a
     * list of three.
     */
    private static List<CategoryList> categories(int from, int count) {
        List<CategoryList> out = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            CategoryList c = new CategoryList();
            c.catName = "C" + i;
            out.add(c);
        }
        return out;
    }

    private View row(int position) {
        // The position must already be laid out, since the view holder is used without a null
        // check.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void scrollTo(int position) {
        list.scrollToPosition(position);
        settle();
    }

    private void settle() {
        // Advances the paused main looper by 100 ms and runs what falls due, so layouts and posted
        // work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
