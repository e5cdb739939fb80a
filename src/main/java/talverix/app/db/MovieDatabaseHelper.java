/*
 * Stores favourite movies, their files and download records in a local SQLite database through
 * SQLiteOpenHelper, using the column names held by TableMoviewFav, TableMoviewFile and
 * TableMoviewDownload. A favourite is saved with insertFav, and the f_ID it returns must be passed
 * to insertFile for each of that favourite's files. getAllFavs later rebuilds each favourite by
 * calling getAllFiles once per row. The insert, update, delete and full-list methods close the
 * database before returning. getFav, getFile, getAllFiles and the count methods leave it open.
 * Download rows are written with insertDwd and updateDwd and read back with getAllDwdlist.
 */
package talverix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import talverix.app.model.HomeDataNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method gets its connection from the helper itself, so callers never hold an
 * SQLiteDatabase. The only state kept between calls is the static insert_id.
 */
public class MovieDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so it is shared by all instances. It holds the row id from the most recent
     * insertDwd, or -1 if that insert failed.
     */
    public static long insert_id;
    /**
     * Raising this number runs onUpgrade, which drops all three tables. Stored favourites, files
     * and downloads are lost.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Used as the database file name. Changing it makes SQLiteOpenHelper create a new, empty
     * database and leave the old file where it is.
     */
    private static final String DATABASE_NAME = "Talverix";


    public MovieDatabaseHelper(Context context) {
        // Nothing is opened here. The file is opened, and onCreate or onUpgrade run, on the first
        // getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The tables have no foreign keys, so
        // their creation order has no effect.
        db.execSQL(TableMoviewFav.CREATE_TABLE);
        db.execSQL(TableMoviewFile.CREATE_TABLE);
        db.execSQL(TableMoviewDownload.CREATE_TABLE);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored. Every upgrade drops and rebuilds everything with
        // no data migration.
        db.execSQL("DROP TABLE IF EXISTS " + TableMoviewFav.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableMoviewFile.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TableMoviewDownload.TABLE_NAME);

        // Reusing onCreate keeps the rebuilt schema identical to a fresh install.
        onCreate(db);
    }

    /**
     * The id comes from AUTOINCREMENT. Returns true only when insert gave a row id other than -1.
     */
    public Boolean insertDwd(String video_name, String video_status, String video_path, String video_date_time) {
        // Opens the writable database and closes it before returning, so insert_id is already set
        // by the time the result comes back.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TableMoviewDownload.COLUMN_VIDEO_NAME, video_name);
        values.put(TableMoviewDownload.COLUMN_VIDEO_STATUS, video_status);
        values.put(TableMoviewDownload.COLUMN_VIDEO_PATH, video_path);
        values.put(TableMoviewDownload.COLUMN_VIDEO_DATE_TIME, video_date_time);
        // db.insert reports a constraint or other SQL failure as -1 instead of throwing, and that
        // value is both stored and tested.
        insert_id = db.insert(TableMoviewDownload.TABLE_NAME, null, values);
        // Closing here means the next helper call reopens the database.
        db.close();
        return (insert_id != -1);
    }

    /**
     * Returns every download row in table order. Progress is derived from the status, not stored.
     */
    public List<TableMoviewDownload> getAllDwdlist() {
        List<TableMoviewDownload> downloadlist = new ArrayList<TableMoviewDownload>();
        // Takes a writable handle even though the method only reads.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TableMoviewDownload.TABLE_NAME, null);
        // On an empty table moveToFirst returns false, so the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                TableMoviewDownload tableMoviewDownload = new TableMoviewDownload();
                // The id is read as text, so a numeric id of 7 comes back as "7".
                tableMoviewDownload.setId(cursor.getString(cursor.getColumnIndex(TableMoviewDownload.COLUMN_ID)));
                tableMoviewDownload.setVideo_name(cursor.getString(cursor.getColumnIndex(TableMoviewDownload.COLUMN_VIDEO_NAME)));
                tableMoviewDownload.setVideo_status(cursor.getString(cursor.getColumnIndex(TableMoviewDownload.COLUMN_VIDEO_STATUS)));
                tableMoviewDownload.setVideo_path(cursor.getString(cursor.getColumnIndex(TableMoviewDownload.COLUMN_VIDEO_PATH)));
                tableMoviewDownload.setVideo_date_time(cursor.getString(cursor.getColumnIndex(TableMoviewDownload.COLUMN_VIDEO_DATE_TIME)));
                // Status "1" gives progress 100 and any other value gives 0. video_status must be
                // non-null here because equalsIgnoreCase is called on it directly.
                if (cursor.getString(cursor.getColumnIndex(TableMoviewDownload.COLUMN_VIDEO_STATUS)).equalsIgnoreCase("1")) {
                    tableMoviewDownload.setProgress(100);
                } else {
                    tableMoviewDownload.setProgress(0);

                }
                downloadlist.add(tableMoviewDownload);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database, because it reads through that connection.
        cursor.close();
        // close db connection
        db.close();
        return downloadlist;
    }

    /**
     * The row is matched on the numeric id, which is also rewritten with the same value. Returns
     * true only when a row was updated.
     */
    public boolean updateDwd(long id, String video_name, String video_status, String video_path, String video_date_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        // updating row
        ContentValues values = new ContentValues();
        values.put(TableMoviewDownload.COLUMN_ID, id);
        values.put(TableMoviewDownload.COLUMN_VIDEO_NAME, video_name);
        values.put(TableMoviewDownload.COLUMN_VIDEO_STATUS, video_status);
        values.put(TableMoviewDownload.COLUMN_VIDEO_PATH, video_path);
        values.put(TableMoviewDownload.COLUMN_VIDEO_DATE_TIME, video_date_time);

        // The where clause is built by concatenation. id is a long, so for id 5 it reads COLUMN_ID
        // = 5 and can hold only digits and an optional minus sign. db.update returns the number of
        // rows changed, which is 0 when no row has that id.
        long affectedRow = db.update(TableMoviewDownload.TABLE_NAME, values, TableMoviewDownload.COLUMN_ID + " = " + id, null);
        db.close();
        // Updating an id that no longer exists therefore returns false and raises no error.
        return (affectedRow > 0);
    }


    /**
     * Each favourite carries its files, loaded by matching tbl_file.Fav_ID against this row's
     * f_ID.
     */
    public List<TableMoviewFav> getAllFavs() {
        List<TableMoviewFav> FavList = new ArrayList<TableMoviewFav>();
        // The same connection is reused by the getAllFiles call made for each row below, while
        // this method's own cursor is still open.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TableMoviewFav.TABLE_NAME, null);
        // An empty favourites table gives an empty list, and getAllFiles is never called.
        if (cursor.moveToFirst()) {
           do {
                List<TableMoviewFile> current = new ArrayList<TableMoviewFile>();
                // Files are found by f_ID, not by movie id. insertFile therefore has to be given
                // the f_ID that insertFav returned.
                current.addAll(getAllFiles(cursor.getInt(cursor.getColumnIndex(TableMoviewFav.COLUMN_FID))));
                // f_ID is read as an int and turned into text, so 3 becomes "3". The other columns
                // are passed in the constructor's order, with the loaded files last.
                TableMoviewFav favorite = new TableMoviewFav("" + cursor.getInt(cursor.getColumnIndex(TableMoviewFav.COLUMN_FID)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_MOBILE)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_ID)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TITLE)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_CAT_ID)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TRAILER)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TAGS)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_RELEASED)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_QUALITY)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_DESCRYPTION)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_IMBD)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_CAPTION)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_GROUPICON)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_GROUPTITLE)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_COVER)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_DURL)),
                        cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TOP)),
                        current);


                FavList.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // close db connection
        db.close();
        return FavList;
    }

    /**
     * Skips the insert when a row with the same movie id already exists. Returns the new f_ID, or
     * -1 for a duplicate or a failed insert. The mobile number is stored in the Mobile column.
     */
    public long insertFav(HomeDataNew.Data favorite, String mobile) {
        long confirm = -1;
        //create readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // The movie id is bound as the string from String.valueOf, for example "42", rather than
        // being concatenated into the SQL.
        Cursor cursor = db.query(TableMoviewFav.TABLE_NAME,  //table
                null, // columns
                TableMoviewFav.COLUMN_ID + "=?",  //selections
                new String[]{String.valueOf(favorite.id)},//selection args
                null,
                null,
                null,
                null);
        // The values are filled before the duplicate check and are discarded when a duplicate is
        // found.
        ContentValues cv = new ContentValues();
        cv.put(TableMoviewFav.COLUMN_MOBILE, mobile);
        cv.put(TableMoviewFav.COLUMN_ID, favorite.id);
        cv.put(TableMoviewFav.COLUMN_TITLE, favorite.title);
        cv.put(TableMoviewFav.COLUMN_CAT_ID, favorite.catId);
        cv.put(TableMoviewFav.COLUMN_TRAILER, favorite.trailer);
        cv.put(TableMoviewFav.COLUMN_TAGS, favorite.tags);
        cv.put(TableMoviewFav.COLUMN_RELEASED, favorite.released);
        cv.put(TableMoviewFav.COLUMN_QUALITY, favorite.quality);
        cv.put(TableMoviewFav.COLUMN_DESCRYPTION, favorite.description);
        cv.put(TableMoviewFav.COLUMN_IMBD, favorite.imbd);
        cv.put(TableMoviewFav.COLUMN_CAPTION, favorite.caption);
        cv.put(TableMoviewFav.COLUMN_GROUPICON, favorite.groupicon);
        cv.put(TableMoviewFav.COLUMN_GROUPTITLE, favorite.grouptitle);
        // The thumbnail is stored in the cover column, and getAllFavs and getFav read it back from
        // there.
        cv.put(TableMoviewFav.COLUMN_COVER, favorite.thumbnail);
        cv.put(TableMoviewFav.COLUMN_DURL, favorite.durl);
        cv.put(TableMoviewFav.COLUMN_TOP, favorite.top);

        //if favorite exists returns -1
        if (cursor != null) {
            // An empty result means no favourite has this movie id yet. On a duplicate nothing is
            // inserted, only the cursor is closed, and the database is left open.
            if (cursor.getCount() == 0) {
                confirm = db.insert(TableMoviewFav.TABLE_NAME, null, cv);
                db.close();
            }
            cursor.close();
        } else {
            // Reached only when the query returns null. The insert then runs without the duplicate
            // check.
            confirm = db.insert(TableMoviewFav.TABLE_NAME, null, cv);
            db.close();
        }
        return confirm;
    }

    /**
     * favid should be the f_ID returned by insertFav, since getAllFiles looks files up by it.
     * Returns the new File_id, or -1 on failure.
     */
    public long insertFile(HomeDataNew.File file, long favid) {
        long confirm;
        // favid is stored as given and is not checked against the favourites table. A wrong value
        // files the row under an f_ID that getAllFavs never reads.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TableMoviewFile.COLUMN_FAVID, favid);

        // file.iD goes into COLUMN_ID, the column that getFile and deleteFile later match on.
        cv.put(TableMoviewFile.COLUMN_ID, file.iD);
        cv.put(TableMoviewFile.COLUMN_MOVIEID, file.videoid);
        cv.put(TableMoviewFile.COLUMN_FORMAT, file.format);
        cv.put(TableMoviewFile.COLUMN_FILENAME, file.filename);
        cv.put(TableMoviewFile.COLUMN_SRCHEVC, file.srchevc);
        cv.put(TableMoviewFile.COLUMN_SRC, file.link);
        cv.put(TableMoviewFile.COLUMN_HITS, file.hits);
        cv.put(TableMoviewFile.COLUMN_PREMIUM, file.premium);

        confirm = db.insert(TableMoviewFile.TABLE_NAME, null, cv);
        db.close();
        return confirm;
    }

    /**
     * Matches on COLUMN_ID (the movie id), not on f_ID. Returns null when no row matches. The
     * files list on the result is always empty.
     */
    public TableMoviewFav getFav(long fav_id) {
        // The database is not closed here and stays open for the next call.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TableMoviewFav.TABLE_NAME,  //a. table
                null, // b. column names
                TableMoviewFav.COLUMN_ID + "=?", // c. selections
                new String[]{String.valueOf(fav_id)}, // d. selections args
                null, // e. group by
                null, // f. having
                null, // g. order by
                null); // h. limit

        // moveToFirst returns false on an empty result, and the count check below then leaves
        // current null.
        if (cursor != null)
            cursor.moveToFirst();
        TableMoviewFav current = null;
        // When several rows share the movie id, only the first row returned is used.
        if (cursor.getCount() > 0) {
            // Files are not loaded here. Calling getAllFiles with the returned f_ID fetches them.
            List<TableMoviewFile> files = new ArrayList<TableMoviewFile>();

            // f_ID is read as an int and turned into text, as in getAllFavs.
            current = new TableMoviewFav("" + cursor.getInt(cursor.getColumnIndex(TableMoviewFav.COLUMN_FID)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_MOBILE)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_ID)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TITLE)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_CAT_ID)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TRAILER)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TAGS)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_RELEASED)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_QUALITY)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_DESCRYPTION)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_IMBD)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_CAPTION)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_GROUPICON)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_GROUPTITLE)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_COVER)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_DURL)),
                    cursor.getString(cursor.getColumnIndex(TableMoviewFav.COLUMN_TOP)),
                    files);
        }
        cursor.close();
        return current;
    }

    /**
     * Matches on COLUMN_ID. At least one row must match, because the cursor is read without
     * checking its count.
     */
    public TableMoviewFile getFile(long file_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TableMoviewFile.TABLE_NAME,  //a. table
                null, // b. column names
                TableMoviewFile.COLUMN_ID + "=?", // c. selections
                new String[]{String.valueOf(file_id)}, // d. selections args
                null, // e. group by
                null, // f. having
                null, // g. order by
                null); // h. limit

        // If no row matches, moveToFirst leaves the cursor before the first row, and the reads
        // below fail.
        if (cursor != null)
            cursor.moveToFirst();
        // id is read with getInt and turned back into text. For example, a stored "12" returns as
        // "12", and a non-numeric id returns as "0".
        TableMoviewFile current = new TableMoviewFile("" + cursor.getInt(cursor.getColumnIndex(TableMoviewFile.COLUMN_ID)),
                cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_MOVIEID)),
                cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FORMAT)),
                cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FILENAME)),
                cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_SRCHEVC)),
                cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_SRC)),
                cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_HITS)),
                cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FILEID)), cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FAVID)), cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_PREMIUM)));
        // Only the cursor is closed. The database stays open.
        cursor.close();
        return current;
    }

    /**
     * fav_id is an int, so concatenating it can only add digits to the SQL. Returns an empty list
     * when no file has this Fav_ID.
     */
    public List<TableMoviewFile> getAllFiles(int fav_id) {
        List<TableMoviewFile> files = new ArrayList<TableMoviewFile>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TableMoviewFile.TABLE_NAME +" WHERE " + TableMoviewFile.COLUMN_FAVID+"=" + fav_id ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // With no matching rows the list stays empty and is still returned, never null.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    TableMoviewFile current = new TableMoviewFile("" + cursor.getInt(cursor.getColumnIndex(TableMoviewFile.COLUMN_ID)),
                            cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_MOVIEID)),
                            cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FORMAT)),
                            cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FILENAME)),
                            cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_SRCHEVC)),
                            cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_SRC)),
                            cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_HITS)),
                            cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FILEID)), cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_FAVID)), cursor.getString(cursor.getColumnIndex(TableMoviewFile.COLUMN_PREMIUM)));
                    files.add(current);
                } while (cursor.moveToNext());
            }
        }
        // The database stays open: getAllFavs is still reading its own cursor from it.
        cursor.close();
        return files;
    }

    /**
     * Counts by loading every row of tbl_fav into a cursor.
     */
    public int getFavCount() {
        String countQuery = "SELECT  * FROM " + TableMoviewFav.TABLE_NAME;
        // The readable database stays open after counting.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // An empty table gives 0.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts the file table the same way getFavCount counts favourites, and returns 0 when the
     * table has no rows.
     */
    public int getFileCount() {
        String countQuery = "SELECT  * FROM " + TableMoviewFile.TABLE_NAME;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes by movie id and always returns true. Only tbl_fav is touched; tbl_file rows are
     * removed separately through deleteFile.
     */
    public boolean deleteFav(String movie_id) {
        // String.valueOf turns a null movie_id into the text "null", so only rows whose id is that
        // text would match. The deleted-row count from db.delete is ignored.
        SQLiteDatabase db = this.getWritableDatabase();
        // delete row
        db.delete(TableMoviewFav.TABLE_NAME, TableMoviewFav.COLUMN_ID + " = ?",
                new String[]{String.valueOf(movie_id)});
        db.close();
        return true;
    }

    /**
     * Matches on COLUMN_ID, so every file row sharing that id is deleted, whichever favourite it
     * belongs to.
     */
    public void deleteFile(TableMoviewFile file) {
        // getId is turned into text with String.valueOf, so a null id becomes "null" and matches
        // only rows whose id is that text.
        SQLiteDatabase db = this.getWritableDatabase();
        // delete row
        db.delete(TableMoviewFile.TABLE_NAME, TableMoviewFile.COLUMN_ID + " = ?",
                new String[]{String.valueOf(file.getId())});
        db.close();
    }

}
