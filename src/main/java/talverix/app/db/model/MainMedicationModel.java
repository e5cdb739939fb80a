/*
 * Pairs a date string with a list of MedicationModel entries, storing and returning the caller's
 * list itself rather than a copy.
 */
package talverix.app.db.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MainMedicationModel implements Serializable {

	private String maindate;
	private ArrayList<MedicationModel> medmodel_arr;

	public MainMedicationModel(String maindate, ArrayList<MedicationModel> medmodel_arr) {
		this.maindate = maindate;
		this.medmodel_arr = medmodel_arr;
	}

	public String getMaindate() {
		return this.maindate;
	}

	public void setMaindate(String maindate) {
		this.maindate = maindate;
	}

	public ArrayList<MedicationModel> getMedmodel_arr() {
		return medmodel_arr;
	}

	/**
	 * Replaces the list reference; the previous list is left unchanged.
	 */
	public void setMedmodel_arr(ArrayList<MedicationModel> medmodel_arr) {
		this.medmodel_arr = medmodel_arr;
	}
}
