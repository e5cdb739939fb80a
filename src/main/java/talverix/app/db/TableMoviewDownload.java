/*
 * Defines the SQL schema of the download table and a plain holder for one download row. The static
 * column names build CREATE_TABLE. The instance fields, with their getters and setters, carry one
 * row's values in memory, together with a progress number that the table has no column for.
 */
package talverix.app.db;

public class TableMoviewDownload {

    public static final String TABLE_NAME = "tbl_Download";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VIDEO_NAME = "video_name";
    public static final String COLUMN_VIDEO_STATUS = "video_status";
    public static final String COLUMN_VIDEO_PATH = "video_path";
    public static final String COLUMN_VIDEO_DATE_TIME = "video_date_time";

    /**
     * SQLite fills the id column on insert. Every other column is TEXT, so the date-time keeps
     * whatever text format the writer stores.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_VIDEO_NAME + " TEXT,"
                    + COLUMN_VIDEO_STATUS + " TEXT,"
                    + COLUMN_VIDEO_PATH + " TEXT,"
                    + COLUMN_VIDEO_DATE_TIME + " TEXT"
                    + ")";
    /**
     * Kept as text although the id column is an INTEGER key.
     */
    private String id;
    private String video_name;
    private String video_status;
    private String video_path;
    private String video_date_time;
    /**
     * No column in CREATE_TABLE matches this, so its value cannot be read back from a row of this
     * table.
     */
    private int Progress;

    public TableMoviewDownload(String id, String video_name, String video_status,String video_path,String video_date_time, int Progress) {
        this.id = id;
        this.video_name = video_name;
        this.video_status = video_status;
        this.video_path = video_path;
        this.video_date_time = video_date_time;
        this.Progress = Progress;

    }
    /**
     * Leaves every string null and Progress at 0.
     */
    public TableMoviewDownload() {

    }

    public int getProgress() {
        return Progress;
    }

    public void setProgress(int progress) {
        Progress = progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_date_time() {
        return video_date_time;
    }

    public void setVideo_date_time(String video_date_time) {
        this.video_date_time = video_date_time;
    }
}
