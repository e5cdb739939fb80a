/*
 * Maps OkHttp's two callback paths onto onSuccess and onFailure, with finally blocks making
 * onFinish run once after either outcome, even when a handler throws.
 */
package talverix.app.utils;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An okhttp3 Callback that hands the body of a 2xx reply to onSuccess, anything else to
 * onFailure, and then calls onFinish. All three run on OkHttp's thread: subclasses post UI work
 * to the UI thread themselves.
 */
public abstract class AsyncResponseHandlerOk implements Callback {

    /**
     * Held for subclasses; this class itself never uses it.
     */
    protected final Activity activity;

    public AsyncResponseHandlerOk(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(String content);

    /**
     * content is the reply body for a non-2xx reply, or the error message when no reply came.
     */
    public abstract void onFailure(Throwable error, String content);

    public abstract void onFinish();

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            onFailure(e, e.getMessage());
        } finally {
            onFinish();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String content;
            // The body is read in full and closed before any handler runs, so handlers get plain
            // text; a reply without a body gives null content.
            try (ResponseBody body = response.body()) {
                content = body != null ? body.string() : null;
            } catch (IOException e) {
                // A read failure counts as a failure even for a 2xx reply, and the return still
                // passes through the outer finally, so onFinish runs.
                onFailure(e, e.getMessage());
                return;
            }
            if (response.isSuccessful()) {
                onSuccess(content);
            } else {
                // The status code becomes the error message, e.g. a 404 reply gives "HTTP 404"
                // while its body is passed as content.
                onFailure(new IOException("HTTP " + response.code()), content);
            }
        } finally {
            onFinish();
        }
    }
}
