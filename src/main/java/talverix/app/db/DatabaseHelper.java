/*
 * Stores health log records and app notifications in one local SQLite database, and maps rows to
 * and from model objects. The Android helper base class runs onCreate the first time the file is
 * opened and creates every table. When the version rises, onUpgrade drops all the tables and
 * builds them again. Most record kinds share one group of calls: an insert that takes raw strings
 * and returns the new row id, a list read that turns every row into a model, a read by id, a
 * count, an update and a delete by the model's id. Inserts, list reads and deletes close the
 * helper's shared connection when done, while by-id reads, counts, updates and the cursor methods
 * leave it open; the next get...Database call reopens it.
 */
package talverix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Database handler class
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Name of the database file the helper opens. It is public, so code outside this class can use
     * the same file name.
     */
    public static final String DATABASE_NAME = "moview_db_1";

    // Database Version
    private static final int DATABASE_VERSION = 1;



    // Bloodsugar tables name
    private static final String TABLE_Bloodsugar_ = "tbl_bloodsugar_";

    // Blood pressure table name
    private static final String TABLE_BLOODPRESSURE = "tbl_bloodspressure";

    // Medication table name
    private static final String TABLE_Medication = "tbl_medication";

    // Food table name
    private static final String TABLE_Food = "tbl_food";

    // A1C table name
    private static final String TABLE_A1C = "tbl_a1c";

    // Weight table name
    private static final String TABLE_Weight = "tbl_weight";

    // BMI table name
    private static final String TABLE_BMI = "tbl_bmi";

    // Reminder table name
    private static final String TABLE_reminder = "tbl_reminder";

    // M.A.D table name
    public static final String TABLE_MAD = "tbl_mad";

    // Exercise table name
    public static final String TABLE_EXERCISE = "tbl_exercise";
    /**
     * Notification table. Unlike most record tables it has no separate date and time columns; it
     * is ordered by the one datetimestamp string the caller passes in.
     */
    public static final String TABLE_Noti = "tbl_noti";



    // Common column names
    private static final String KEY_ID = "id";
    /**
     * Date and time joined into one string. The record inserts build it as datestamp, a space,
     * then timestamp, so a datestamp "D" and a timestamp "T" give "D T". Record updates write only
     * the separate date and time columns, so this value keeps what the insert stored; updateNoti
     * is the one update that rewrites it.
     */
    private static final String DATETIME_STAMP = "datetimestamp";

    /**
     * Free-text note column shared by the record tables; the M.A.D table uses its own note column
     * instead.
     */
    private static final String KEY_NOTE = "notes";
    /**
     * Date part of a record, stored as TEXT exactly as the caller supplied it, with no parsing or
     * checking.
     */
    private static final String KEY_DATESTAMP = "datestamp";
    /**
     * Time part of a record, stored as TEXT. Most list reads sort on this column alone and not on
     * the date. As text it compares character by character, so "10:00" sorts before "9:30" because
     * '1' is less than '9'.
     */
    private static final String KEY_TIMESTAMP = "timestamp";
    /**
     * First of the two reading columns in the layout shared by the blood sugar, blood pressure,
     * reminder and exercise tables. Values are TEXT, so SQLite does no numeric check or numeric
     * sort on them.
     */
    private static final String KEY_SYSTOLIC = "systolic";
    /**
     * Second reading column of that shared layout. This string is the column name inside database
     * files already created, so changing it would make reads of those tables miss the column.
     */
    private static final String KEY_DIABSTOLIC = "diabstolic";
    // NOTIFICATION Table - column names
    private static final String KEY_MESSAGE = "message";
    /**
     * Notification id supplied by the caller. It is kept as TEXT, apart from the autoincrement id
     * key, and nothing in the schema makes it unique.
     */
    private static final String KEY_NOTIFICATION_ID = "nid";
    /**
     * Display name of a notification, stored as given.
     */
    private static final String KEY_NAME = "name";
    /**
     * URL of a notification. Several lookups, and deleteNotificationByURL, match on it by exact
     * text equality.
     */
    private static final String KEY_URL = "url";

    // Medication table - column names
    private static final String KEY_MEDICATION = "medication";
    /**
     * The dose, pills and insulin columns are all TEXT. They are copied straight from the caller's
     * strings on insert and from the model on update.
     */
    private static final String KEY_DOSE = "dose";
    /**
     * Pill count or description, kept as text; no arithmetic is done on it here.
     */
    private static final String KEY_PILLS = "pills";
    /**
     * Insulin value, kept as text like the other medication fields.
     */
    private static final String KEY_INSULIN = "insulin";


    // Weight table - column names
    private static final String KEY_WEIGHT = "weight";

    // M.A.D table - column names
    private static final String KEY_M_MADICATION = "mad_madication";
    /**
     * The M.A.D columns used by insertMadication and getAllMAD. That table is created from
     * MadModel.CREATE_MAD_TABLE, so these names must match the columns that statement defines.
     */
    private static final String KEY_M_DOSAGE = "mad_dosage";
    /**
     * Note for an M.A.D row, kept apart from the shared notes column.
     */
    private static final String KEY_M_NOTE = "mad_note";
    /**
     * Measured value of an M.A.D row; getAllMAD reads it into setMeasure.
     */
    private static final String KEY_M_MEASURED = "mad_measured";

    // Food table - column names
    private static final String KEY_FOOD_NAME = "food_name";
    /**
     * Calories and carbs are stored as TEXT, like every other value in the food table.
     */
    private static final String KEY_CALORIES = "calories";
    /**
     * Carbohydrate value of a food row, kept as text.
     */
    private static final String KEY_CARBS = "carbs";
    /**
     * Recipe text of a food row, written by insertFood and updateFood.
     */
    private static final String KEY_RECEIPE = "receipe";

