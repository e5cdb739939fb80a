/*
 * Robolectric tests of the favourites feature. Each test opens the details screen through a shared
 * host, taps the llfav control and waits for the btn_login label to change. The result is then
 * read back from the Favourites screen, from the toast, or straight from MovieDatabaseHelper.
 * openDetails must run before tapFavourite, because both the control and the label are looked up
 * on the current screen.
 */
package talverix.app;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import talverix.app.db.MovieDatabaseHelper;
import talverix.app.model.HomeDataNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Built anew in setUp, after TestServer.get(), so no screen carries over from an earlier test.
     */
    private AppHost host;

    @Before
    public void setUp() {
        TestServer.get();
        host = new AppHost(false);
    }

    /** Titles added on details are listed once each in Favourites and reopen with their files, premium kept. */
    @Test
    public void favouriteIsListedOnceAndReopensWithItsFiles() throws IOException {
        openDetails("101");
        tapFavourite();
        openDetails("102");
        tapFavourite();
        assertEquals("Added to favourite", label());

        host.start(new Intent(RuntimeEnvironment.getApplication(), MFavouriteBaseActivity.class), -1);
        RecyclerView list = (RecyclerView) host.find("rvFav");
        // Polls at most 25 times (25 runs of 200) and leaves as soon as any row is attached. If
        // loading is slow, the loop simply ends and the assertions below fail instead.
        for (int i = 0; i < 25 && list.getChildCount() == 0; i++) {
            host.run(200);
        }
        list.scrollBy(0, 50);
        host.run(1000);
        // A frequency of exactly 1 checks that each title added on details appears once, not
        // twice, after the scroll and relayout.
        assertEquals(1, Collections.frequency(host.texts(), "Harbor Lights"));
        assertEquals(1, Collections.frequency(host.texts(), "Iron Orchard"));

        // Row 0 is the first favourite. Clicking its container is expected to reopen details with
        // the label still in its added state and the title's two files listed.
        list.getChildAt(0).findViewById(R.id.container).performClick();
        host.run(500);
        assertTrue(host.current() instanceof VideoDetailsMBaseActivity);
        assertEquals("Added to favourite", label());
        RecyclerView files = (RecyclerView) host.find("rvUrlList");
        assertEquals(2, files.getAdapter().getItemCount());
        // The second file entry must read "720p". Tapping it leads to MPaymentActivity, which is
        // how the test shows the premium file kept its premium status through the favourite round
        // trip.
        assertEquals("720p", ((TextView) files.getChildAt(1).findViewById(R.id.tvUrlName)).getText().toString());
        files.getChildAt(1).performClick();
        host.run(500);
        assertTrue(host.current() instanceof MPaymentActivity);
    }

    /** Tapping the favourite button again removes the title. */
    @Test
    public void secondTapRemovesTheFavourite() throws IOException {
        openDetails("101");
        tapFavourite();
        // The second tap on the same title flips the label back. The database count of 0 below
        // shows the row was deleted, not just hidden.
        tapFavourite();
        assertEquals("Add to favourite", label());
        assertEquals("Remove from favourite list", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new MovieDatabaseHelper(RuntimeEnvironment.getApplication()).getFavCount());
    }

    /** A favourites list larger than one cursor window is read whole. */
    @Test
    public void longFavouritesListIsReadWhole() {
        MovieDatabaseHelper db = new MovieDatabaseHelper(RuntimeEnvironment.getApplication());
        // 4000 characters per description across 700 rows gives about 2.8 million characters, more
        // than one cursor window holds, so getAllFavs must read across several windows to return
        // every row.
        String description = String.join("", Collections.nCopies(4000, "x"));
        for (int i = 0; i < 700; i++) {
            // Data is an inner, non-static class, so each instance needs an enclosing HomeDataNew.
            HomeDataNew.Data title = new HomeDataNew().new Data();
            // The ids 0 to 699 are all distinct, so all 700 rows are expected back.
            title.id = String.valueOf(i);
            title.description = description;
            db.insertFav(title, "+19876543210");
        }
        assertEquals(700, db.getAllFavs().size());
    }

    private void openDetails(String id) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsMBaseActivity.class);
        intent.putExtra("data", DetailsTest.title(id));
        host.start(intent, -1);
        host.run(300);
    }

    private void tapFavourite() {
        // The label before the click is the baseline. The wait below ends as soon as the text
        // differs from it.
        String before = label();
        host.click("llfav");
        // At most 25 runs of 200. If the label never changes, the method returns quietly and the
        // caller's assertions report the failure.
        for (int i = 0; i < 25 && label().equals(before); i++) {
            host.run(200);
        }
    }

    private String label() {
        return ((TextView) host.find("btn_login")).getText().toString();
    }
}
