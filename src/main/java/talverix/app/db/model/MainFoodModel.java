/*
 * Pairs a date string with the food entries for it, storing and returning the caller's list itself
 * rather than a copy.
 */
package talverix.app.db.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MainFoodModel implements Serializable {

	private String maindate;
	private ArrayList<FoodModel> foodmodel_arr;

	public MainFoodModel(String maindate, ArrayList<FoodModel> foodmodel_arr) {
		this.maindate = maindate;
		this.foodmodel_arr = foodmodel_arr;
	}

	public String getMaindate() {
		return this.maindate;
	}

	public void setMaindate(String maindate) {
		this.maindate = maindate;
	}

	/**
	 * Changes made to the returned list are seen by this object too.
	 */
	public ArrayList<FoodModel> getfoodmodel_arr() {
		return this.foodmodel_arr;
	}

	public void setfoodmodel_arr(ArrayList<FoodModel> foodmodel_arr) {
		this.foodmodel_arr = foodmodel_arr;
	}
}
