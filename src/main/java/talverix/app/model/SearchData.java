/*
 * Gson model of a search result: "cover" is read into thumbnail, and nested File entries use the
 * keys ID, videoid, filename and link, as in HomeData.File. Unlike HomeData, neither class here is
 * Serializable.
 */
package talverix.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchData {

    /**
     * Starts empty, so a result without "files" gives an empty list.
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
    @SerializedName("cover")
    @Expose
    public String thumbnail;
    @SerializedName("caption")
    @Expose
    public String caption;
    @SerializedName("grouptitle")
    @Expose
    public String grouptitle;
    @SerializedName("groupicon")
    @Expose
    public String groupicon;
    @SerializedName("durl")
    @Expose
    public String durl;
    @SerializedName("top")
    @Expose
    public String top;



    /**
     * An inner class, so each File keeps a reference to the SearchData that holds it.
     */
    public class File {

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
