/*
 * Holds one row of tbl_himo as strings and defines that table's names and SQLite DDL: CREATE TABLE
 * tbl_himo(id INTEGER PRIMARY KEY AUTOINCREMENT,HIMO_GLUCOSE TEXT,HIMO_HBA TEXT,HIMO_VALUE
 * TEXT,HIMO_CATEGORY TEXT,HIMO_TIMSTAMP TEXT). Unlike several other models in this package, it
 * does not implement Serializable, so Java object serialization cannot write it. It has a single
 * timestamp field and no date or notes columns.
 */
package talverix.app.db.model;

public class HimoModel {

	// tbl_himo table name
	public static final String TABLE_HIMO_NAME = "tbl_himo";

	// tbl_himo Table Columns names
	public static final String COLUMN_HIMO_ID = "id";
	public static final String COLUMN_HIMO_GLUCOSE = "HIMO_GLUCOSE";
	public static final String COLUMN_HIMO_HBA = "HIMO_HBA";
	public static final String COLUMN_HIMO_VALUE = "HIMO_VALUE";
	public static final String COLUMN_HIMO_CATEGORY = "HIMO_CATEGORY";
	/**
	 * The stored column name is HIMO_TIMSTAMP, not the constant's spelling, so SQL written by hand
	 * must use the constant or that exact string.
	 */
	public static final String COLUMN_HIMO_TIMESTAMP = "HIMO_TIMSTAMP";

	private int id;
	/**
	 * These fields are package-private, so classes in talverix.app.db.model can read and write them
	 * directly, bypassing the setters.
	 */
	String glucose;
	String hba;
	String himo_value;
	String category;
	String timestamp;

	// tbl_himo table create statement
	public static final String CREATE_HIMO_TABLE = "CREATE TABLE " + TABLE_HIMO_NAME + "(" + COLUMN_HIMO_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_HIMO_GLUCOSE
			+ " TEXT," + COLUMN_HIMO_HBA + " TEXT," + COLUMN_HIMO_VALUE
			+ " TEXT," + COLUMN_HIMO_CATEGORY + " TEXT," + COLUMN_HIMO_TIMESTAMP
			+ " TEXT" +")";

	public HimoModel() {
	}

	/**
	 * The only constructor that takes values; it requires the id, and there is no variant without
	 * one.
	 */
	public HimoModel(int id, String glucose, String hba, String himo_value, String category, String timestamp) {
		this.id = id;
		this.glucose = glucose;
		this.hba = hba;
		this.himo_value = himo_value;
		this.category = category;
		this.timestamp = timestamp;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGlucose() {
		return this.glucose;
	}

	public void setGlucose(String glucose) {
		this.glucose = glucose;
	}

	public String getHba() {
		return this.hba;
	}

	public void setHba(String hba) {
		this.hba = hba;
	}

	public String getHimo_value() {
		return this.himo_value;
	}

	public void setHimo_value(String himo_value) {
		this.himo_value = himo_value;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
