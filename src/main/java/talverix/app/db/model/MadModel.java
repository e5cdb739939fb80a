/*
 * Holds one row of tbl_mad as strings and defines that table's names and SQLite DDL: CREATE TABLE
 * tbl_mad(id INTEGER PRIMARY KEY AUTOINCREMENT,mad_madication TEXT,mad_dosage TEXT,mad_note
 * TEXT,mad_measured TEXT,timestamp TEXT). It does not implement Serializable. Its non-id fields
 * are package-private, so other classes in talverix.app.db.model can set them without the setters.
 */
package talverix.app.db.model;

public class MadModel {

	// tbl_mad table name
	public static final String TABLE_MAD_NAME = "tbl_mad";

	// tbl_mad Table Columns names
	public static final String COLUMN_MAD_ID = "id";
	public static final String COLUMN_MAD_MADICATION = "mad_madication";
	public static final String COLUMN_MAD_DOSAGE = "mad_dosage";
	public static final String COLUMN_MAD_NOTE = "mad_note";
	public static final String COLUMN_MAD_MEASURED = "mad_measured";
	/**
	 * Unlike the other mad_ columns, this one carries no prefix; its SQL name is plain timestamp.
	 */
	public static final String COLUMN_MAD_TIMESTAMP = "timestamp";

	private int id;
	String madication;
	String dosage;
	String note;
	/**
	 * Backs the mad_measured column, although the field and accessors are named measure.
	 */
	String measure;
	String timestamp;

	// tbl_mad table create statement
	public static final String CREATE_MAD_TABLE = "CREATE TABLE " + TABLE_MAD_NAME + "(" + COLUMN_MAD_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_MAD_MADICATION
			+ " TEXT," + COLUMN_MAD_DOSAGE + " TEXT," + COLUMN_MAD_NOTE
			+ " TEXT," + COLUMN_MAD_MEASURED + " TEXT," + COLUMN_MAD_TIMESTAMP + " TEXT" +")";


	public MadModel() {
	}

	/**
	 * The only constructor that takes values; it requires the id, which leaves the no-argument
	 * form for objects filled by the setters.
	 */
	public MadModel(int id, String madication, String dosage, String note, String measure, String timestamp) {
		this.id = id;
		this.madication = madication;
		this.dosage = dosage;
		this.note = note;
		this.measure = measure;
		this.timestamp = timestamp;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMadication() {
		return this.madication;
	}

	public void setMadication(String madication) {
		this.madication = madication;
	}

	public String getDosage() {
		return this.dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getMeasure() {
		return this.measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
