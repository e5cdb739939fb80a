/*
 * Favourite movie record whose movie fields use the same JSON keys as HomeDataNew.Data, plus f_ID
 * and Mobile. Its files are video_File objects rather than a nested class. Gson maps each field
 * through its @SerializedName key, and the all-fields constructor lets code build a record
 * directly without JSON.
 */
package talverix.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Favourite {
    @SerializedName("f_ID")
    @Expose
    public String f_ID;

    /**
     * The JSON key is the capitalised "Mobile", so it must match that case exactly.
     */
    @SerializedName("Mobile")
    @Expose
    public String Mobile;

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("cat_id")
    @Expose
    public String catId;

    @SerializedName("trailer")
    @Expose
    public String trailer;

    @SerializedName("tags")
    @Expose
    public String tags;

    @SerializedName("released")
    @Expose
    public String released;

    @SerializedName("quality")
    @Expose
    public String quality;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("imbd")
    @Expose
    public String imbd;

    @SerializedName("caption")
    @Expose
    public String caption;

    @SerializedName("groupicon")
    @Expose
    public String groupicon;

    @SerializedName("grouptitle")
    @Expose
    public String grouptitle;

    /**
     * Named cover here, while HomeDataNew.Data reads the same key into a field called thumbnail.
     */
    @SerializedName("cover")
    @Expose
    public String cover;

    @SerializedName("durl")
    @Expose
    public String durl;

    @SerializedName("top")
    @Expose
    public String top;

    /**
     * This empty default is replaced whenever the constructor runs.
     */
    @SerializedName("files")
    @Expose
    public List<video_File> files = new ArrayList<>();

    /**
     * Arguments follow the field declaration order, and all of them are strings except files.
     */
    public Favourite(String f_ID, String mobile, String id, String title, String catId, String trailer, String tags, String released, String quality, String description, String imbd, String caption, String groupicon, String grouptitle, String cover, String durl, String top, List<video_File> files) {
        this.f_ID = f_ID;
        // No this. is needed here because the parameter is spelled mobile, so it does not shadow
        // the field.
        Mobile = mobile;
        this.id = id;
        this.title = title;
        this.catId = catId;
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
        // Stores the caller's list itself, so passing null leaves files null.
        this.files = files;
    }
}
