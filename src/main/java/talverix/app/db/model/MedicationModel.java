/*
 * Holds one medication entry as plain mutable fields with getters and setters. It implements
 * Serializable so the whole object can be written out or passed as a single value. Nothing is
 * validated or derived, and dose, pills and insulin are kept as text exactly as given.
 */
package talverix.app.db.model;

import java.io.Serializable;

/**
 * One row of tbl_medication. datetimestamp is set only through setDatetimestamp.
 */
public class MedicationModel implements Serializable {

    /**
     * Stays 0 when the no-argument constructor is used and setId is never called.
     */
    private int id;
    private String medication;
    private String dose;
    private String pills;
    private String insulin;
    private String datestamp;
    private String timestamp;
    /**
     * Kept separate from datestamp and timestamp, and nothing here combines them. A caller that
     * changes either of those must update this field as well if it relies on it.
     */
    private String datetimestamp;
    private String notes;

    public MedicationModel() {
    }

    /**
     * Leaves datetimestamp null, so an object built here has no combined stamp until that setter
     * runs.
     */
    public MedicationModel(int id, String medication, String dose, String pills, String insulin, String datestamp, String timestamp, String notes) {
        this.id = id;
        this.medication = medication;
        this.dose = dose;
        this.pills = pills;
        this.insulin = insulin;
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

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getPills() {
        return pills;
    }

    public void setPills(String pills) {
        this.pills = pills;
    }

    public String getInsulin() {
        return insulin;
    }

    public void setInsulin(String insulin) {
        this.insulin = insulin;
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
