/*
 * Holds one row of tbl_a1c as plain strings and defines that table's names and SQLite DDL. The
 * constants join into CREATE TABLE tbl_a1c(id INTEGER PRIMARY KEY AUTOINCREMENT,a1c TEXT,datestamp
 * TEXT,timestamp TEXT,datetimestamp TEXT,notes TEXT), so renaming a column constant changes both
 * the schema text and any query built from that constant. Every column except id is TEXT, which is
 * why each value field here is a String. Implementing Serializable lets whole objects travel
 * inside MainAllRecordModel's a1c_arr list.
 */
package talverix.app.db.model;

import java.io.Serializable;

public class A1cModel implements Serializable
{
    // tbl_a1c table name
    public static final String TABLE_A1C_NAME = "tbl_a1c";

    // A1c Table Columns names
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_A1C = "a1c";
    public static final String COLUMN_DATESTAMP = "datestamp";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    /**
     * This column is separate from datestamp and timestamp; neither constructor sets it, so it
     * stays null until setDatetimestamp is called.
     */
    public static final String COLUMN_DATE_TIME_STAMP = "datetimestamp";
    public static final String COLUMN_NOTES = "notes";

    /**
     * Stays 0 unless set; under AUTOINCREMENT the database, not this class, picks the id for a new
     * row.
     */
    private int id;
    private String a1c;
    private String datestamp;
    private String timestamp;
    private String datetimestamp;
    private String notes;

    // tbl_a1c table create statement
    public static final String CREATE_A1C_TABLE = "CREATE TABLE " + TABLE_A1C_NAME + "(" + COLUMN_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_A1C
            + " TEXT," + COLUMN_DATESTAMP + " TEXT," + COLUMN_TIMESTAMP + " TEXT," + COLUMN_DATE_TIME_STAMP + " TEXT," + COLUMN_NOTES
            + " TEXT" +")";

    public A1cModel() {
    }

    public A1cModel(int id, String a1c, String datestamp, String timestamp, String notes) {
        this.id = id;
        this.a1c = a1c;
        this.datestamp = datestamp;
        this.timestamp = timestamp;
        this.notes = notes;
    }

    public A1cModel(String a1c, String datestamp, String timestamp, String notes) {
       this.id = id;
        this.a1c = a1c;
        this.datestamp = datestamp;
        this.timestamp = timestamp;
        this.notes = notes;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getA1c() {
        return a1c;
    }

    public void setA1c(String a1c) {
        this.a1c = a1c;
    }

    public String getDatestamp() {
        return datestamp;
    }

    public void setDatestamp(String datestamp) {
        this.datestamp = datestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDatetimestamp() {
        return datetimestamp;
    }

    public void setDatetimestamp(String datetimestamp) {
        this.datetimestamp = datetimestamp;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
