/*
 * Groups records of several kinds under one date string: food, medication, blood sugar, blood
 * pressure and A1c lists. The constructor keeps the caller's list objects, and each getter returns
 * that same list, so adding to a list obtained here changes what every holder of it sees.
 * Serialization succeeds only if each list's elements are serializable; FoodModel,
 * BloodSugarModel, BloodPressureModel and A1cModel implement Serializable.
 */
package talverix.app.db.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MainAllRecordModel implements Serializable {

	private String maindate;
	private ArrayList<FoodModel> foodmodel_arr;
	private ArrayList<MedicationModel> medimodel_arr;

	/**
	 * These lists are package-private, unlike the fields above, so classes in this package can
	 * reach them without the accessors.
	 */
	ArrayList<BloodSugarModel> sugar_arr;
	ArrayList<BloodPressureModel> pressure_arr;
	ArrayList<A1cModel> a1c_arr;

	public MainAllRecordModel(String maindate, ArrayList<FoodModel> foodmodel_arr, ArrayList<MedicationModel> medimodel_arr,ArrayList<BloodSugarModel> sugar_arr,ArrayList<BloodPressureModel> pressure_arr,ArrayList<A1cModel> a1c_arr) {
		this.maindate = maindate;
		this.foodmodel_arr = foodmodel_arr;
		this.medimodel_arr = medimodel_arr;

		this.sugar_arr = sugar_arr;
		this.pressure_arr = pressure_arr;
		this.a1c_arr = a1c_arr;

	}

	public ArrayList<BloodSugarModel> getSugar_arr() {
		return sugar_arr;
	}

	public void setSugar_arr(ArrayList<BloodSugarModel> sugar_arr) {
		this.sugar_arr = sugar_arr;
	}

	public ArrayList<BloodPressureModel> getPressure_arr() {
		return pressure_arr;
	}

	public void setPressure_arr(ArrayList<BloodPressureModel> pressure_arr) {
		this.pressure_arr = pressure_arr;
	}

	public ArrayList<A1cModel> getA1c_arr() {
		return a1c_arr;
	}

	public void setA1c_arr(ArrayList<A1cModel> a1c_arr) {
		this.a1c_arr = a1c_arr;
	}

	public String getMaindate() {
		return this.maindate;
	}

	public void setMaindate(String maindate) {
		this.maindate = maindate;
	}

	public ArrayList<FoodModel> getfoodmodel_arr() {
		return this.foodmodel_arr;
	}

	public void setfoodmodel_arr(ArrayList<FoodModel> foodmodel_arr) {
		this.foodmodel_arr = foodmodel_arr;
	}

	public ArrayList<MedicationModel> getMedimodel_arr() {
		return medimodel_arr;
	}

	public void setMedimodel_arr(ArrayList<MedicationModel> medimodel_arr) {
		this.medimodel_arr = medimodel_arr;
	}
}
