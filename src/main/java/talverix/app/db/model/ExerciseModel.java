/*
 * Holds one row of tbl_exercise as strings and defines that table's names and SQLite DDL, which
 * join into CREATE TABLE tbl_exercise(id INTEGER PRIMARY KEY AUTOINCREMENT,systolic
 * TEXT,diabstolic TEXT,datestamp TEXT,timestamp TEXT,datetimestamp TEXT,notes TEXT). The columns,
 * fields and accessors match BloodSugarModel one for one, including the in-memory count, so code
 * that maps one of the two can serve as a pattern for the other. The class implements
 * Serializable.
 */
package talverix.app.db.model;

import java.io.Serializable;

public class ExerciseModel implements Serializable {

	// tbl_exercise table name
	public static final String TABLE_EXERCISE_NAME = "tbl_exercise";

	// tbl_exercise Table Columns names
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_SYSTOLIC = "systolic";
	public static final String COLUMN_DIABSTOLIC = "diabstolic";
	public static final String COLUMN_DATESTAMP = "datestamp";
	public static final String COLUMN_TIMESTAMP = "timestamp";
	public static final String COLUMN_DATE_TIME_STAMP = "datetimestamp";
	public static final String COLUMN_NOTES = "notes";

	private int id;
	/**
	 * Has no column in the table and no constructor sets it, so it holds only what setCount
	 * stores, and 0 otherwise.
	 */
	private int count;
	private String systolic;
	private String diabstolic;
	private String datestamp;
	private String timestamp;
	private String datetimestamp;
	private String notes;

	// tbl_exercise table create statement
	public static final String CREATE_EXERCISE_TABLE = "CREATE TABLE " + TABLE_EXERCISE_NAME + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SYSTOLIC
			+ " TEXT," + COLUMN_DIABSTOLIC + " TEXT," + COLUMN_DATESTAMP + " TEXT," + COLUMN_TIMESTAMP + " TEXT,"
			+ COLUMN_DATE_TIME_STAMP + " TEXT," + COLUMN_NOTES + " TEXT" +")";

	public ExerciseModel() {
	}

	/**
	 * Fills the stored columns except datetimestamp, which stays null until setDatetimestamp is
	 * called.
	 */
	public ExerciseModel(int id, String systolic, String diabstolic, String datestamp, String timestamp, String notes) {
		this.id = id;
		this.systolic = systolic;
		this.diabstolic = diabstolic;
		this.datestamp = datestamp;
		this.timestamp = timestamp;
		this.notes = notes;
	}

	/**
	 * Omits id, so it stays 0 until setId is called; AUTOINCREMENT lets the database pick ids for
	 * new rows.
	 */
	public ExerciseModel( String systolic, String diabstolic, String datestamp, String timestamp, String notes) {
		this.systolic = systolic;
		this.diabstolic = diabstolic;
		this.datestamp = datestamp;
		this.timestamp = timestamp;
		this.notes = notes;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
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
	 * Despite the parameter name date, this writes the datestamp field.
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
