/*
 * Describes the table of files and models one file row in memory. CREATE_TABLE puts File_id first
 * as the integer row key, followed by Fav_ID and the file's own details, all as text. The fields,
 * with their getters and setters, carry those values for one row.
 */
package talverix.app.db;

public class TableMoviewFile {

    public static final String TABLE_NAME = "tbl_file";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MOVIEID = "movie_id";
    public static final String COLUMN_FORMAT = "format";
    public static final String COLUMN_FILENAME = "file_name";
    public static final String COLUMN_SRCHEVC = "srchevc";
    public static final String COLUMN_SRC = "src";
    /**
     * Stored as TEXT, so a count read back needs parsing before arithmetic, and sorting on this
     * column in SQL puts "100" before "20".
     */
    public static final String COLUMN_HITS = "hits";
    public static final String COLUMN_PREMIUM = "premium";
    /**
     * Row key of this table, filled by SQLite on insert. The separate id column is plain text and
     * has no key constraint.
     */
    public static final String COLUMN_FILEID = "File_id";
    /**
     * A TEXT column with no FOREIGN KEY clause, so the schema itself does not check that its value
     * matches any other row.
     */
    public static final String COLUMN_FAVID = "Fav_ID";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_FILEID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_FAVID + " TEXT,"
                    + COLUMN_ID + " TEXT,"
                    + COLUMN_MOVIEID + " TEXT,"
                    + COLUMN_FORMAT + " TEXT,"
                    + COLUMN_FILENAME + " TEXT,"
                    + COLUMN_SRCHEVC + " TEXT,"
                    + COLUMN_SRC + " TEXT,"
                    + COLUMN_HITS + " TEXT,"
                    + COLUMN_PREMIUM + " TEXT"
                    + ")";

    private String id;
    private String movie_id;
    private String format;
    private String file_name;
    private String srchevc;
    private String src;
    private String hits;
    /**
     * Kept as text, though its column is the INTEGER row key.
     */
    private String File_id;
    private String Fav_ID;
    private String premium;

    /**
     * The argument order differs from the column order in CREATE_TABLE. MovieDatabaseHelper looks
     * columns up by name and passes them in this order.
     */
    public TableMoviewFile(String id, String movie_id, String format, String file_name, String srchevc, String src, String hits, String File_id, String Fav_ID,String premium) {
        this.id = id;
        this.movie_id = movie_id;
        this.format = format;
        this.file_name = file_name;
        this.srchevc = srchevc;
        this.src = src;
        this.hits = hits;
        this.File_id = File_id;
        this.Fav_ID = Fav_ID;
        this.premium = premium;
    }

    /**
     * Leaves every field null.
     */
    public TableMoviewFile() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getSrchevc() {
        return srchevc;
    }

    public void setSrchevc(String srchevc) {
        this.srchevc = srchevc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getFile_id() {
        return File_id;
    }

    public void setFile_id(String file_id) {
        File_id = file_id;
    }

    public String getFav_ID() {
        return Fav_ID;
    }

    public void setFav_ID(String fav_ID) {
        Fav_ID = fav_ID;
    }

    public String getPremium() {
        return premium;
    }

    /**
     * Like every setter here, this changes only this object and makes no database write.
     */
    public void setPremium(String premium) {
        this.premium = premium;
    }
}
