/*
 * Holds one notification record as plain mutable fields with getters and setters. It implements
 * Serializable so it can be passed as one object. No field is validated or derived from another.
 */
package talverix.app.db.model;

import java.io.Serializable;

/**
 * One row of tbl_noti. nid is the caller's own notification id, apart from the row id.
 */
public class NotificationModel implements Serializable {

    /**
     * Stays 0 when the no-argument constructor is used and setId is never called.
     */
    private int id;
    private String message;
    private String name;
    private String nid;
    /**
     * Kept as an unparsed string, and nothing here checks that it is a valid URL.
     */
    private String url;
    private String datetimestamp;

    public NotificationModel() {
    }

    /**
     * Unlike MedicationModel's full constructor, this one sets every field, including
     * datetimestamp.
     */
    public NotificationModel(int id, String message, String name, String nid, String url, String datetimestamp) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.nid = nid;
        this.url = url;
        this.datetimestamp = datetimestamp;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDatetimestamp() {
        return datetimestamp;
    }

    public void setDatetimestamp(String datetimestamp) {
        this.datetimestamp = datetimestamp;
    }
}
