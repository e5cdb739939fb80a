/*
 * Tests DatabaseHelper on Robolectric's SQLite, with a new helper for each test. Rows are written
 * through the insert methods and read back through the list and by-id getters. Their fields are
 * joined with '|' so that one string comparison checks them all. The get(0) reads assume each test
 * starts with empty tables, and the sort assertions depend on the text ordering of the timestamp
 * columns. The last test drops tables and calls onUpgrade directly, to check that the helper
 * recreates them.
 */
package talverix.app.db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import talverix.app.db.model.A1cModel;
import talverix.app.db.model.BloodPressureModel;
import talverix.app.db.model.BloodSugarModel;
import talverix.app.db.model.ExerciseModel;
import talverix.app.db.model.FoodModel;
import talverix.app.db.model.MadModel;
import talverix.app.db.model.MedicationModel;
import talverix.app.db.model.NotificationModel;
import talverix.app.db.model.ReminderModel;
import talverix.app.db.model.WeightModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper db;

    @Before
    public void setUp() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** One record of each type goes in through its insert method and comes back, field by field, through its list and its by-id read. */
    @Test
    public void everyRecordTypeRoundTrips() {
        // The list read also fills datetimestamp, formed as date, a space, then time ("d1 t1");
        // the by-id check leaves it out.
        long id = db.insertBloodSugar("s1", "s2", "d1", "t1", "n1");
        BloodSugarModel s = db.getAllBloodSugar().get(0);
        assertEquals("s1|s2|d1|t1|d1 t1|n1", join(s.getSystolic(), s.getDiabstolic(), s.getDatestamp(), s.getTimestamp(), s.getDatetimestamp(), s.getNotes()));
        // The by-id getter takes the long row id that the insert returned.
        s = db.getSugar(id);
        assertEquals("s1|s2|d1|t1|n1", join(s.getSystolic(), s.getDiabstolic(), s.getDatestamp(), s.getTimestamp(), s.getNotes()));

        id = db.insertBloodPressure("p1", "p2", "d2", "t2", "n2");
        BloodPressureModel p = db.getAllBloodPressure().get(0);
        assertEquals("p1|p2|d2|t2|d2 t2|n2", join(p.getSystolic(), p.getDiabstolic(), p.getDatestamp(), p.getTimestamp(), p.getDatetimestamp(), p.getNotes()));
        p = db.getBloodPressure(id);
        assertEquals("p1|p2|d2|t2|n2", join(p.getSystolic(), p.getDiabstolic(), p.getDatestamp(), p.getTimestamp(), p.getNotes()));

        id = db.insertMedication("m1", "m2", "m3", "m4", "d3", "t3", "n3");
        MedicationModel m = db.getAllMedication().get(0);
        assertEquals("m1|m2|m3|m4|d3|t3|d3 t3|n3", join(m.getMedication(), m.getDose(), m.getPills(), m.getInsulin(), m.getDatestamp(), m.getTimestamp(), m.getDatetimestamp(), m.getNotes()));
        m = db.getMedication(id);
        assertEquals("m1|m2|m3|m4|d3|t3|n3", join(m.getMedication(), m.getDose(), m.getPills(), m.getInsulin(), m.getDatestamp(), m.getTimestamp(), m.getNotes()));

        id = db.insertFood("f1", "f2", "f3", "f4", "d4", "t4", "n4");
        FoodModel f = db.getAllFood().get(0);
        assertEquals("f1|f2|f3|f4|d4|t4|d4 t4|n4", join(f.getName(), f.getReceipe(), f.getCarbs(), f.getCalories(), f.getDatestamp(), f.getTimestamp(), f.getDatetimestamp(), f.getNotes()));
        f = db.getFood(id);
        assertEquals("f1|f2|f3|f4|d4|t4|n4", join(f.getName(), f.getReceipe(), f.getCarbs(), f.getCalories(), f.getDatestamp(), f.getTimestamp(), f.getNotes()));

        id = db.insertA1C("a1", "d5", "t5", "n5");
        A1cModel a = db.getAllA1C().get(0);
        assertEquals("a1|d5|t5|d5 t5|n5", join(a.getA1c(), a.getDatestamp(), a.getTimestamp(), a.getDatetimestamp(), a.getNotes()));
        a = db.getA1C(id);
        assertEquals("a1|d5|t5|n5", join(a.getA1c(), a.getDatestamp(), a.getTimestamp(), a.getNotes()));

        id = db.insertWeight("w1", "d6", "t6", "n6");
        WeightModel w = db.getAllWeight().get(0);
        assertEquals("w1|d6|t6|d6 t6|n6", join(w.getWeight(), w.getDatestamp(), w.getTimestamp(), w.getDatetimestamp(), w.getNotes()));
        w = db.getWeight(id);
        assertEquals("w1|d6|t6|n6", join(w.getWeight(), w.getDatestamp(), w.getTimestamp(), w.getNotes()));

        id = db.insertReminder("r1", "r2", "d7", "t7", "n7");
        ReminderModel r = db.getAllReminder().get(0);
        assertEquals("r1|r2|d7|t7|d7 t7|n7", join(r.getSystolic(), r.getDiabstolic(), r.getDatestamp(), r.getTimestamp(), r.getDatetimestamp(), r.getNotes()));
        r = db.getReminder(id);
        assertEquals("r1|r2|d7|t7|n7", join(r.getSystolic(), r.getDiabstolic(), r.getDatestamp(), r.getTimestamp(), r.getNotes()));

        id = db.insertExercise("e1", "e2", "d8", "t8", "n8");
        ExerciseModel e = db.getAllExercise().get(0);
        assertEquals("e1|e2|d8|t8|d8 t8|n8", join(e.getSystolic(), e.getDiabstolic(), e.getDatestamp(), e.getTimestamp(), e.getDatetimestamp(), e.getNotes()));
        e = db.getExercise(id);
        assertEquals("e1|e2|d8|t8|n8", join(e.getSystolic(), e.getDiabstolic(), e.getDatestamp(), e.getTimestamp(), e.getNotes()));

        // The notification's by-id getter takes an int, hence the cast of the returned id.
        id = db.insertNotification("nid", "name", "msg", "url", "dt");
        NotificationModel n = db.getAllNotification().get(0);
        assertEquals("nid|name|msg|url|dt", join(n.getNid(), n.getName(), n.getMessage(), n.getUrl(), n.getDatetimestamp()));
        n = db.getNotification((int) id);
        assertEquals("nid|name|msg|url|dt", join(n.getNid(), n.getName(), n.getMessage(), n.getUrl(), n.getDatetimestamp()));

        // The returned row id must be positive; MadModel's timestamp holds date and time joined,
        // "d9 t9", and it has no separate date field to check.
        assertTrue(db.insertMadication("x1", "x2", "x3", "x4", "d9", "t9") > 0);
        MadModel x = db.getAllMAD().get(0);
        assertEquals("x1|x2|x3|x4|d9 t9", join(x.getMadication(), x.getDosage(), x.getNote(), x.getMeasure(), x.getTimestamp()));
    }

    /** The lists sort on the timestamp text (descending, A1C ascending; notifications on datetimestamp), not on dates. */
    @Test
    public void listsSortByTimestampText() {
        // "9:05" sorts above "10:00" as text, because '9' > '1', so in descending order "late"
        // comes first even though its date is earlier.
        db.insertBloodSugar("early", "", "2020-01-02", "10:00", "");
        db.insertBloodSugar("late", "", "2020-01-01", "9:05", "");
        assertEquals("late", db.getAllBloodSugar().get(0).getSystolic());
        // A1C sorts ascending on the same text, so the row at "10:00" ("early") comes first.
        db.insertA1C("late", "", "9:05", "");
        db.insertA1C("early", "", "10:00", "");
        assertEquals("early", db.getAllA1C().get(0).getA1c());
        // Notifications sort on datetimestamp, and the later day's text is greater, so "new" leads
        // the descending list.
        db.insertNotification("1", "", "old", "", "2020-01-01 10:00");
        db.insertNotification("2", "", "new", "", "2020-01-02 09:00");
        assertEquals("new", db.getAllNotification().get(0).getMessage());
    }

    /** An update rewrites the fields of the row with the model's id but keeps the insert-time datetimestamp; a delete removes only that row. */
    @Test
    public void updateKeepsDatetimestampAndDeleteGoesById() {
        long id = db.insertWeight("70", "d", "t", "n");
        db.insertWeight("80", "d", "s", "n");
        // The model carries the first row's id, so the update must touch that row only and report
        // 1 row changed.
        WeightModel w = new WeightModel((int) id, "71", "d2", "u", "n2");
        assertEquals(1, db.updateWeight(w));
        // The updated row's timestamp "u" sorts above "s" in descending order, so it is get(0);
        // its datetimestamp is still "d t" from the insert.
        WeightModel back = db.getAllWeight().get(0);
        assertEquals("71|d2|u|d t|n2", join(back.getWeight(), back.getDatestamp(), back.getTimestamp(), back.getDatetimestamp(), back.getNotes()));
        // The delete goes by the model's id, so the "80" row stays.
        db.deleteWeight(w);
        List<WeightModel> left = db.getAllWeight();
        assertEquals(1, left.size());
        assertEquals("80", left.get(0).getWeight());
    }

    /** Notification look-ups by URL and message take the last match; deleting by URL removes every row with it. */
    @Test
    public void notificationLookupsByUrlAndMessage() {
        db.insertNotification("1", "a", "0", "u1", "t1");
        db.insertNotification("2", "b", "50", "u1", "t2");
        db.insertNotification("3", "c", "100", "u1", "t3");
        db.insertNotification("4", "d", "0", "u2", "t4");
        // Three rows share "u1"; the look-up returns the last one, "c".
        assertEquals("c", db.getNotificationByURL("u1").getName());
        // Per these expectations, both progress look-ups pass over rows whose message equals the
        // given value: "b" is the last "u1" row whose message isn't "100", and "d" is the last
        // such row overall.
        assertEquals("b", db.getNotificationByURLProgress("u1", "100").getName());
        assertEquals("d", db.getNotificationByProgress("100").getName());
        // This list matches the message exactly, so only "a" has "0".
        List<NotificationModel> zero = db.getAllNotificationByURLprogress("u1", "0");
        assertEquals(1, zero.size());
        assertEquals("a", zero.get(0).getName());

        NotificationModel n = db.getNotificationByURL("u2");
        n.setMessage("100");
        // updateNoti rewrites the row with the model's id and returns the count of rows changed.
        assertEquals(1, db.updateNoti(n));
        assertEquals("100", db.getNotification(n.getId()).getMessage());

        // Removes all three "u1" rows, leaving only "d".
        db.deleteNotificationByURL("u1");
        assertEquals(1, db.getNotiCount());
    }

    /** The notification and exercise lists create their table when it is missing; an upgrade rebuilds every table empty. */
    @Test
    public void listsRecreateMissingTables() {
        // The tables are dropped behind the helper's back; the list reads must recreate them,
        // after which the inserts succeed.
        db.getWritableDatabase().execSQL("DROP TABLE tbl_noti");
        db.getWritableDatabase().execSQL("DROP TABLE tbl_exercise");
        assertTrue(db.getAllNotification().isEmpty());
        assertTrue(db.getAllExercise().isEmpty());
        assertTrue(db.insertNotification("1", "a", "m", "u", "t") > 0);
        assertTrue(db.insertExercise("1", "2", "d", "t", "n") > 0);

        // Calling onUpgrade directly rebuilds every table, so the rows just inserted are gone.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(db.getAllNotification().isEmpty());
        assertTrue(db.getAllExercise().isEmpty());
    }

    /**
     * An empty field shows as two bars side by side, so a blank value still changes the joined
     * string.
     */
    private static String join(String... parts) {
        return String.join("|", parts);
    }
}
