/*
 * Creates unstarted OkHttp calls for GET and POST on one static client, so all requests share its
 * connection pool and default settings.
 */
package talverix.app.utils;

import android.content.Context;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds calls on one OkHttpClient shared by the whole app.
 */
public class HttpClient {

    /**
     * Built once when the class loads, with OkHttp's default settings.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * A call that POSTs body to url. The caller enqueues or executes it.
     */
    public static Call newRequestPost(Context context, RequestBody body, String url) {
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return client.newCall(request);
    }

    /**
     * A call that GETs url. The caller enqueues or executes it.
     */
    public static Call newRequestGet(Context context, String url) {
        // The builder defaults to GET, so no method is set.
        return client.newCall(new Request.Builder().url(url).build());
    }
}
