/*
 * Holds one row of tbl_bloodspressure as strings and defines that table's names and SQLite DDL.
 * The constants join into CREATE TABLE tbl_bloodspressure(id INTEGER PRIMARY KEY
 * AUTOINCREMENT,systolic TEXT,diabstolic TEXT,datestamp TEXT,timestamp TEXT,datetimestamp
 * TEXT,notes TEXT). Because both pressure values are TEXT columns, they are held as Strings, and
 * any arithmetic on them needs parsing first. Implementing Serializable lets lists of these travel
 * inside MainAllRecordModel's pressure_arr.
 */
package talverix.app.db.model;

import java.io.Serializable;

public class BloodPressureModel implements Serializable {

	// tbl_bloodspressure table name
	public static final String TABLE_BLOOD_PRESSURE_NAME = "tbl_bloodspressure";

	// tbl_bloodspressure Table Columns names
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_SYSTOLIC = "systolic";
	public static final String COLUMN_DIABSTOLIC = "diabstolic";
	public static final String COLUMN_DATESTAMP = "datestamp";
	public static final String COLUMN_TIMESTAMP = "timestamp";
	public static final String COLUMN_DATE_TIME_STAMP = "datetimestamp";
	public static final String COLUMN_NOTES = "notes";

	/**
	 * The five-argument constructor leaves this at 0; under AUTOINCREMENT the database chooses ids
	 * for new rows.
	 */
	private int id;
	private String systolic;
	private String diabstolic;
	private String datestamp;
	private String timestamp;
	private String datetimestamp;
	private String notes;

	// tbl_bloodspressure table create statement
	public static final String CREATE_BLOOD_PRESSURE_TABLE = "CREATE TABLE " + TABLE_BLOOD_PRESSURE_NAME + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SYSTOLIC
			+ " TEXT," + COLUMN_DIABSTOLIC + " TEXT," + COLUMN_DATESTAMP + " TEXT," + COLUMN_TIMESTAMP + " TEXT,"
			+ COLUMN_DATE_TIME_STAMP + " TEXT," + COLUMN_NOTES + " TEXT" +")";

	public BloodPressureModel() {
	}

	/**
	 * Fills every field except datetimestamp, which neither constructor sets, so it stays null
	 * until setDatetimestamp is called.
	 */
	public BloodPressureModel(int id, String systolic, String diabstolic, String datestamp, String timestamp, String notes) {
		this.id = id;
		this.systolic = systolic;
		this.diabstolic = diabstolic;
		this.datestamp = datestamp;
		this.timestamp = timestamp;
		this.notes = notes;
	}

	/**
	 * Same as the six-argument form but without an id, which therefore stays 0 until setId is
	 * called.
	 */
	public BloodPressureModel( String systolic, String diabstolic, String datestamp, String timestamp, String notes) {
		this.systolic = systolic;
		this.diabstolic = diabstolic;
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

	public String getSystolic() {
		return this.systolic;
	}

	public void setSystolic(String systolic) {
		this.systolic = systolic;
	}

	public String getDiabstolic() {
		return this.diabstolic;
	}

	public void setDiabstolic(String diabstolic) {
		this.diabstolic = diabstolic;
	}

	public String getDatestamp() {
		return this.datestamp;
	}

	/**
	 * The parameter is named date, but it fills the datestamp field and column.
	 */
	public void setDatestamp(String date) {
		this.datestamp = date;
	}

	public String getTimestamp() {
		return this.timestamp;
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