// A1C table - column names
    private static final String KEY_A1C = "a1c";

    // BMI table - column names
    private static final String KEY_BMI_Height = "bmi_height";
    /**
     * The BMI table keeps height, weight, the computed value and its category as TEXT, plus one
     * timestamp column, with no date or notes column.
     */
    private static final String KEY_BMI_Weight = "bmi_weight";
    /**
     * Computed BMI value column, stored as text.
     */
    private static final String KEY_BMI_value = "bmi_value";
    /**
     * BMI category column, stored as text.
     */
    private static final String KEY_BMI_category = "bmi_category";

    // Blood sugar table create statement
    private static final String CREATE_Bloodsugar_ = "CREATE TABLE "
            + TABLE_Bloodsugar_ + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_SYSTOLIC + " TEXT,"
            + KEY_DIABSTOLIC + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";

    // Blood pressure table create statement
    private static final String CREATE_BLOODPRESSURE = "CREATE TABLE "
            + TABLE_BLOODPRESSURE + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_SYSTOLIC + " TEXT,"
            + KEY_DIABSTOLIC + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";




    // Medication table create statement
    private static final String CREATE_Medication = "CREATE TABLE " + TABLE_Medication
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_MEDICATION + " TEXT,"
            + KEY_DOSE + " TEXT,"
            + KEY_PILLS + " TEXT,"
            + KEY_INSULIN + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";



    // Food table create statement
    private static final String CREATE_Food = "CREATE TABLE " + TABLE_Food
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_FOOD_NAME + " TEXT,"
            + KEY_RECEIPE + " TEXT,"
            + KEY_CARBS + " TEXT,"
            + KEY_CALORIES + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";


    // A1C table create statement
    private static final String CREATE_A1C = "CREATE TABLE " + TABLE_A1C
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_A1C + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";


    // Weight table create statement
    private static final String CREATE_Weight = "CREATE TABLE " + TABLE_Weight
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_WEIGHT + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";



    // BMI table create statement
    private static final String CREATE_BMI = "CREATE TABLE " + TABLE_BMI
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_BMI_Height + " TEXT,"
            + KEY_BMI_Weight + " TEXT,"
            + KEY_BMI_value + " TEXT,"
            + KEY_BMI_category + " TEXT,"
            + KEY_TIMESTAMP + " TEXT"
            + ")";




    // Reminder table create statement
    public static final String CREATE_REMINDER = "CREATE TABLE "
            + TABLE_reminder + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_SYSTOLIC + " TEXT,"
            + KEY_DIABSTOLIC + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";

    // Exercise table create statement
    public static final String CREATE_EXERICE = "CREATE TABLE "
            + TABLE_EXERCISE + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_SYSTOLIC + " TEXT,"
            + KEY_DIABSTOLIC + " TEXT,"
            + KEY_DATESTAMP + " TEXT,"
            + KEY_TIMESTAMP + " TEXT,"
            + DATETIME_STAMP + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";

    /**
     * Create noti table
     */
    public static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_Noti + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_NOTIFICATION_ID + " TEXT,"
            + KEY_NAME + " TEXT,"
            + KEY_MESSAGE + " TEXT,"
            + KEY_URL + " TEXT,"
            + DATETIME_STAMP + " TEXT"
            + ")";




    /**
     * Passes the fixed name and version and a null cursor factory, which means the default
     * cursors. The base class opens or creates the file lazily on the first get...Database call
     * and runs onCreate or onUpgrade at that point.
     */
    public DatabaseHelper(Context context) {
        // The version given here is compared with the version stored in the file to decide whether
        // onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by the base class only when the database file is first created, inside the
     * transaction the base class opens for it, so an exception in any statement leaves no tables
     * behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_Bloodsugar_);
        // None of the create statements in this class declare links between tables, so the order
        // of these calls does not matter.
        db.execSQL(CREATE_BLOODPRESSURE);
        db.execSQL(CREATE_Medication);
        db.execSQL(CREATE_Food);
        db.execSQL(CREATE_A1C);
        db.execSQL(CREATE_Weight);
        db.execSQL(CREATE_BMI);
        // The reminder and exercise tables reuse the blood sugar column layout: two reading
        // columns, date, time, combined stamp and notes.
        db.execSQL(CREATE_REMINDER);
        db.execSQL(CREATE_EXERICE);
        // The same notification layout is also created on demand by getAllNotification and
        // getAllNotificationByURLprogress when the table is missing.
        db.execSQL(CREATE_TABLE_NOTIFICATION);
        // The M.A.D statement comes from the model class. Any column that insertMadication or
        // getAllMAD uses must appear in that statement, or those calls fail against the table.
        db.execSQL(MadModel.CREATE_MAD_TABLE);
    }

    /**
     * Called by the base class when DATABASE_VERSION is higher than the version stored in the
     * file. It drops every table and rebuilds them through onCreate, so every stored record and
     * notification is lost on an upgrade. IF EXISTS keeps a drop from failing on a table that was
     * never created. A table added to onCreate also needs a matching drop here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Bloodsugar_);
        // Drops run one by one; there are no links between tables, so their order does not matter.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOODPRESSURE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Medication);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Food);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_A1C);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Weight);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BMI);
        // The M.A.D table is dropped by this class's name, while its create statement comes from
        // MadModel. Both must name the same table for the rebuild to replace it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_reminder);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXERCISE);
        // The notification table is dropped with the rest, so a version bump also clears saved
        // notifications.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Noti);

        // create new tables
        onCreate(db);
    }


    // bloodsuagr table methods
    /**
     * Creating blod sugar data
     */
    public long insertBloodSugar(String systolic,String diabstolic,String datestamp,String timestamp,String notes) {
        // Takes the shared writable connection. The insert's return value is the only sign of
        // success or failure the caller gets.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, systolic);
        values.put(KEY_DIABSTOLIC,diabstolic);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // Built from the two parts. If either is null, Java string joining writes the text "null":
        // nulls for both give "null null", not a NULL column.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_Bloodsugar_, null, values);
        // Closing here releases the helper's shared connection; a later get...Database call opens
        // it again.
        db.close(); // Closing database connection
        // Row id of the new row, or -1 if SQLite rejected the insert. Android's insert reports
        // failure this way instead of throwing.
        return row_id;
    }
    /**
     * Getting all blood sugar data
     *
     * @return List of BloodSugarModel
     */
    public List<BloodSugarModel> getAllBloodSugar() {
        List<BloodSugarModel> bloodSugarList = new ArrayList<BloodSugarModel>();
        // Newest time first, sorted on the timestamp text alone. The date column is not part of
        // the order, so entries with the same time on different dates have no set order between
        // them.
        String selectQuery = "SELECT * FROM " + TABLE_Bloodsugar_ + " ORDER BY " + KEY_TIMESTAMP + " DESC";
        // The query string is logged at error level on every call.
        Log.e("TAG", selectQuery);
        // get reference of the blood sugar db
        SQLiteDatabase db = this.getWritableDatabase();
        // No bind arguments are needed because the query is built only from constants.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // moveToFirst returns false on an empty table, so this loop never runs and an empty
            // list, not null, is returned.
            do {
                BloodSugarModel bsM = new BloodSugarModel();
                // Columns are found by name, so their position in the table does not matter.
                // getColumnIndex returns -1 for a name missing from the result.
                bsM.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                bsM.setSystolic(c.getString(c.getColumnIndex(KEY_SYSTOLIC)));
                bsM.setDiabstolic(c.getString(c.getColumnIndex(KEY_DIABSTOLIC)));
                bsM.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                bsM.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                bsM.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                bsM.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                // Each row becomes a new model object, so the list holds plain data that stays
                // usable after the cursor and database close.
                bloodSugarList.add(bsM);
            } while (c.moveToNext());
        }
        // The cursor is closed before the database so that every row has been read while the
        // connection is still open.
        c.close();

        db.close();
        return bloodSugarList;
    }



    /**
     * Returns a live cursor over every blood sugar row. The caller owns it and must close it, and
     * the connection is left open so the cursor can still be read.
     */
    public Cursor getAllBloodSugarcursor() {

        String selectQuery = "SELECT * FROM " + TABLE_Bloodsugar_;
        Log.e("TAG", selectQuery);
        // get reference of the blood sugar db
        SQLiteDatabase db = this.getWritableDatabase();
        // No ORDER BY here, unlike getAllBloodSugar, so rows come in SQLite's scan order and not
        // sorted by time.
        return db.rawQuery(selectQuery, null);
    }

    /**
     * Getting blood sugar data from database to edit
     *
     * @param id
     */

    public BloodSugarModel getSugar(long id) {
        // Read-only access is enough for a lookup. The connection is left open after the method
        // returns.
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects only the columns the model constructor takes. datetimestamp is not read, so the
        // returned model gets no combined value from this call.
        Cursor cursor = db.query(TABLE_Bloodsugar_, new String[]{KEY_ID, KEY_SYSTOLIC, KEY_DIABSTOLIC, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // query returns a cursor object even when no row matches, so this check does not cover the
        // no-match case. Callers must pass an id that exists, since the reads below expect the
        // cursor to sit on a row.
        if (cursor != null)
            cursor.moveToFirst();

        // Arguments follow the constructor's order: id, systolic, diabstolic, datestamp,
        // timestamp, notes. Swapping two strings would still compile but put values in the wrong
        // fields.
        BloodSugarModel bsM = new BloodSugarModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_SYSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DIABSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        // Only the cursor is closed; the connection stays open for later calls.
        cursor.close();

        return bsM;
    }

    /**
     * Getting sugar count
     *
     * @return total count of sugar
     */
    public int getSugarCount() {
        // Fetches every row and counts them on the cursor instead of asking SQLite for COUNT(*).
        // The result is 0 for an empty table.
        String countQuery = "SELECT  * FROM " + TABLE_Bloodsugar_;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // getCount steps through the whole result to learn its size, so the cost grows with the
        // number of rows.
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating a blood sugar data
     *
     * @param bloodsugar
     * @return number of rows affected
     */
    public int updateSugar(BloodSugarModel bloodsugar) {
        // Rewrites the model's five editable fields in the row whose id equals bloodsugar.getId().
        // The combined datetimestamp column is not touched, so it keeps the insert's value even
        // after the date or time changes.
        SQLiteDatabase db = this.getWritableDatabase();

        // A null field in the model is stored as NULL, replacing whatever the column held before.
        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, bloodsugar.getSystolic());
        values.put(KEY_DIABSTOLIC, bloodsugar.getDiabstolic());
        values.put(KEY_DATESTAMP, bloodsugar.getDatestamp());
        values.put(KEY_TIMESTAMP, bloodsugar.getTimestamp());
        // The id is not put into the values; it is used only in the WHERE clause, so the key never
        // changes.
        values.put(KEY_NOTE, bloodsugar.getNotes());

        // updating row
        return db.update(TABLE_Bloodsugar_, values, KEY_ID + " = ?",
                new String[]{String.valueOf(bloodsugar.getId())});

    }

    /**
     * Deleting a blood sugar data
     */
    public void deleteSugar(BloodSugarModel bloodsugar) {
        // Deletion uses only the model's id; its other fields are ignored.
        SQLiteDatabase db = this.getWritableDatabase();
        // If no row has that id, nothing is deleted and no error is raised.
        db.delete(TABLE_Bloodsugar_, KEY_ID + " = ?", new String[]{String.valueOf(bloodsugar.getId())});
        db.close();

    }
    // end bloodsuagr table methods
    /**
     * Inserting a row in notification table
     */
    public long insertNotification(String nid, String name, String message, String url, String datetimestamp) {
        // Stores one notification. The caller supplies every value, including the datetimestamp
        // string that list reads sort on.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(KEY_NOTIFICATION_ID, nid);
        cv.put(KEY_NAME, name);
        cv.put(KEY_MESSAGE, message);
        cv.put(KEY_URL, url);
        cv.put(DATETIME_STAMP, datetimestamp);
        // The empty string is the null-column hack, which Android uses only when the values are
        // empty. Here all five columns are always put, so it has no effect. The result is the new
        // row id, or -1 on failure.
        long row_id = db.insert(TABLE_Noti, "", cv);
        db.close(); // Closing database connection
        return row_id;
    }
    /**
     * Fetching all notifications data
     */
    public List<NotificationModel> getAllNotification() {
        // Returns every notification as a model list, newest stamp first.
        List<NotificationModel> noti_list = new ArrayList<NotificationModel>();

        // Opened writable because the table may have to be created before it can be read.
        SQLiteDatabase db = this.getWritableDatabase();

        // Creates the notification table, with the same columns as CREATE_TABLE_NOTIFICATION, if
        // the file lacks it, so the select below does not fail on a missing table. When onCreate
        // already made it, this step does nothing.
        if (!checkForTableExists(db, TABLE_Noti)) {
            db.execSQL("CREATE TABLE "
                    + TABLE_Noti + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_NOTIFICATION_ID + " TEXT,"
                    + KEY_NAME + " TEXT,"
                    + KEY_MESSAGE + " TEXT,"
                    + KEY_URL + " TEXT,"
                    + DATETIME_STAMP + " TEXT"
                    + ")");
        }

        // Sorted on the caller-supplied datetimestamp text. Since it is compared as text, the
        // order is by time only if that string is written in a format whose characters sort in
        // time order.
        String selectQuery = "SELECT * FROM " + TABLE_Noti + " ORDER BY " + DATETIME_STAMP + " DESC";
        Log.e("TAG", selectQuery);

        // Looping rows and adding to list
        Cursor c = db.rawQuery(selectQuery, null);
        // An empty table skips the loop and returns an empty list.
        if (c.moveToFirst()) {
            do {
                NotificationModel n = new NotificationModel();
                // Each field is read by column name into the model through its setters.
                n.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                n.setMessage(c.getString(c.getColumnIndex(KEY_MESSAGE)));
                n.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                n.setNid(c.getString(c.getColumnIndex(KEY_NOTIFICATION_ID)));
                n.setUrl(c.getString(c.getColumnIndex(KEY_URL)));
                n.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                noti_list.add(n);
            } while (c.moveToNext());
        }
        c.close();
        // The connection is closed after the cursor; the returned models do not depend on either.
        db.close();

        return noti_list;
    }

    /**
     * Fetching all notifications with the given URL and message
     */
    public List<NotificationModel> getAllNotificationByURLprogress(String URL,String message) {
        // Collects every notification whose URL and message both match exactly.
        List<NotificationModel> noti_list = new ArrayList<NotificationModel>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Same create-if-missing guard as getAllNotification, so this call works even if the table
        // was never made.
        if (!checkForTableExists(db, TABLE_Noti)) {
            db.execSQL("CREATE TABLE "
                    + TABLE_Noti + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_NOTIFICATION_ID + " TEXT,"
                    + KEY_NAME + " TEXT,"
                    + KEY_MESSAGE + " TEXT,"
                    + KEY_URL + " TEXT,"
                    + DATETIME_STAMP + " TEXT"
                    + ")");
        }

        // Both conditions must match for a row to be kept. Values are bound through ?, so they are
        // passed as data and not parsed as SQL. String.valueOf turns a null URL into the text
        // "null", which matches only rows holding that text. No ORDER BY is given.
        Cursor cursor = db.query(TABLE_Noti, new String[]{KEY_ID, KEY_NOTIFICATION_ID, KEY_NAME, KEY_MESSAGE,KEY_URL,DATETIME_STAMP}, KEY_URL + "=? AND " + KEY_MESSAGE + " = ? ",
                new String[]{String.valueOf(URL),message}, null, null, null, null);

        // Looping rows and adding to list
        if (cursor.moveToFirst()) {
            // Each matching row becomes one model; with no match the list comes back empty.
            do {
                NotificationModel n = new NotificationModel();
                n.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                n.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE)));
                n.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                n.setNid(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_ID)));
                n.setUrl(cursor.getString(cursor.getColumnIndex(KEY_URL)));
                n.setDatetimestamp(cursor.getString(cursor.getColumnIndex(DATETIME_STAMP)));
                noti_list.add(n);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The connection is closed once the list is built.
        db.close();

        return noti_list;
    }
    /**
     * Getting local notification data from database by id
     *
     * @param noti_id
     */

    public NotificationModel getNotification(int noti_id) {
        // Looks a notification up by its autoincrement primary key, not by the nid column.
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller must pass a key that exists, since the constructor call below reads the row
        // without checking that one was found.
        Cursor cursor = db.query(TABLE_Noti, new String[]{
                KEY_ID, KEY_MESSAGE, KEY_NAME, KEY_NOTIFICATION_ID,KEY_URL,DATETIME_STAMP}, KEY_ID + "=?",
                new String[]{String.valueOf(noti_id)}, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();
        // The constructor takes id, message, name, nid, url, datetimestamp in that order, which
        // differs from the column order in the table.
        NotificationModel n = new NotificationModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MESSAGE)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NAME)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTIFICATION_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_URL)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.DATETIME_STAMP)));
        // The cursor is closed but the connection is left open.
        cursor.close();
        return n;
    }
    /**
     * Getting local notification data from database by id
     *
     * @param noti_id
     */

    public NotificationModel getNotificationByTime(int noti_id) {
        // Runs the same primary-key lookup as getNotification; it neither filters nor sorts on the
        // datetimestamp column.
        SQLiteDatabase db = this.getReadableDatabase();
        // Same columns and condition as getNotification, so both methods return the same row for
        // the same id.
        Cursor cursor = db.query(TABLE_Noti, new String[]{
                KEY_ID, KEY_MESSAGE, KEY_NAME, KEY_NOTIFICATION_ID,KEY_URL,DATETIME_STAMP}, KEY_ID + "=?",
                new String[]{String.valueOf(noti_id)}, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();
        NotificationModel n = new NotificationModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MESSAGE)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NAME)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTIFICATION_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_URL)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.DATETIME_STAMP)));
        cursor.close();
        return n;
    }


    /**
     * Getting the last local notification whose message differs from the given one
     *
     * @param message
     */


    public NotificationModel getNotificationByProgress(String message) {
        // Returns one notification whose message differs from the given text.
        SQLiteDatabase db = this.getReadableDatabase();



        // Keeps rows whose message is not equal to the argument. Rows with a NULL message are left
        // out as well, because in SQL a comparison with NULL is never true.
        Cursor cursor = db.query(TABLE_Noti, new String[]{
                KEY_ID, KEY_MESSAGE, KEY_NAME, KEY_NOTIFICATION_ID,KEY_URL,DATETIME_STAMP}, KEY_MESSAGE + "!=?",
                new String[]{String.valueOf(message)}, null, null, null, null);

        // moveToLast picks the final row of the result. With no ORDER BY, which row that is
        // depends on SQLite's scan order, not on datetimestamp. At least one row must match, or
        // the reads below find no row.
        if (cursor != null)
            cursor.moveToLast();
        // Same constructor order as getNotification: id, message, name, nid, url, datetimestamp.
        NotificationModel n = new NotificationModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MESSAGE)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NAME)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTIFICATION_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_URL)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.DATETIME_STAMP)));
        Log.e("fdggggggggg", "url");
        cursor.close();
        return n;
    }





    /**
     * Getting the last local notification with the given URL
     *
     * @param URL
     */


    public NotificationModel getNotificationByURL(String URL) {
        // Returns one notification with exactly this URL.
        SQLiteDatabase db = this.getReadableDatabase();



        // If several notifications share the URL, only the one at the end of the result is used.
        // At least one must exist for the reads below.
        Cursor cursor = db.query(TABLE_Noti, new String[]{
                KEY_ID, KEY_MESSAGE, KEY_NAME, KEY_NOTIFICATION_ID,KEY_URL,DATETIME_STAMP}, KEY_URL + "=?",
                new String[]{String.valueOf(URL)}, null, null, null, null);

        if (cursor != null)
            cursor.moveToLast();
        // The row is built the same way as in the other single-notification lookups.
        NotificationModel n = new NotificationModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MESSAGE)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NAME)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTIFICATION_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_URL)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.DATETIME_STAMP)));
        Log.e("fdggggggggg", "url");
        cursor.close();
        return n;
    }


    /**
     * Getting the last local notification with the given URL and a different message
     *
     * @param URL    ,MESSAGE
     */


    public NotificationModel getNotificationByURLProgress(String URL,String message) {
        // Returns one notification for the URL whose message differs from the given one.
        SQLiteDatabase db = this.getReadableDatabase();



        // Combines a URL match with a different message. For example, rows (U, "a") and (U, "b")
        // queried with U and "a" leave only the "b" row, and that row is the one returned.
        Cursor cursor = db.query(TABLE_Noti, new String[]{
                KEY_ID, KEY_MESSAGE, KEY_NAME, KEY_NOTIFICATION_ID,KEY_URL,DATETIME_STAMP}, KEY_URL + "=? AND " + KEY_MESSAGE + " !=?",
                new String[]{String.valueOf(URL),message}, null, null, null, null);

        // The last row of the unordered result is taken; a query with no matches leaves nothing to
        // read.
        if (cursor != null)
            cursor.moveToLast();
        NotificationModel n = new NotificationModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MESSAGE)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NAME)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTIFICATION_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_URL)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.DATETIME_STAMP)));

        Log.e("fdggggggggg", "url");
        cursor.close();
        return n;
    }


    /**
     * Getting notification count
     *
     * @return total count of notification's
     */
    public int getNotiCount() {
        // Counts every notification row. Unlike the notification list reads, it does not create
        // the table first, so it relies on the table already existing.
        String countQuery = "SELECT  * FROM " + TABLE_Noti;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        // Returns 0 when the table exists but holds no rows.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Updating a notification table
     *
     * @param n
     * @return total rows affected
     */
    public int updateNoti(NotificationModel n) {
        // Overwrites every column of the row whose key equals n.getId() with the model's values.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is written back with its own value, so the key stays the same. Every other
        // column, including datetimestamp, is replaced, so a null model field becomes NULL in the
        // row.
        values.put(KEY_ID, n.getId());
        values.put(KEY_MESSAGE, n.getMessage());
        values.put(KEY_NAME, n.getName());
        values.put(KEY_NOTIFICATION_ID, n.getNid());
        values.put(KEY_URL, n.getUrl());
        values.put(DATETIME_STAMP, n.getDatetimestamp());

        // updating row
        return db.update(TABLE_Noti, values, KEY_ID + " = ?",
                new String[]{String.valueOf(n.getId())});
    }

    /**
     * Deleting a notification
     */
    public void deleteNotification(NotificationModel n) {
        // Deletes by the model's primary key alone.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Noti, KEY_ID + " = ?", new String[]{String.valueOf(n.getId())});
        db.close();
    }



    /**
     * Deleting notifications by URL
     */
    public void deleteNotificationByURL(String URL) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every notification whose URL equals this string exactly; several rows can go at
        // once, or none.
        db.delete(TABLE_Noti, KEY_URL + " = ?", new String[]{URL});
        db.close();
    }
    /**
     * Deleting a notification by id
     */
    public void deleteNotificationById( int Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same as deleteNotification, but the caller passes the key directly instead of a model.
        db.delete(TABLE_Noti, KEY_ID + " = ?", new String[]{String.valueOf(Id)});
        db.close();
    }


    /**
     * Checking whether a table is available or not
     */
    private boolean checkForTableExists(SQLiteDatabase db, String tableName) {
        // sqlite_master lists every table, index, view and trigger in the file. Filtering on type
        // 'table' and binding the name means a view or index with the same name does not count.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master " + "WHERE type='table' AND name=?", new String[]{tableName});
        // true if a matching table was found
        boolean exists = c.getCount() > 0;
        // The cursor is closed before returning; the database stays open for the caller's next
        // statement.
        c.close();
        return exists;
    }


    //------------EXercise query
    /**
     * Creating EXercise data
     */
    public long insertExercise(String systolic,String diabstolic,String datestamp,String timestamp,String notes) {
        // Exercise rows use the same two reading columns, date, time and notes layout as blood
        // sugar.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, systolic);
        values.put(KEY_DIABSTOLIC,diabstolic);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // The combined stamp is the date and time joined by one space, the same as in the other
        // inserts.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_EXERCISE, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every exercise row as a model, newest time first, creating the table first if
     * needed.
     */
    public List<ExerciseModel> getAllExercise() {
        List<ExerciseModel> exerciseList = new ArrayList<ExerciseModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Creates the table with literal column names that must stay equal to TABLE_EXERCISE and
        // the KEY_ constants. If a constant changes without this text, the reads below would miss
        // that column in a table made here.
        if (!checkForTableExists(db, TABLE_EXERCISE)) {
            db.execSQL("CREATE TABLE tbl_exercise("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "systolic TEXT,"
                    + "diabstolic TEXT,"
                    + "datestamp TEXT,"
                    + "timestamp TEXT,"
                    + "datetimestamp TEXT,"
                    + "notes TEXT"
                    + ")");
        }





        // Sorted on the timestamp text alone, newest first, like the blood sugar list.
        String selectQuery = "SELECT * FROM " + TABLE_EXERCISE + " ORDER BY " + KEY_TIMESTAMP + " DESC";
        Log.e("TAG", selectQuery);

        // The cursor comes from the same writable connection used for the create check.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ExerciseModel exercise = new ExerciseModel();
                // Columns are mapped to the model by name, one setter per column.
                exercise.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                exercise.setSystolic(c.getString(c.getColumnIndex(KEY_SYSTOLIC)));
                exercise.setDiabstolic(c.getString(c.getColumnIndex(KEY_DIABSTOLIC)));
                exercise.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                exercise.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                exercise.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                exercise.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                exerciseList.add(exercise);
            } while (c.moveToNext());
        }
        c.close();

        // The connection is closed once the list is built.
        db.close();
        return exerciseList;
    }



    /**
     * Returns a live, unsorted cursor over every exercise row. The caller must close it, and the
     * connection is left open so the cursor can be read.
     */
    public Cursor getAllExercisecursor() {

        String selectQuery = "SELECT * FROM " + TABLE_EXERCISE;
        Log.e("TAG", selectQuery);
        // get reference of the exercise db
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(selectQuery, null);
    }

    /**
     * Getting exercise data from database to edit
     *
     * @param id
     */

    public ExerciseModel getExercise(long id) {
        // Reads one exercise row for editing; the connection stays open afterwards.
        SQLiteDatabase db = this.getReadableDatabase();

        // datetimestamp is not selected, so the model is built without it.
        Cursor cursor = db.query(TABLE_EXERCISE, new String[]{KEY_ID, KEY_SYSTOLIC, KEY_DIABSTOLIC, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // A cursor object is returned even with no match; the id must exist for the reads below.
        if (cursor != null)
            cursor.moveToFirst();

        // Constructor order is id, systolic, diabstolic, datestamp, timestamp, notes, the same as
        // for blood sugar.
        ExerciseModel exercise = new ExerciseModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_SYSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DIABSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        cursor.close();

        return exercise;
    }

    /**
     * Getting exercise count
     *
     * @return total count of exercise rows
     */
    public int getExerciseCount() {
        // Counts rows by loading them all; the result is 0 for an empty table.
        String countQuery = "SELECT  * FROM " + TABLE_EXERCISE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating an exercise data
     *
     * @param exercise
     * @return number of rows affected
     */
    public int updateExercise(ExerciseModel exercise) {
        // Rewrites the five editable columns of the row with the model's id; datetimestamp keeps
        // its insert-time value.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, exercise.getSystolic());
        values.put(KEY_DIABSTOLIC, exercise.getDiabstolic());
        values.put(KEY_DATESTAMP, exercise.getDatestamp());
        values.put(KEY_TIMESTAMP, exercise.getTimestamp());
        values.put(KEY_NOTE, exercise.getNotes());

        // updating row
        return db.update(TABLE_EXERCISE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(exercise.getId())});

    }

    /**
     * Deleting an exercise data
     */
    public void deleteExercise(ExerciseModel exercise) {
        // Deletes by id; a missing id deletes nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EXERCISE, KEY_ID + " = ?", new String[]{String.valueOf(exercise.getId())});
        db.close();

    }

    // end exerise table methods


    //------------REMINDER query
    /**
     * Creating reminder data
     */
    public long insertReminder(String systolic,String diabstolic,String datestamp,String timestamp,String notes) {
        // Reminder rows share the blood sugar column layout, so the same five strings are taken.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, systolic);
        values.put(KEY_DIABSTOLIC,diabstolic);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // The combined stamp is built once here and is not refreshed by updateReminder.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_reminder, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every reminder, newest time first. Unlike getAllExercise it does no table check
     * first, so the table must already exist from onCreate.
     */
    public List<ReminderModel> getAllReminder() {
        List<ReminderModel> reminderList = new ArrayList<ReminderModel>();
        // Sorted on the timestamp text only, not on the date.
        String selectQuery = "SELECT * FROM " + TABLE_reminder + " ORDER BY " + KEY_TIMESTAMP + " DESC";
        Log.e("TAG", selectQuery);
        // get reference of the reminder db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // An empty table skips the loop and yields an empty list.
            do {
                ReminderModel reminder = new ReminderModel();
                reminder.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                reminder.setSystolic(c.getString(c.getColumnIndex(KEY_SYSTOLIC)));
                reminder.setDiabstolic(c.getString(c.getColumnIndex(KEY_DIABSTOLIC)));
                reminder.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                reminder.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                reminder.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                reminder.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                reminderList.add(reminder);
            } while (c.moveToNext());
        }
        c.close();

        // The connection is closed after the cursor, once all rows are copied into models.
        db.close();
        return reminderList;
    }

    /**
     * Getting reminder data from database to edit
     *
     * @param id
     */

    public ReminderModel getReminder(long id) {
        // Reads one reminder row for editing and leaves the connection open.
        SQLiteDatabase db = this.getReadableDatabase();

        // The same six columns as the other shared-layout lookups; datetimestamp is left out.
        Cursor cursor = db.query(TABLE_reminder, new String[]{KEY_ID, KEY_SYSTOLIC, KEY_DIABSTOLIC, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // The id must exist; the reads below expect the cursor to be on a row.
        if (cursor != null)
            cursor.moveToFirst();

        // Arguments are positional in the constructor: id, systolic, diabstolic, datestamp,
        // timestamp, notes.
        ReminderModel reminder = new ReminderModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_SYSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DIABSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        cursor.close();

        return reminder;
    }

    /**
     * Getting reminder count
     *
     * @return total count of reminders
     */
    public int getReminderCount() {
        // Loads every reminder row and returns how many there are.
        String countQuery = "SELECT  * FROM " + TABLE_reminder;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating a reminder data
     *
     * @param reminder
     * @return number of rows affected
     */
    public int updateReminder(ReminderModel reminder) {
        // Updates the five editable columns of the row with the model's id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, reminder.getSystolic());
        values.put(KEY_DIABSTOLIC, reminder.getDiabstolic());
        values.put(KEY_DATESTAMP, reminder.getDatestamp());
        values.put(KEY_TIMESTAMP, reminder.getTimestamp());
        values.put(KEY_NOTE, reminder.getNotes());

        // updating row
        return db.update(TABLE_reminder, values, KEY_ID + " = ?",
                new String[]{String.valueOf(reminder.getId())});

    }

    /**
     * Deleting a reminder data
     */
    public void deleteReminder(ReminderModel reminder) {
        // Deletes the reminder whose id matches the model's id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_reminder, KEY_ID + " = ?", new String[]{String.valueOf(reminder.getId())});
        db.close();

    }

    // end reminder table methods


    //------------  bloodpressure query

    /**
     * Creating blood pressure data
     */
    public long insertBloodPressure(String systolic,String diabstolic,String datestamp,String timestamp,String notes) {
        // Blood pressure rows use the same two reading columns as blood sugar and reminders.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, systolic);
        values.put(KEY_DIABSTOLIC,diabstolic);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // The date and time are joined with one space into the combined stamp.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_BLOODPRESSURE, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every blood pressure row, newest time first, sorted on the timestamp text only.
     */
    public List<BloodPressureModel> getAllBloodPressure() {
        List<BloodPressureModel> bloodPressureList = new ArrayList<BloodPressureModel>();
        String selectQuery = "SELECT * FROM " + TABLE_BLOODPRESSURE + " ORDER BY " + KEY_TIMESTAMP + " DESC";
        Log.e("TAG", selectQuery);
        // get reference of the blood pressure db
        SQLiteDatabase db = this.getWritableDatabase();
        // No bind arguments are needed; the query is built from constants.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // Each row becomes a fresh model, so the list outlives the closed cursor.
            do {
                BloodPressureModel bloodPressure = new BloodPressureModel();
                bloodPressure.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                bloodPressure.setSystolic(c.getString(c.getColumnIndex(KEY_SYSTOLIC)));
                bloodPressure.setDiabstolic(c.getString(c.getColumnIndex(KEY_DIABSTOLIC)));
                bloodPressure.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                bloodPressure.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                bloodPressure.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                bloodPressure.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                bloodPressureList.add(bloodPressure);
            } while (c.moveToNext());
        }
        c.close();

        // The connection is closed after the cursor.
        db.close();
        return bloodPressureList;
    }

    /**
     * Getting blood Pressure data from database to edit
     *
     * @param id
     */

    public BloodPressureModel getBloodPressure(long id) {
        // Reads one blood pressure row for editing and leaves the connection open.
        SQLiteDatabase db = this.getReadableDatabase();

        // Six columns are selected; datetimestamp is not among them.
        Cursor cursor = db.query(TABLE_BLOODPRESSURE, new String[]{KEY_ID, KEY_SYSTOLIC, KEY_DIABSTOLIC, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // A cursor object comes back even when no row matches, so the caller must pass an existing
        // id.
        if (cursor != null)
            cursor.moveToFirst();

        // Constructor order matches the blood sugar lookup: id, systolic, diabstolic, datestamp,
        // timestamp, notes.
        BloodPressureModel bloodPressure = new BloodPressureModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_SYSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DIABSTOLIC)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        cursor.close();

        return bloodPressure;
    }

    /**
     * Getting blood pressure count
     *
     * @return total count of blood pressure rows
     */
    public int getBloodPressureCount() {
        // Counts blood pressure rows by loading them all; the result is 0 when the table is empty.
        String countQuery = "SELECT  * FROM " + TABLE_BLOODPRESSURE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating a blood pressure data
     *
     * @param bloodPressure
     * @return number of rows affected
     */
    public int updateBloodPressure(BloodPressureModel bloodPressure) {
        // Rewrites the editable columns for the model's id; the combined stamp is left unchanged.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SYSTOLIC, bloodPressure.getSystolic());
        values.put(KEY_DIABSTOLIC, bloodPressure.getDiabstolic());
        values.put(KEY_DATESTAMP, bloodPressure.getDatestamp());
        values.put(KEY_TIMESTAMP, bloodPressure.getTimestamp());
        values.put(KEY_NOTE, bloodPressure.getNotes());

        // updating row
        return db.update(TABLE_BLOODPRESSURE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(bloodPressure.getId())});

    }

    /**
     * Deleting a blood pressure data
     */
    public void deleteBloodPressure(BloodPressureModel bloodPressure) {
        // Deletes by the model's id; other fields are not checked.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BLOODPRESSURE, KEY_ID + " = ?", new String[]{String.valueOf(bloodPressure.getId())});
        db.close();

    }
    // end blood pressure table methods


//------------ medication table query
    /**
     * Creating medication data
     */
    public long insertMedication(String medication,String dose,String pills,String insulin,String datestamp,String timestamp,String notes) {
        // Arguments are positional: medication, dose, pills, insulin, datestamp, timestamp, notes.
        // All seven are strings, so passing them in a different order would compile but store them
        // in the wrong columns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MEDICATION, medication);
        values.put(KEY_DOSE,dose);
        values.put(KEY_PILLS, pills);
        values.put(KEY_INSULIN, insulin);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // The combined stamp joins the date and time with a space, as in the other record inserts.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_Medication, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every medication row, newest time first, on the timestamp text only.
     */
    public List<MedicationModel> getAllMedication() {
        List<MedicationModel> medicationList = new ArrayList<MedicationModel>();
        String selectQuery = "SELECT * FROM " + TABLE_Medication + " ORDER BY " + KEY_TIMESTAMP + " DESC";
        Log.e("TAG", selectQuery);
        // get reference of the medication db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                // All nine columns, including datetimestamp, are copied into the model through its
                // setters.
                MedicationModel medication = new MedicationModel();
                medication.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                medication.setMedication(c.getString(c.getColumnIndex(KEY_MEDICATION)));
                medication.setDose(c.getString(c.getColumnIndex(KEY_DOSE)));
                medication.setPills(c.getString(c.getColumnIndex(KEY_PILLS)));
                medication.setInsulin(c.getString(c.getColumnIndex(KEY_INSULIN)));
                medication.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                medication.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                medication.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                medication.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                medicationList.add(medication);
            } while (c.moveToNext());
        }
        c.close();

        // The connection is closed after the cursor.
        db.close();
        return medicationList;
    }

    /**
     * Getting medication data from database to edit
     *
     * @param id
     */

    public MedicationModel getMedication(long id) {
        // Reads one medication row for editing and leaves the connection open.
        SQLiteDatabase db = this.getReadableDatabase();

        // Eight columns are selected; datetimestamp is the one left out.
        Cursor cursor = db.query(TABLE_Medication, new String[]{KEY_ID, KEY_MEDICATION, KEY_DOSE, KEY_PILLS, KEY_INSULIN, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // The id must exist; with no match the reads below have no row to read.
        if (cursor != null)
            cursor.moveToFirst();

        // Constructor order is id, medication, dose, pills, insulin, datestamp, timestamp, notes.
        MedicationModel medication = new MedicationModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_MEDICATION)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DOSE)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_PILLS)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_INSULIN)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        cursor.close();

        return medication;
    }

    /**
     * Getting medication count
     *
     * @return total count of medication rows
     */
    public int getMedicationCount() {
        // Loads every medication row and returns how many there are.
        String countQuery = "SELECT  * FROM " + TABLE_Medication;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating a medication data
     *
     * @param medication
     * @return number of rows affected
     */
    public int updateMedication(MedicationModel medication) {
        // Rewrites the seven editable medication columns for the model's id; datetimestamp is not
        // included.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MEDICATION, medication.getMedication());
        values.put(KEY_DOSE, medication.getDose());
        values.put(KEY_PILLS, medication.getPills());
        values.put(KEY_INSULIN, medication.getInsulin());
        values.put(KEY_DATESTAMP, medication.getDatestamp());
        values.put(KEY_TIMESTAMP, medication.getTimestamp());
        values.put(KEY_NOTE, medication.getNotes());

        // updating row
        return db.update(TABLE_Medication, values, KEY_ID + " = ?",
                new String[]{String.valueOf(medication.getId())});

    }

    /**
     * Deleting a medication data
     */
    public void deleteMedication(MedicationModel medication) {
        // Deletes the medication row with the model's id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Medication, KEY_ID + " = ?", new String[]{String.valueOf(medication.getId())});
        db.close();

    }

// end medication table methods

//------------ Weight table query
    /**
     * Creating weight data
     */
    public long insertWeight(String weight,String datestamp,String timestamp,String notes) {
        // Weight rows hold one value plus the shared date, time, combined stamp and notes columns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WEIGHT, weight);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // The combined stamp is the date, a space, then the time.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_Weight, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every weight row, newest time first, sorted on the timestamp text alone.
     */
    public List<WeightModel> getAllWeight() {
        List<WeightModel> weightList = new ArrayList<WeightModel>();
        String selectQuery = "SELECT * FROM " + TABLE_Weight + " ORDER BY " + KEY_TIMESTAMP + " DESC";
        Log.e("TAG", selectQuery);
        // get reference of the weight db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                WeightModel weight = new WeightModel();
                weight.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                // The weight stays a string in the model, as stored.
                weight.setWeight(c.getString(c.getColumnIndex(KEY_WEIGHT)));

                weight.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                weight.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                weight.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                weight.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                weightList.add(weight);
            } while (c.moveToNext());
        }
        c.close();

        // The connection is closed once all rows are copied.
        db.close();
        return weightList;
    }

    /**
     * Getting weight data from database to edit
     *
     * @param id
     */

    public WeightModel getWeight(long id) {
        // Reads one weight row for editing and leaves the connection open.
        SQLiteDatabase db = this.getReadableDatabase();

        // Five columns are selected; datetimestamp is not among them.
        Cursor cursor = db.query(TABLE_Weight, new String[]{KEY_ID, KEY_WEIGHT, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // A cursor object comes back even with no match; the caller must pass an existing id.
        if (cursor != null)
            cursor.moveToFirst();

        // Constructor order is id, weight, datestamp, timestamp, notes.
        WeightModel weight = new WeightModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_WEIGHT)),


                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        cursor.close();

        return weight;
    }

    /**
     * Getting weight count
     *
     * @return total count of weight rows
     */
    public int getWeightCount() {
        // Counts weight rows by loading them; the result is 0 for an empty table.
        String countQuery = "SELECT  * FROM " + TABLE_Weight;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating a weight data
     *
     * @param weight
     * @return number of rows affected
     */
    public int updateWeight(WeightModel weight) {
        // Rewrites weight, date, time and notes for the model's id; the combined stamp keeps its
        // insert-time value.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WEIGHT, weight.getWeight());

        values.put(KEY_DATESTAMP, weight.getDatestamp());
        values.put(KEY_TIMESTAMP, weight.getTimestamp());
        values.put(KEY_NOTE, weight.getNotes());

        // updating row
        return db.update(TABLE_Weight, values, KEY_ID + " = ?",
                new String[]{String.valueOf(weight.getId())});

    }

    /**
     * Deleting a weight data
     */
    public void deleteWeight(WeightModel weight) {
        // Deletes the weight row with the model's id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Weight, KEY_ID + " = ?", new String[]{String.valueOf(weight.getId())});
        db.close();

    }

// end weight table methods

//------------ Food table query
    /**
     * Creating food data
     */
    public long insertFood(String foodName,String receipe,String carbs,String calories,String datestamp,String timestamp,String notes) {
        // Arguments are positional: foodName, receipe, carbs, calories, datestamp, timestamp,
        // notes, all strings.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FOOD_NAME, foodName);
        values.put(KEY_RECEIPE, receipe);
        values.put(KEY_CARBS, carbs);
        values.put(KEY_CALORIES, calories);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // The date and time are joined with one space into the combined stamp.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_Food, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every food row, newest time first, on the timestamp text only.
     */
    public List<FoodModel> getAllFood() {
        List<FoodModel> foodList = new ArrayList<FoodModel>();
        String selectQuery = "SELECT * FROM " + TABLE_Food + " ORDER BY " + KEY_TIMESTAMP + " DESC";
        Log.e("TAG", selectQuery);
        // get reference of the food db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                FoodModel food = new FoodModel();
                food.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                // The food_name column maps to the model's name field.
                food.setName(c.getString(c.getColumnIndex(KEY_FOOD_NAME)));
                food.setReceipe(c.getString(c.getColumnIndex(KEY_RECEIPE)));
                food.setCarbs(c.getString(c.getColumnIndex(KEY_CARBS)));
                food.setCalories(c.getString(c.getColumnIndex(KEY_CALORIES)));
                food.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                food.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                food.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                food.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                foodList.add(food);
            } while (c.moveToNext());
        }
        c.close();

        // The connection is closed after the cursor.
        db.close();
        return foodList;
    }

    /**
     * Getting food data from database to edit
     *
     * @param id
     */

    public FoodModel getFood(long id) {
        // Reads one food row for editing and leaves the connection open.
        SQLiteDatabase db = this.getReadableDatabase();

        // Eight columns are selected, leaving out datetimestamp.
        Cursor cursor = db.query(TABLE_Food, new String[]{KEY_ID, KEY_FOOD_NAME, KEY_RECEIPE, KEY_CARBS, KEY_CALORIES, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // The id must exist; with no match the reads below have no row.
        if (cursor != null)
            cursor.moveToFirst();

        // Constructor order is id, food name, receipe, carbs, calories, datestamp, timestamp,
        // notes.
        FoodModel food = new FoodModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_FOOD_NAME)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_RECEIPE)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CARBS)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_CALORIES)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        cursor.close();

        return food;
    }

    /**
     * Getting food count
     *
     * @return total count of food rows
     */
    public int getFoodCount() {
        // Loads every food row and returns how many there are.
        String countQuery = "SELECT  * FROM " + TABLE_Food;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating a food data
     *
     * @param food
     * @return number of rows affected
     */
    public int updateFood(FoodModel food) {
        // Rewrites the seven editable food columns for the model's id; datetimestamp is not
        // included.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FOOD_NAME, food.getName());
        values.put(KEY_RECEIPE, food.getReceipe());
        values.put(KEY_CARBS, food.getCarbs());
        values.put(KEY_CALORIES, food.getCalories());
        values.put(KEY_DATESTAMP, food.getDatestamp());
        values.put(KEY_TIMESTAMP, food.getTimestamp());
        values.put(KEY_NOTE, food.getNotes());

        // updating row
        return db.update(TABLE_Food, values, KEY_ID + " = ?",
                new String[]{String.valueOf(food.getId())});

    }

    /**
     * Deleting a food data
     */
    public void deleteFood(FoodModel food) {
        // Deletes the food row with the model's id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Food, KEY_ID + " = ?", new String[]{String.valueOf(food.getId())});
        db.close();

    }

// end food table methods

    //------------ A1C table query
    /**
     * Creating A1C data
     */
    public long insertA1C(String a1c,String datestamp,String timestamp,String notes) {
        // A1C rows hold one value plus the shared date, time, combined stamp and notes columns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_A1C, a1c);
        values.put(KEY_DATESTAMP, datestamp);
        values.put(KEY_TIMESTAMP, timestamp);
        // The combined stamp joins the date and time with a space.
        values.put(DATETIME_STAMP, datestamp + " " + timestamp);
        values.put(KEY_NOTE, notes);

        // insert data in row
        long row_id = db.insert(TABLE_A1C, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every A1C row as a model list.
     */
    public List<A1cModel> getAllA1C() {
        List<A1cModel> a1cList = new ArrayList<>();
        // Oldest first: unlike the other record lists, this one sorts ascending on the timestamp
        // text, so "08:00" comes before "14:30".
        String selectQuery = "SELECT * FROM " + TABLE_A1C + " ORDER BY " + KEY_TIMESTAMP + " ASC";
        Log.e("TAG", selectQuery);
        // get reference of the A1C db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                A1cModel a1c = new A1cModel();
                a1c.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                // The A1C value stays a string, as stored.
                a1c.setA1c(c.getString(c.getColumnIndex(KEY_A1C)));

                a1c.setDatestamp(c.getString(c.getColumnIndex(KEY_DATESTAMP)));
                a1c.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));
                a1c.setDatetimestamp(c.getString(c.getColumnIndex(DATETIME_STAMP)));
                a1c.setNotes(c.getString(c.getColumnIndex(KEY_NOTE)));

                a1cList.add(a1c);
            } while (c.moveToNext());
        }
        c.close();

        // The connection is closed once the list is built.
        db.close();
        return a1cList;
    }

    /**
     * Getting A1C data from database to edit
     *
     * @param id
     */

    public A1cModel getA1C(long id) {
        // Reads one A1C row for editing and leaves the connection open.
        SQLiteDatabase db = this.getReadableDatabase();

        // Five columns are selected; datetimestamp is not read.
        Cursor cursor = db.query(TABLE_A1C, new String[]{KEY_ID, KEY_A1C, KEY_DATESTAMP, KEY_TIMESTAMP, KEY_NOTE}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // A cursor object comes back even when no row matches, so the caller must pass an existing
        // id.
        if (cursor != null)
            cursor.moveToFirst();

        // Constructor order is id, a1c, datestamp, timestamp, notes.
        A1cModel a1c = new A1cModel(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_A1C)),


                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_DATESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_TIMESTAMP)),
                cursor.getString(cursor.getColumnIndex(DatabaseHelper.KEY_NOTE)));
        cursor.close();

        return a1c;
    }

    /**
     * Getting A1C count
     *
     * @return total count of A1C rows
     */
    public int getA1CCount() {
        // Counts A1C rows by loading them; the result is 0 for an empty table.
        String countQuery = "SELECT  * FROM " + TABLE_A1C;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Updating an A1C data
     *
     * @param a1c
     * @return number of rows affected
     */
    public int updateA1C(A1cModel a1c) {
        // Rewrites value, date, time and notes for the model's id; the combined stamp is left as
        // inserted.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_A1C, a1c.getA1c());

        values.put(KEY_DATESTAMP, a1c.getDatestamp());
        values.put(KEY_TIMESTAMP, a1c.getTimestamp());
        values.put(KEY_NOTE, a1c.getNotes());

        // updating row
        return db.update(TABLE_A1C, values, KEY_ID + " = ?",
                new String[]{String.valueOf(a1c.getId())});

    }

    /**
     * Deleting an A1C data
     */
    public void deleteA1C(A1cModel a1c) {
        // Deletes the A1C row with the model's id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_A1C, KEY_ID + " = ?", new String[]{String.valueOf(a1c.getId())});
        db.close();

    }
    // end A1C methods


    //------------ M.A.D table query
    /**
     * Creating M.A.D data
     */
    public long insertMadication(String madication,String dosage,String note,String measured,String datestamp,String timestamp) {
        // Arguments are positional: madication, dosage, note, measured, then datestamp and
        // timestamp. The date and time come last here, unlike the other inserts.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_M_MADICATION, madication);
        values.put(KEY_M_DOSAGE, dosage);
        // The note goes into the M.A.D table's own note column, not the shared notes column.
        values.put(KEY_M_NOTE, note);
        values.put(KEY_M_MEASURED, measured);
        // Unlike the other inserts, the date and time are joined into the timestamp column itself,
        // and no separate date or combined stamp is written. Parts "D" and "T" store "D T".
        values.put(KEY_TIMESTAMP, datestamp + " " + timestamp);

        // insert data in row
        long row_id = db.insert(TABLE_MAD, null, values);
        // The shared connection is released after the insert.
        db.close(); // Closing database connection
        return row_id;
    }




    /**
     * Returns every M.A.D row as a model list. There is no update, delete or by-id read for this
     * table.
     */
    public List<MadModel> getAllMAD() {
        List<MadModel> madList = new ArrayList<MadModel>();
        // No ORDER BY, so rows come back in SQLite's scan order, not by time.
        String selectQuery = "SELECT * FROM " + TABLE_MAD;
        Log.e("TAG", selectQuery);
        // get reference of the M.A.D db
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                MadModel mad = new MadModel();
                mad.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                mad.setMadication(c.getString(c.getColumnIndex(KEY_M_MADICATION)));
                mad.setDosage(c.getString(c.getColumnIndex(KEY_M_DOSAGE)));
                mad.setNote(c.getString(c.getColumnIndex(KEY_M_NOTE)));
                // The measured column is read into the model's setMeasure.
                mad.setMeasure(c.getString(c.getColumnIndex(KEY_M_MEASURED)));

                // This timestamp holds the date and time joined by insertMadication.
                mad.setTimestamp(c.getString(c.getColumnIndex(KEY_TIMESTAMP)));

                madList.add(mad);
            } while (c.moveToNext());
        }
        c.close();

        db.close();
        // The list holds copies of the data, so it stays usable after the cursor and connection
        // are closed.
        return madList;
    }
}
