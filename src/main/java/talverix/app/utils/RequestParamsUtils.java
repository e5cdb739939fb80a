/*
 * Returns a fresh, empty form builder on each call; no fields are added here.
 */
package talverix.app.utils;

import android.content.Context;

import okhttp3.FormBody;

/**
 * Starts the form body of an API request.
 */
public class RequestParamsUtils {

    public static FormBody.Builder newRequestFormBody(Context context) {
        return new FormBody.Builder();
    }
}
