/*
 * Holds one row of tbl_food as strings and defines that table's names and SQLite DDL, which join
 * into CREATE TABLE tbl_food(id INTEGER PRIMARY KEY AUTOINCREMENT,food_name TEXT,receipe
 * TEXT,carbs TEXT,calories TEXT,datestamp TEXT,timestamp TEXT,datetimestamp TEXT,notes TEXT).
 * Carbs and calories are TEXT columns, so they are kept as Strings, and totals need parsing before
 * values can be added. Implementing Serializable lets lists of these travel in MainFoodModel and
 * MainAllRecordModel.
 */
package talverix.app.db.model;

import java.io.Serializable;

public class FoodModel implements Serializable
{
	// tbl_food table name
	public static final String TABLE_FOOD_NAME = "tbl_food";

	// Food Table Columns names
	public static final String COLUMN_ID = "id";
	/**
	 * The column is food_name while the matching field and accessors are called name, so mapping
	 * code must pair getName and setName with this constant.
	 */
	public static final String COLUMN_FOOD_NAME = "food_name";
	public static final String COLUMN_FOOD_RECEIPE = "receipe";
	public static final String COLUMN_FOOD_CARBS = "carbs";
	public static final String COLUMN_FOOD_CALORIES = "calories";
	public static final String COLUMN_DATESTAMP = "datestamp";
	public static final String COLUMN_TIMESTAMP = "timestamp";
	/**
	 * No constructor fills datetimestamp; it stays null until setDatetimestamp is called.
	 */
	public static final String COLUMN_DATE_TIME_STAMP = "datetimestamp";
	public static final String COLUMN_NOTES = "notes";

	private int id;
	private String name;
	private String receipe;
	private String carbs;
	private String calories;
	private String datestamp;
	private String timestamp;
	private String datetimestamp;
	private String notes;

	// tbl_food table create statement
	public static final String CREATE_FOOD_TABLE = "CREATE TABLE " + TABLE_FOOD_NAME + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_FOOD_NAME
			+ " TEXT," + COLUMN_FOOD_RECEIPE + " TEXT," + COLUMN_FOOD_CARBS
			+ " TEXT," + COLUMN_FOOD_CALORIES + " TEXT," + COLUMN_DATESTAMP + " TEXT," + COLUMN_TIMESTAMP + " TEXT," + COLUMN_DATE_TIME_STAMP + " TEXT," + COLUMN_NOTES
			+ " TEXT" +")";

	public FoodModel() {
	}

	/**
	 * Form for a known id; the other parameters follow the table's column order, skipping
	 * datetimestamp.
	 */
	public FoodModel(int id, String name, String receipe, String carbs, String calories, String datestamp,
	                 String timestamp, String notes) {
		this.id = id;
		this.name = name;
		this.receipe = receipe;
		this.carbs = carbs;
		this.calories = calories;
		this.datestamp = datestamp;
		this.timestamp = timestamp;
		this.notes = notes;
	}

	/**
	 * Same as the eight-argument form without an id, which stays 0; under AUTOINCREMENT the
	 * database picks ids for new rows.
	 */
	public FoodModel(String name, String receipe, String carbs, String calories, String datestamp,
	                 String timestamp, String notes) {
		this.name = name;
		this.receipe = receipe;
		this.carbs = carbs;
		this.calories = calories;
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

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReceipe() {
		return this.receipe;
	}

	public void setReceipe(String receipe) {
		this.receipe = receipe;
	}

	public String getCarbs() {
		return this.carbs;
	}

	public void setCarbs(String carbs) {
		this.carbs = carbs;
	}

	public String getCalories() {
		return this.calories;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}

	public String getDatestamp() {
		return this.datestamp;
	}

	/**
	 * Writes datestamp despite the parameter name date.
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
