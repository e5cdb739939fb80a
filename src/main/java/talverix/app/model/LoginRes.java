/*
 * Gson model of a login reply: a "result" array whose entries each carry one "res" string.
 */
package talverix.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoginRes {

    /**
     * Starts empty, so a reply without "result" gives an empty list.
     */
    @SerializedName("result")
    @Expose
    public List<Result> result = new ArrayList<>();

    public class Result {

        @SerializedName("res")
        @Expose
        public String res;

    }

}
