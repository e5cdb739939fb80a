/*
 * Holds one row of tbl_bloodsugar_ as strings and defines that table's names and SQLite DDL, which
 * join into CREATE TABLE tbl_bloodsugar_(id INTEGER PRIMARY KEY AUTOINCREMENT,systolic
 * TEXT,diabstolic TEXT,datestamp TEXT,timestamp TEXT,datetimestamp TEXT,notes TEXT). The column
 * layout and field names match BloodPressureModel, so the values are read through getSystolic and
 * getDiabstolic here as well. Implementing Serializable lets lists of these travel in
 * MainAllRecordModel's sugar_arr.
 */
package talverix.app.db.model;

import java.io.Serializable;

public class BloodSugarModel implements Serializable {

	// tbl_bloodsugar_ table name
	public static final String TABLE_BLOOD_SUGAR_NAME = "tbl_bloodsugar_";

	// tbl_bloodsugar_ Table Columns names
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

	// tbl_bloodsugar_ table create statement
	public static final String CREATE_BLOOD_SUGAR_TABLE = "CREATE TABLE " + TABLE_BLOOD_SUGAR_NAME + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SYSTOLIC
			+ " TEXT," + COLUMN_DIABSTOLIC + " TEXT," + COLUMN_DATESTAMP + " TEXT," + COLUMN_TIMESTAMP + " TEXT,"
			+ COLUMN_DATE_TIME_STAMP + " TEXT," + COLUMN_NOTES + " TEXT" +")";

	public BloodSugarModel() {
	}

	/**
	 * Fills the stored columns except datetimestamp; count is not among the parameters.
	 */
	public BloodSugarModel(int id, String systolic, String diabstolic, String datestamp, String timestamp, String notes) {
		this.id = id;
		this.systolic = systolic;
		this.diabstolic = diabstolic;
		this.datestamp = datestamp;
		this.timestamp = timestamp;
		this.notes = notes;
	}

	/**
	 * Omits id, so it stays 0 until setId is called; the table assigns ids to new rows through
	 * AUTOINCREMENT.
	 */
	public BloodSugarModel( String systolic, String diabstolic, String datestamp, String timestamp, String notes) {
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
