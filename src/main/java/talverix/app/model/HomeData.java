/*
 * Gson model of a home item that uses the older keys: "thumbnail" for the image and nested File
 * entries keyed ID, videoid, filename and link. Both classes are Serializable, so a HomeData with
 * its files can go through Java serialization.
 */
package talverix.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeData implements Serializable {

    /**
     * Starts empty, so a reply without a "files" key gives an empty list rather than null.
     */
    @SerializedName("files")
    @Expose
    public List<File> files = new ArrayList<>();
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("caption")
    @Expose
    public String caption;
    @SerializedName("groupicon")
    @Expose
    public String groupicon;
    @SerializedName("grouptitle")
    @Expose
    public String grouptitle;
    @SerializedName("top")
    @Expose
    public String top;
    @SerializedName("durl")
    @Expose
    public String durl;


    /**
     * File is an inner, non-static class, so each File holds a reference to its enclosing
     * HomeData, and Java serialization writes that object along with it.
     */
    public class File implements Serializable {

        @SerializedName("ID")
        @Expose
        public String iD;
        @SerializedName("videoid")
        @Expose
        public String videoid;
        @SerializedName("format")
        @Expose
        public String format;
        @SerializedName("filename")
        @Expose
        public String filename;
        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("hits")
        @Expose
        public String hits;

    }


}
