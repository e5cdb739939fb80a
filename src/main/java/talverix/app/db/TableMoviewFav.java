/*
 * Describes the favourites table and models one favourite movie row in memory. The static column
 * names build CREATE_TABLE, whose column order matches the first seventeen arguments of the full
 * constructor. The private fields, with their getters and setters, carry each row's text values.
 * Each instance also holds a list of TableMoviewFile entries, which has no column here and can be
 * set only through the full constructor.
 */
package talverix.app.db;

import java.util.ArrayList;
import java.util.List;

public class TableMoviewFav {
    public static final String TABLE_NAME = "tbl_fav";

    /**
     * Row key of this table. SQLite fills it on insert because of AUTOINCREMENT, so a new row gets
     * a value larger than any key the table has used before.
     */
    public static final String COLUMN_FID = "f_ID";
    /**
     * Filled with whatever insertFav receives as mobile.
     */
    public static final String COLUMN_MOBILE = "Mobile";
    /**
     * Movie id as text, separate from the f_ID row key. The column has no UNIQUE constraint, so
     * the same id can be stored in several rows, for example once for each Mobile value.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_TRAILER = "trailer";
    public static final String COLUMN_TAGS = "tags";
    public static final String COLUMN_RELEASED = "released";
    public static final String COLUMN_QUALITY = "quality";
    /**
     * The constant's spelling differs from the column it names; the stored column is
     * "description".
     */
    public static final String COLUMN_DESCRYPTION = "description";
    public static final String COLUMN_IMBD = "imbd";
    public static final String COLUMN_CAPTION = "caption";
    public static final String COLUMN_GROUPICON = "groupicon";
    public static final String COLUMN_GROUPTITLE = "grouptitle";
    public static final String COLUMN_COVER = "cover";
    public static final String COLUMN_DURL = "durl";
    public static final String COLUMN_TOP = "top";

    /**
     * Every column except f_ID is TEXT, so numbers such as cat_id or released are stored and
     * compared as strings, and "10" sorts before "9". The blank lines inside the concatenation add
     * nothing to the SQL.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COLUMN_FID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_MOBILE + " TEXT,"
                    + COLUMN_ID + " TEXT,"
                    + COLUMN_TITLE + " TEXT,"
                    + COLUMN_CAT_ID + " TEXT,"
                    + COLUMN_TRAILER + " TEXT,"

                    + COLUMN_TAGS + " TEXT,"
                    + COLUMN_RELEASED + " TEXT,"

                    + COLUMN_QUALITY + " TEXT,"
                    + COLUMN_DESCRYPTION + " TEXT,"
                    + COLUMN_IMBD + " TEXT,"
                    + COLUMN_CAPTION + " TEXT,"

                    + COLUMN_GROUPICON + " TEXT,"
                    + COLUMN_GROUPTITLE + " TEXT,"
                    + COLUMN_COVER + " TEXT,"
                    + COLUMN_DURL + " TEXT,"
                    + COLUMN_TOP + " TEXT"

                    + ")";


    /**
     * Kept as text. MovieDatabaseHelper builds it as "" plus the integer key, for example "7".
     */
    private String f_ID;
    /**
     * Capitalized like its column name. SQLite matches column names without regard to case, so
     * "mobile" in a query reaches the same column.
     */
    private String Mobile;
    private String id;
    private String title;
    private String cat_id;
    private String trailer;
    private String tags;
    private String released;
    private String quality;
    private String description;
    private String imbd;
    private String caption;
    private String groupicon;
    private String grouptitle;
    private String cover;
    private String durl;
    private String top;

    /**
     * No getter or setter exposes this list, and no column stores it. The full constructor
     * replaces the initial empty list.
     */
    private List<TableMoviewFile> files = new ArrayList<>();

    /**
     * Arguments follow the column order of CREATE_TABLE, with f_ID first and top last, and the
     * file list added at the end.
     */
    public TableMoviewFav(String f_ID, String Mobile, String id, String title, String cat_id, String trailer, String tags, String released, String quality, String description, String imbd, String caption, String groupicon, String grouptitle, String cover, String durl, String top, List<TableMoviewFile> files) {
        this.f_ID = f_ID;
        this.Mobile = Mobile;
        this.id = id;
        this.title = title;
        this.cat_id = cat_id;
        this.trailer = trailer;
        this.tags = tags;
        this.released = released;
        this.quality = quality;
        this.description = description;
        this.imbd = imbd;
        this.caption = caption;
        this.groupicon = groupicon;
        this.grouptitle = grouptitle;
        this.cover = cover;
        this.durl = durl;
        this.top = top;
        // Stores the caller's list reference, so later changes to that list show up here. Passing
        // null leaves files null.
        this.files = files;
    }

    /**
     * Leaves every field null and files as an empty list.
     */
    public TableMoviewFav() {

    }

    /**
     * Returns the key as text, so comparing it with another key needs equals rather than ==, and
     * ordering keys by number needs parsing first.
     */
    public String getF_ID() {
        return f_ID;
    }

    /**
     * Changing the key here touches only this object. Like every setter in this class, it issues
     * no database write, so a stored row keeps its key.
     */
    public void setF_ID(String f_ID) {
        this.f_ID = f_ID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getReleased() {
        return released;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImbd() {
        return imbd;
    }

    public void setImbd(String imbd) {
        this.imbd = imbd;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getGroupicon() {
        return groupicon;
    }

    public void setGroupicon(String groupicon) {
        this.groupicon = groupicon;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDurl() {
        return durl;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
