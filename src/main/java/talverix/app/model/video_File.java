/*
 * Gson model of one file in a favourite. It uses the movie_id, file_name and src keys of
 * HomeDataNew.File and adds File_id and Fav_id. There is no no-arg constructor; the only
 * constructor takes all nine values.
 */
package talverix.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class video_File {
    @SerializedName("id")
    @Expose
    public String iD;
    @SerializedName("movie_id")
    @Expose
    public String movie_id;
    /**
     * The JSON keys "File_id" and "Fav_id" are capitalised and must match that case exactly.
     */
    @SerializedName("File_id")
    @Expose
    public String File_id;
    @SerializedName("Fav_id")
    @Expose
    public String Fav_id;

    @SerializedName("format")
    @Expose
    public String format;
    @SerializedName("file_name")
    @Expose
    public String filename;

    @SerializedName("srchevc")
    @Expose
    public String srchevc;

    @SerializedName("src")
    @Expose
    public String src;

    @SerializedName("hits")
    @Expose
    public String hits;

    /**
     * The arguments start with file_id, fav_id, ID and movie_id, which is not the field order; all
     * nine are strings, so the compiler cannot catch a swapped pair.
     */
    public video_File(String file_id, String fav_id, String ID,String movie_id, String format, String filename, String srchevc, String src, String hits) {
        File_id = file_id;
        Fav_id = fav_id;
        iD = ID;
        this.movie_id = movie_id;
        this.format = format;
        this.filename = filename;
        this.srchevc = srchevc;
        this.src = src;
        this.hits = hits;
    }

}
