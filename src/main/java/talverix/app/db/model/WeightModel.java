/*
 * Holds one weight record as a mutable bean: an int id and five strings, for the weight, a date, a
 * time, a combined date-time and notes. Each is stored exactly as given, with no parsing or
 * validation. Being Serializable lets a whole record travel as one value.
 */
package talverix.app.db.model;

import java.io.Serializable;

/**
 * One row of tbl_weight. datetimestamp is set only through setDatetimestamp.
 */
public class WeightModel implements Serializable {

    /**
     * Stays 0 after the no-argument constructor until setId is called.
     */
    private int id;
    /**
     * Kept as text, not a number, so units and formatting are whatever the caller stored.
     */
    private String weight;
    private String datestamp;
    private String timestamp;
    private String datetimestamp;
    private String notes;

    public WeightModel() {
    }

    public WeightModel(int id, String weight, String datestamp, String timestamp, String notes) {
        this.id = id;
        this.weight = weight;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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
