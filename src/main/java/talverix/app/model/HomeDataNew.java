/*
 * Gson model of one home section: an id, a genre string and a list of Data items, each a movie
 * with its metadata and its File entries. HomeFragmentMovie gives all sections to its list adapter
 * and the first section's Data to its header pager. Every class here is Serializable, and the
 * nested classes are inner classes, so each one carries a reference to its enclosing object.
 */
package talverix.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeDataNew implements Serializable{



    @SerializedName("id")
    @Expose
    public String id;


    /**
     * The JSON key "genres" is stored under the name category.
     */
    @SerializedName("genres")
    @Expose
    public String category;

    /**
     * Starts empty so a section without "data" still has a list to iterate; callers read element 0
     * only after checking the outer list's size.
     */
    @SerializedName("data")
    @Expose
    public List<Data> data = new ArrayList<>();


    public class File implements Serializable {

        @SerializedName("id")
        @Expose
        public String iD;
        /**
         * The JSON key "movie_id" is read into videoid.
         */
        @SerializedName("movie_id")
        @Expose
        public String videoid;
        @SerializedName("format")
        @Expose
        public String format;
        @SerializedName("file_name")
        @Expose
        public String filename;
        /**
         * The JSON key "src" is read into link.
         */
        @SerializedName("src")
        @Expose
        public String link;
        @SerializedName("hits")
        @Expose
        public String hits;
        @SerializedName("srchevc")
        @Expose
        public String srchevc;
        /**
         * Kept as a raw string, so callers must do their own comparison.
         */
        @SerializedName("premium")
        @Expose
        public String premium;
    }



    public class Data implements Serializable{

        @SerializedName("files")
        @Expose
        public List<File> files = new ArrayList<>();
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("released")
        @Expose
        public String released;
        @SerializedName("quality")
        @Expose
        public String quality;
        @SerializedName("tags")
        @Expose
        public String tags;
        @SerializedName("trailer")
        @Expose
        public String trailer;
        @SerializedName("description")
        @Expose
        public String description;
        /**
         * The JSON key "cover" is read into thumbnail.
         */
        @SerializedName("cover")
        @Expose
        public String thumbnail;
        @SerializedName("cat_id")
        @Expose
        public String catId;
        @SerializedName("imbd")
        @Expose
        public String imbd;
        @SerializedName("grouptitle")
        @Expose
        public String grouptitle;
        @SerializedName("groupicon")
        @Expose
        public String groupicon;
        @SerializedName("caption")
        @Expose
        public String caption;
        @SerializedName("durl")
        @Expose
        public String durl;
        @SerializedName("top")
        @Expose
        public String top;

    }



}
