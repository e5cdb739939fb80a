/*
 * Holds one reminder record as a mutable bean: an int id plus systolic and diabstolic readings, a
 * date, a time, a combined date-time and notes. All of the readings and stamps are plain strings,
 * with no parsing or checks. It is Serializable so a whole record can be passed along as one
 * value.
 */
package talverix.app.db.model;

import java.io.Serializable;

/**
 * One row of tbl_reminder. datetimestamp is set only through setDatetimestamp.
 */
public class ReminderModel implements Serializable {

    /**
     * Stays 0 after the no-argument constructor until setId is called.
     */
    private int id;
    private String systolic;
    private String diabstolic;
    private String datestamp;
    private String timestamp;
    private String datetimestamp;
    private String notes;

    public ReminderModel() {
    }

    /**
     * Every argument is stored as given, null included, with no trimming or format checks.
     */
    public ReminderModel(int id, String systolic, String diabstolic, String datestamp, String timestamp, String notes) {
        this.id = id;
        this.systolic = systolic;
        this.diabstolic = diabstolic;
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

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getDiabstolic() {
        return diabstolic;
    }

    public void setDiabstolic(String diabstolic) {
        this.diabstolic = diabstolic;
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
